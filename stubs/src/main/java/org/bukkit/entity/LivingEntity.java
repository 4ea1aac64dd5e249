// Stands in for the Bukkit server API: org.bukkit.entity.LivingEntity, with health and equipment.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.EntityEquipment;

public class LivingEntity extends Entity {

	private final EntityEquipment equipment = new EntityEquipment();
	private double health = 20;
	private boolean removeWhenFarAway = true;

	public LivingEntity(Location location) {
		super(location);
	}

	public double getHealth() {
		return health;
	}

	/**
	 * Any value is kept; Bukkit throws outside zero to maximum health.
	 */
	public void setHealth(double health) {
		this.health = health;
	}

	public double getMaxHealth() {
		return 20;
	}

	public EntityEquipment getEquipment() {
		return equipment;
	}

	public void setRemoveWhenFarAway(boolean remove) {
		this.removeWhenFarAway = remove;
	}
}
