// Stand-in for Bukkit's Bukkit.
package org.bukkit;

import org.bukkit.scheduler.BukkitScheduler;

public class Bukkit {
	/**
	 * Public here; Bukkit sets it once through setServer.
	 */
	public static Server server;

	public static BukkitScheduler getScheduler() { return server.getScheduler(); }
}
