// Stands in for the Bukkit server API: org.bukkit.entity.Zombie; it spawns as an adult.
package org.bukkit.entity;

import org.bukkit.Location;

public class Zombie extends LivingEntity {

	private boolean baby;

	public Zombie(Location location) {
		super(location);
	}

	public boolean isBaby() {
		return baby;
	}

	public void setBaby(boolean baby) {
		this.baby = baby;
	}
}
