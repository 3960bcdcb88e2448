// Stand-in for Bukkit's Block.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {
	private final Location location;
	private Material type;

	public Block(Location location, Material type) {
		this.location = location;
		this.type = type;
	}

	public World getWorld() { return location.getWorld(); }
	public Material getType() { return type; }

	/**
	 * No physics update here; Bukkit's setType(Material) applies physics.
	 */
	public void setType(Material type) {
		this.type = type;
		System.out.println("block " + location + " is now " + type);
	}

	public Location getLocation() {
		return location.clone();
	}
}
