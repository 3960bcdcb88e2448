// Stand-in for Bukkit's LivingEntity.
package org.bukkit.entity;

import org.bukkit.Location;

public class LivingEntity extends Entity {
	private double health = 20;

	public LivingEntity(EntityType type, Location location) {
		super(type, location);
	}

	/**
	 * Health can go below zero here; Bukkit stops at zero.
	 */
	public void damage(double amount) {
		health -= amount;
		System.out.println(this + " takes " + amount + " damage, health " + health);
	}
}
