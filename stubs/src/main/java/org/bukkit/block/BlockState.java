// Stand-in for the Bukkit API (not served by any registry here).
package org.bukkit.block;

public class BlockState {
	final Block block;

	BlockState(Block block) {
		this.block = block;
	}
}
