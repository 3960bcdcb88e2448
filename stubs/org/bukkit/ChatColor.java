// Stand-in for Bukkit's ChatColor.
package org.bukkit;

public enum ChatColor {
	DARK_RED, BLUE;

	@Override
	public String toString() {
		return this == BLUE ? "\u00A79" : "\u00A74";
	}
}
