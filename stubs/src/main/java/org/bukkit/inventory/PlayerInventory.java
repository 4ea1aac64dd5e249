// Stands in for the Bukkit server API: org.bukkit.inventory.PlayerInventory, laid out as in 1.12.
package org.bukkit.inventory;

import java.util.Arrays;

public class PlayerInventory {

	// 36 storage slots, then boots, leggings, chestplate and helmet, then the off hand.
	private final ItemStack[] slots = new ItemStack[41];

	public ItemStack[] getContents() {
		return slots.clone();
	}

	public void addItem(ItemStack... items) {
		for (ItemStack item : items) {
			for (int i = 0; i < 36; i++) {
				if (slots[i] == null) {
					slots[i] = item;
					break;
				}
			}
		}
	}

	/** Removes every stack that matches the given one. */
	public void remove(ItemStack item) {
		for (int i = 0; i < slots.length; i++) {
			if (item.equals(slots[i])) {
				slots[i] = null;
			}
		}
	}

	public ItemStack[] getArmorContents() {
		return Arrays.copyOfRange(slots, 36, 40);
	}

	/** null clears all four armour slots. */
	public void setArmorContents(ItemStack[] armor) {
		for (int i = 0; i < 4; i++) {
			slots[36 + i] = armor == null ? null : armor[i];
		}
	}
}
