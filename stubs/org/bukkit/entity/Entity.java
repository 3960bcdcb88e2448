// Stand-in for Bukkit's Entity.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public class Entity {
	private final EntityType type;
	private Location location;
	private Vector velocity = new Vector(0, 0, 0);
	private int ticksLived;
	private Entity vehicle;

	public Entity(EntityType type, Location location) {
		this.type = type;
		this.location = location;
		location.getWorld().entities.add(this);
	}

	public EntityType getType() { return type; }
	public World getWorld() { return location.getWorld(); }
	public Location getLocation() { return location.clone(); }
	public void teleport(Location l) { location = l.clone(); }
	public Vector getVelocity() { return velocity.clone(); }
	public int getTicksLived() { return ticksLived; }
	public void setTicksLived(int ticks) { ticksLived = ticks; }
	public boolean isInsideVehicle() { return vehicle != null; }
	public Entity getVehicle() { return vehicle; }

	public void setVelocity(Vector v) {
		velocity = v.clone();
		System.out.println(this + " velocity " + v);
	}

	/**
	 * Only sets the passenger's vehicle. Unlike Bukkit, earlier passengers stay and the vehicle
	 * keeps no passenger list.
	 */
	public boolean setPassenger(Entity passenger) {
		passenger.vehicle = this;
		System.out.println(passenger + " rides " + this);
		return true;
	}

	@Override
	public String toString() {
		return type + " at " + location;
	}
}
