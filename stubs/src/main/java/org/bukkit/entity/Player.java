// Stands in for the Bukkit server API: org.bukkit.entity.Player; every line it receives is kept and printed as [NAME] text.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player extends LivingEntity implements CommandSender {

	private final String name;
	private final PlayerInventory inventory = new PlayerInventory();
	private final List<String> messages = new ArrayList<>();
	private GameMode gameMode = GameMode.SURVIVAL;
	private Location compassTarget;
	private Location bedSpawn;
	private int level;
	private float exp;
	private int foodLevel = 20;

	public Player(String name, Location location) {
		super(location);
		this.name = name;
		this.compassTarget = location.getWorld().getSpawnLocation();
	}

	@Override
	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return name;
	}

	@Override
	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[" + name + "] " + message);
	}

	/** What the player has received, oldest first. */
	public List<String> getMessages() {
		return messages;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	/**
	 * An empty body here; Bukkit resends the inventory to the player's client.
	 */
	public void updateInventory() {
	}

	public Location getCompassTarget() {
		return compassTarget;
	}

	public void setCompassTarget(Location target) {
		this.compassTarget = target.clone();
	}

	public Location getBedSpawnLocation() {
		return bedSpawn == null ? null : bedSpawn.clone();
	}

	public void setBedSpawnLocation(Location bed) {
		this.bedSpawn = bed;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public float getExp() {
		return exp;
	}

	public void setExp(float exp) {
		this.exp = exp;
	}

	public int getFoodLevel() {
		return foodLevel;
	}

	public void setFoodLevel(int foodLevel) {
		this.foodLevel = foodLevel;
	}
}
