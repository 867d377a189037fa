// Stand-in for the Bukkit API (not served by any registry here).
package org.bukkit.entity;

import java.util.List;

import org.bukkit.Location;

public class Player extends LivingEntity {
	private final List<String> permissions;

	public Player(Location location, List<String> permissions) {
		super(location);
		this.permissions = permissions;
	}

	public boolean hasPermission(String permission) {
		// Only listed names count, with no op or plugin.yml defaults as in Bukkit.
		return permissions.contains(permission);
	}
}
