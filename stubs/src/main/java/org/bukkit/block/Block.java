// Stand-in for the Bukkit API (not served by any registry here): one spot of a world.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.World;

public class Block {
	private final World world;
	private final int x, y, z;
	private int typeId;
	private byte data;
	String[] lines = { "", "", "", "" };

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public int getTypeId() {
		return typeId;
	}

	public byte getData() {
		return data;
	}

	/** Replacing a block discards its sign text. */
	public void setTypeIdAndData(int typeId, byte data, boolean applyPhysics) {
		// applyPhysics is ignored and nothing is returned, while Bukkit runs physics on neighbours
		// when it is true and returns a boolean.
		this.typeId = typeId;
		this.data = data;
		lines = new String[] { "", "", "", "" };
	}

	public Block getRelative(BlockFace face) {
		return getRelative(face, 1);
	}

	public Block getRelative(BlockFace face, int distance) {
		return world.getBlockAt(x + face.modX * distance, y + face.modY * distance, z + face.modZ * distance);
	}

	public BlockState getState() {
		Material material = Material.getMaterial(typeId);
		return material == Material.SIGN_POST || material == Material.WALL_SIGN ? new Sign(this) : new BlockState(this);
	}

	public World getWorld() {
		return world;
	}
}
