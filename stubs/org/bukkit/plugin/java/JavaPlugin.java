// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

/**
 * No class loader check; Bukkit's JavaPlugin constructor throws IllegalStateException unless
 * PluginClassLoader loaded the class.
 */
public class JavaPlugin {
	public Server getServer() { return Bukkit.server; }
	public void onEnable() { }
	public void onDisable() { }

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
