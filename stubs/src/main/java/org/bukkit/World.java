// Stands in for the Bukkit server API: org.bukkit.World, one world's spawn, entities and dropped items.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Zombie;
import org.bukkit.inventory.ItemStack;

public class World {

	private final String name;
	private final Location spawn;
	private final List<Entity> entities = new ArrayList<>();

	public World(String name, double x, double y, double z) {
		this.name = name;
		this.spawn = new Location(this, x, y, z);
	}

	public String getName() {
		return name;
	}

	public Location getSpawnLocation() {
		return spawn.clone();
	}

	public List<Entity> getEntities() {
		return entities;
	}

	public Item dropItemNaturally(Location location, ItemStack item) {
		Item drop = new Item(location, item);
		entities.add(drop);
		return drop;
	}

	// ZOMBIE is the only entity type stood in for.
	public Entity spawnEntity(Location location, EntityType type) {
		Zombie zombie = new Zombie(location);
		entities.add(zombie);
		return zombie;
	}
}
