// Stand-in for Bukkit's FallingBlock.
package org.bukkit.entity;

import org.bukkit.Location;

public class FallingBlock extends Entity {
	private boolean dropItem = true;

	/**
	 * Keeps no block material, unlike Bukkit's FallingBlock.
	 */
	public FallingBlock(Location location) {
		super(EntityType.FALLING_BLOCK, location);
	}

	public boolean getDropItem() { return dropItem; }
	public void setDropItem(boolean drop) { dropItem = drop; }
}
