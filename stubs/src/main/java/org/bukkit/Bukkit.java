// Stand-in for the Bukkit API (not served by any registry here).
package org.bukkit;

public final class Bukkit {
	static Server server;

	public static Server getServer() {
		return server;
	}
}
