// Stand-in for the Bukkit API (not served by any registry here): a copy of a sign's text, written back by update().
package org.bukkit.block;

public class Sign extends BlockState {
	private final String[] lines;

	Sign(Block block) {
		super(block);
		lines = block.lines.clone();
	}

	public String[] getLines() {
		return lines.clone();
	}

	public void setLine(int index, String line) {
		lines[index] = line;
	}

	/**
	 * Always true here; Bukkit returns false once the block's type has changed.
	 */
	public boolean update() {
		block.lines = lines.clone();
		return true;
	}
}
