// Stands in for the Bukkit server API: org.bukkit.inventory.EntityEquipment, a mob's armour.
package org.bukkit.inventory;

public class EntityEquipment {

	// Boots, leggings, chestplate and helmet.
	private final ItemStack[] armor = new ItemStack[4];
	// A piece with a chance above zero drops when the mob dies; a mob starts with all above zero.
	private final float[] dropChances = { 1, 1, 1, 1 };

	public ItemStack[] getArmorContents() {
		return armor.clone();
	}

	public void setArmorContents(ItemStack[] items) {
		System.arraycopy(items, 0, armor, 0, 4);
	}

	public ItemStack getHelmet() {
		return armor[3];
	}

	public void setHelmet(ItemStack helmet) {
		armor[3] = helmet;
	}

	public float getBootsDropChance() {
		return dropChances[0];
	}

	public void setBootsDropChance(float chance) {
		dropChances[0] = chance;
	}

	public float getLeggingsDropChance() {
		return dropChances[1];
	}

	public void setLeggingsDropChance(float chance) {
		dropChances[1] = chance;
	}

	public float getChestplateDropChance() {
		return dropChances[2];
	}

	public void setChestplateDropChance(float chance) {
		dropChances[2] = chance;
	}

	public float getHelmetDropChance() {
		return dropChances[3];
	}

	public void setHelmetDropChance(float chance) {
		dropChances[3] = chance;
	}
}
