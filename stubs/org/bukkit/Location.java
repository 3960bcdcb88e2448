// Stand-in for Bukkit's Location.
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.util.Vector;

public class Location {
	private final World world;
	private final Vector position;
	private Vector direction = new Vector(0, 0, 1);

	public Location(World world, double x, double y, double z) {
		this.world = world;
		position = new Vector(x, y, z);
	}

	public World getWorld() { return world; }
	public int getBlockX() { return (int) Math.floor(position.getX()); }
	public int getBlockY() { return (int) Math.floor(position.getY()); }
	public int getBlockZ() { return (int) Math.floor(position.getZ()); }
	public Vector toVector() { return position.clone(); }
	public Vector getDirection() { return direction.clone(); }

	public Location add(double x, double y, double z) {
		return add(new Vector(x, y, z));
	}

	public Location add(Vector v) {
		position.add(v);
		return this;
	}

	public Location setDirection(Vector v) {
		direction = v.clone().normalize();
		return this;
	}

	public Block getBlock() {
		return world.getBlockAt(getBlockX(), getBlockY(), getBlockZ());
	}

	/**
	 * There is no world check here; Bukkit throws IllegalArgumentException for locations in
	 * different worlds.
	 */
	public double distance(Location l) {
		return toVector().subtract(l.position).length();
	}

	@Override
	public Location clone() {
		return new Location(world, 0, 0, 0).add(position).setDirection(direction);
	}

	/**
	 * Prints only the position; Bukkit's includes the world, yaw and pitch.
	 */
	@Override
	public String toString() {
		return position.toString();
	}
}
