// Stands in for the Bukkit server API: org.bukkit.entity.Entity, with its place, name, glow and metadata.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.java.JavaPlugin;

public class Entity {

	private final UUID uuid = UUID.randomUUID();
	private final Map<String, List<MetadataValue>> metadata = new HashMap<>();
	private Location location;
	private String customName;
	private boolean customNameVisible;
	private boolean glowing;

	public Entity(Location location) {
		this.location = location.clone();
	}

	public UUID getUniqueId() {
		return uuid;
	}

	public Location getLocation() {
		return location.clone();
	}

	public World getWorld() {
		return location.getWorld();
	}

	public boolean teleport(Location destination) {
		// Always succeeds at once, unlike Bukkit, which can refuse and return false, for example
		// for a dead entity or one with passengers.
		this.location = destination.clone();
		return true;
	}

	/** One value a plugin: a plugin's new value replaces its old one. */
	public void setMetadata(String key, MetadataValue value) {
		removeMetadata(key, value.getOwningPlugin());
		metadata.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
	}

	public List<MetadataValue> getMetadata(String key) {
		return new ArrayList<>(metadata.getOrDefault(key, new ArrayList<>()));
	}

	public boolean hasMetadata(String key) {
		return !getMetadata(key).isEmpty();
	}

	public void removeMetadata(String key, JavaPlugin plugin) {
		if (metadata.containsKey(key)) {
			metadata.get(key).removeIf(value -> value.getOwningPlugin() == plugin);
		}
	}

	public String getCustomName() {
		return customName;
	}

	public void setCustomName(String customName) {
		this.customName = customName;
	}

	public boolean isCustomNameVisible() {
		return customNameVisible;
	}

	public void setCustomNameVisible(boolean visible) {
		this.customNameVisible = visible;
	}

	public boolean isGlowing() {
		return glowing;
	}

	public void setGlowing(boolean glowing) {
		this.glowing = glowing;
	}
}
