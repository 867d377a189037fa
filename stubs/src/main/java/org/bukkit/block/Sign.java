// Stand-in for the Bukkit API (not served by any registry here): the text kept for a sign's spot.
package org.bukkit.block;

public class Sign extends BlockState {
	Sign(Block block) {
		super(block);
	}

	public String[] getLines() {
		return block.lines.clone();
	}

	public void setLine(int index, String line) {
		block.lines[index] = line;
	}
}
