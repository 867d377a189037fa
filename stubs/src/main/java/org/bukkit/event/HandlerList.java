// Stand-in for the Bukkit API (not served by any registry here): the PluginManager keeps the handlers.
package org.bukkit.event;

public class HandlerList {
}
