// Stands in for the Bukkit server API: org.bukkit.inventory.EntityEquipment, a mob's armour.
package org.bukkit.inventory;

public class EntityEquipment {

	// Boots, leggings, chestplate and helmet.
	private final ItemStack[] armor = new ItemStack[4];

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

	/** Drop chances are not stood in for: a mob drops all it wears. */
	public void setHelmetDropChance(float chance) {
	}
}
