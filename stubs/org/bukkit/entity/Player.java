// Stand-in for Bukkit's Player.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player extends LivingEntity implements CommandSender {
	private final String name;
	private final PlayerInventory inventory = new PlayerInventory();
	private boolean op, sneaking;

	public Player(String name, Location location) {
		super(EntityType.PLAYER, location);
		this.name = name;
	}

	public boolean isOp() { return op; }
	public void setOp(boolean op) { this.op = op; }
	public boolean isSneaking() { return sneaking; }
	public void setSneaking(boolean sneaking) { this.sneaking = sneaking; }
	public PlayerInventory getInventory() { return inventory; }
	public ItemStack getItemInHand() { return inventory.getItemInHand(); }
	/**
	 * Fixed at 1.62 even while sneaking; Bukkit lowers a sneaking player's eyes.
	 */
	public Location getEyeLocation() { return getLocation().add(0, 1.62, 0); }

	@Override
	public void sendMessage(String message) {
		System.out.println("to " + name + ": " + message);
	}
}
