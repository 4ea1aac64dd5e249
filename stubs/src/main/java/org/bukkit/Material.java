// Stands in for the Bukkit server API: org.bukkit.Material, a few of the 1.12 items.
package org.bukkit;

public enum Material {
	COMPASS, SKULL_ITEM, DIAMOND, DIRT, IRON_HELMET, IRON_CHESTPLATE, IRON_LEGGINGS, IRON_BOOTS
}
