// Stand-in for the Bukkit API (not served by any registry here): the block ids this project uses.
package org.bukkit;

public enum Material {
	AIR(0), STONE(1), GRASS(2), DIRT(3), BEDROCK(7), BRICK(45), CHEST(54), SIGN_POST(63), WALL_SIGN(68), CLAY(82);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public static Material getMaterial(int id) {
		for (Material material : values()) {
			if (material.id == id)
				return material;
		}
		return null;
	}
}
