// Stands in for the Bukkit server API: org.bukkit.entity.EntityType.
package org.bukkit.entity;

public enum EntityType {
	ZOMBIE
}
