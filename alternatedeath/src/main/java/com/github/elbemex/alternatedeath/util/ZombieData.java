/*
 * Holds the five values decerealizeZombie parses back out of a serialized zombie: custom name,
 * UUID, glowing and baby flags, and location. Fields are set once in the constructor and then only
 * read through getters named after the matching Zombie methods.
 */
package com.github.elbemex.alternatedeath.util;

import java.util.UUID;

import org.bukkit.Location;

public class ZombieData {
	private String customName;
	private UUID uuid;
	private boolean isGlowing;
	private boolean isBaby;
	private Location loc;
	
	public ZombieData(String customName, UUID uuid, boolean isGlowing, boolean isBaby, Location loc) {
		this.customName = customName;
		this.uuid = uuid;
		this.isGlowing = isGlowing;
		this.isBaby = isBaby;
		this.loc = loc;
	}
	
	public String getCustomName() {
		return customName;
	}
	
	public UUID getUniqueId() {
		return uuid;
	}
	
	public boolean isGlowing() {
		return isGlowing;
	}
	
	public boolean isBaby() {
		return isBaby;
	}
	
	public Location getLocation() {
		return loc;
	}

}
