// Stand-in for Bukkit's PlayerInventory.
package org.bukkit.inventory;

import java.util.Arrays;

import org.bukkit.Material;

public class PlayerInventory {
	private final ItemStack[] hotbar = new ItemStack[9];
	private int held;

	public void setHeldItemSlot(int slot) { held = slot; }
	public boolean contains(ItemStack item) { return Arrays.asList(hotbar).contains(item); }

	/**
	 * Uses the first empty hotbar slot only; Bukkit also stacks items and returns leftovers.
	 */
	public void addItem(ItemStack item) {
		hotbar[Arrays.asList(hotbar).indexOf(null)] = item;
	}

	public ItemStack getItemInHand() {
		return hotbar[held] == null ? new ItemStack(Material.AIR) : hotbar[held];
	}
}
