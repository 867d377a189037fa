// Stand-in for the Bukkit API (not served by any registry here): whole block coordinates only.
package org.bukkit;

import org.bukkit.block.Block;

public record Location(World world, int x, int y, int z) {
	public Block getBlock() {
		return world.getBlockAt(x, y, z);
	}
}
