// Stand-in for the Bukkit API (not served by any registry here): a world of blocks and entities.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;

public class World {
	private final Map<List<Integer>, Block> blocks = new HashMap<>();
	final List<Entity> entities = new ArrayList<>();

	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(List.of(x, y, z), key -> new Block(this, x, y, z));
	}

	public Collection<Entity> getEntitiesByClasses(Class<?>... classes) {
		return entities.stream().filter(entity -> Arrays.stream(classes).anyMatch(c -> c.isInstance(entity))).toList();
	}
}
