/*
 * Replaces player death: a hit that would bring health to zero or below is cancelled instead. The
 * player's cause and location are stored as metadata, and the player either gets coordinates or a
 * timed /death window. Their items are left on a zombie or dropped, and they are cleared, switched
 * to spectator, stripped of some exp, optionally given a compass, and scheduled for compass
 * removal and the end of spectating. The /death window is the tpCooldown entry, which maps a
 * player to the id of a scheduled task; ADCommand reads it through isOnCooldown and
 * removeCooldown, and the location through getLastDeathLoc. A zombie's copy of the player's items
 * sits in the zombies map until that zombie dies.
 */
package com.github.elbemex.alternatedeath;

import com.github.elbemex.alternatedeath.runnables.ADRemoveCompassRunnable;
import com.github.elbemex.alternatedeath.runnables.ADRemovePlayerRunnable;
import com.github.elbemex.alternatedeath.runnables.ADRemoveSpectatorRunnable;
import com.github.elbemex.alternatedeath.util.ADTool;
import com.github.elbemex.alternatedeath.util.JSONMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.scheduler.BukkitTask;

public class ADListener implements Listener {

	private ADPlugin plugin;
	/**
	 * Maps a player UUID to the id of the scheduled task that ends their /death window. A present
	 * key means /death is still allowed, and the id lets removeCooldown cancel the task.
	 */
	private Map<UUID, Integer> tpCooldown;
	/**
	 * Maps a zombie UUID to the player's inventory contents at death. Entries are only added when
	 * items are lost, and onEntityDeath consumes them.
	 */
	private Map<UUID, ItemStack[]> zombies;

	public ADListener(ADPlugin plugin) {
		this.plugin = plugin;
		this.plugin.getServer().getPluginManager().registerEvents(this, plugin);
		this.tpCooldown = new HashMap<UUID, Integer>();
		this.zombies = new HashMap<UUID, ItemStack[]>();
	}

	@EventHandler
	public void onEntityDamage(EntityDamageEvent event) {
		if (event.getEntity() instanceof Player) { // Damage Event
			Player p = (Player) event.getEntity();
			if (plugin.useCompass()) {
				// This runs on every hit, not only fatal ones, so the compass points to where the
				// player was last damaged.
				p.setCompassTarget(p.getLocation());
			}
			// The final damage is used. For example, 4.0 health taking 4.0 counts as fatal, while
			// 3.5 damage leaves 0.5 and is treated as a normal hit.
			if (p.getHealth() - event.getFinalDamage() <= 0) { // Player will die
				// Cancel death
				event.setCancelled(true);
				// Remove ADCompass
				removeADCompass(p);
				// Set metadata
				setLastDeathCause(p, event);
				// This order matters: setLastDeathCause also deletes the location key, so calling
				// it after this line would wipe the fresh location.
				setLastDeathLoc(p);
				if (plugin.useCoords()) { // Sending coordinates
					String msg = "Death coordinates: " + p.getLocation().getBlockX() + ", " + p.getLocation().getBlockZ();
					if (plugin.useJSON()) {
						JSONMessage.create(msg)
						.color(ChatColor.DARK_RED)
						.actionbar(p);
						// The clickable line runs /death, which in coordinates mode replies with
						// the same X and Z.
						JSONMessage.create("[" + "Click to get death location" + "]")
						.color(ChatColor.AQUA)
						.runCommand("/death")
						.send(p);
					} else {
						p.sendMessage(ChatColor.DARK_RED + msg);
					}
				} else { // /death command
					// A second fatal hit inside the window cancels the earlier removal task, so
					// only the newest death's timer counts.
					if (isOnCooldown(p.getUniqueId())) {
						removeCooldown(p.getUniqueId());
						if (plugin.debugMode()) {
							System.out.println("[" + plugin.getName() + "] Player " + p.getName() + " probably died twice in less than " + plugin.getDeathCmdPeriod() + " minute(s).");
						}
					}
					// Minutes are converted to ticks. For example, a 1 minute period gives 1 × 60
					// × 20 = 1200 ticks.
					BukkitTask removeTask = plugin.getServer().getScheduler().runTaskLater(plugin, new ADRemovePlayerRunnable(plugin, p.getUniqueId(), p.getLocation()), plugin.getDeathCmdPeriod()*60*20);
					tpCooldown.put(p.getUniqueId(), removeTask.getTaskId());
					if (plugin.debugMode()) {
						System.out.println("[" + plugin.getName() + "] Player " + p.getName() + " has been added!");
					}
					if (plugin.useJSON()) {
						// The three timing numbers add up to the spectator time in ticks. For
						// example, with 3 seconds it is 10 + 50 + 0 = 60, the same delay as the
						// spectator task scheduled below.
						JSONMessage.create("You have died!")
						.color(ChatColor.DARK_RED)
						.title(10, (plugin.getSpecTime() * 20) - 10, 0, p);
					} else {
						p.sendMessage(ChatColor.DARK_RED + "You have died!");
					}
				}
				// With zombies on, nothing is dropped on the ground, and the zombie carries the
				// items only if loseItems is set. With both options off, the player keeps
				// everything.
				if (plugin.useZombies()) {
					// Create Zombie
					createZombie(p);
				} else if (plugin.loseItems()) {
					// Drop items for looting
					for (ItemStack item : p.getInventory().getContents()) {
						if (item != null) {
							// Each non-null stack is dropped at the spot of the fatal hit.
							p.getWorld().dropItemNaturally(p.getLocation(), item);
						}
					}
				}
				// The inventory is cleared only after createZombie or the drop loop has read it.
				if (plugin.loseItems()) {
					// Clear player's inventory
					clearInventory(p);
				}
				// Set player to spectator
				p.setGameMode(GameMode.SPECTATOR);
				if (plugin.loseExp()) {
					// A random share of levels, up to the configured percent, is taken off and the
					// result is truncated. For example, level 7 with a max of 50 and a random
					// value of 0.5 loses 25%: 7 − 1.75 = 5.25, which becomes 5.
					p.setLevel((int)(p.getLevel() - (p.getLevel() * ((new Random().nextDouble() * plugin.getMaxPercentExpLost()) / 100))));
					// Progress within the current level is replaced by a random value in [0, 1).
					p.setExp(new Random().nextFloat());
				}
				if (plugin.useCompass()) {
					// Give player an ADCompass
					giveADCompass(p);
				}
				// This removal is scheduled whether or not the compass is enabled. For example, 15
				// seconds gives 300 ticks.
				plugin.getServer().getScheduler().runTaskLater(plugin, new ADRemoveCompassRunnable(plugin, p), plugin.getCompassExpire() * 20);
				// Set a timer to send player back to spawn
				plugin.getServer().getScheduler().runTaskLater(plugin, new ADRemoveSpectatorRunnable(plugin, p), plugin.getSpecTime() * 20);
			}
		}
	}

	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent event) {
		// Removes player from the tpCooldown map
		Player p = event.getPlayer();
		// The check keeps removeCooldown off its "could not remove" logging path for players
		// without an entry.
		if (isOnCooldown(p.getUniqueId())) {
			removeCooldown(p.getUniqueId());
		}
		removeADCompass(p);
	}

	@EventHandler
	public void onItemDropEvent(PlayerDropItemEvent event) {
		// Do not let players drop their ADCompass
		if (isADCompass(event.getItemDrop().getItemStack())) {
			// Cancelling the drop keeps the compass in the player's inventory.
			event.setCancelled(true);
		}
	}

	@EventHandler
	public void onEntityDeath(EntityDeathEvent event) {
		UUID uuid = event.getEntity().getUniqueId();
		// Clear the drops if zombie has dead and loseItems config is set to true
		if (ADTool.isADZombie(event.getEntity()) && zombies.containsKey(uuid)) {
			if (plugin.loseItems()) {
				// The vanilla drops and exp are replaced by the player's stored non-null stacks,
				// and the entry is then discarded.
				event.setDroppedExp(0);
				event.getDrops().clear();
				ArrayList<ItemStack> drops = new ArrayList<ItemStack>();
				for (ItemStack i : zombies.get(uuid)) {
					if (i != null) {
						drops.add(i);
					}
				}
				event.getDrops().addAll(drops);
				zombies.remove(uuid);
			}
		}
	}

	/**
	 * Each non-null stack is passed to remove, and the armor slots are handled separately through
	 * setArmorContents.
	 */
	public void clearInventory(Player p) {
		for (ItemStack i : p.getInventory().getContents()) {
			if (i != null) {
				p.getInventory().remove(i);
			}
		}
		p.getInventory().setArmorContents(null);
		p.updateInventory();
	}

	/**
	 * The old location is also removed so that a new cause is never paired with an older location;
	 * setLastDeathLoc must run after this.
	 */
	public void setLastDeathCause(Player p, EntityDamageEvent event) {
		if (p.hasMetadata("LastDeathCause")) {
			p.removeMetadata("LastDeathCause", plugin);
		}
		p.setMetadata("LastDeathCause", new FixedMetadataValue(plugin, event.getCause().name()));
		// Must also remove lastDeathLoc metadata
		if (p.hasMetadata("LastDeathLocation")) {
			p.removeMetadata("LastDeathLocation", plugin);
		}
	}

	public void setLastDeathLoc(Player p) {
		if (p.hasMetadata("LastDeathLocation")) {
			p.removeMetadata("LastDeathLocation", plugin);
		}
		// The location is stored as colon-separated text "world:x:y:z:pitch:yaw", e.g.
		// "world:10.5:64.0:-3.2:0.0:90.0", and getLastDeathLoc splits it back into its six fields.
		p.setMetadata("LastDeathLocation", new FixedMetadataValue(plugin, p.getWorld().getName() + ":" + p.getLocation().getX() + ":" + p.getLocation().getY() + ":" + p.getLocation().getZ() + ":" + p.getLocation().getPitch() + ":" + p.getLocation().getYaw()));
	}

	@SuppressWarnings("deprecation")
	public Location getLastDeathLoc(Player p) {
		// Without stored metadata, this returns the bed spawn, which is null when the player has
		// none.
		if (!p.hasMetadata("LastDeathLocation")) {
			return p.getBedSpawnLocation();
		}
		List<MetadataValue> data = p.getMetadata("LastDeathLocation");
		// The last value in the metadata list is the one used.
		String lastDeathStr = data.get(data.size() - 1).asString();
		String[] split = lastDeathStr.split(":");

		World w = plugin.getServer().getWorld(split[0]);
		double x = Double.parseDouble(split[1]);
		double y = Double.parseDouble(split[2]);
		double z = Double.parseDouble(split[3]);

		float pitch = Float.parseFloat(split[4]);
		float yaw = Float.parseFloat(split[5]);

		// Pitch and yaw are set afterwards because this constructor takes coordinates only.
		Location lastDeathLoc = new Location(w, x, y, z);
		lastDeathLoc.setPitch(pitch);
		lastDeathLoc.setYaw(yaw);
		return lastDeathLoc;
	}

	/**
	 * Only the display name marks the item; isADCompass compares the name with its colors
	 * stripped.
	 */
	public void giveADCompass(Player p) {
		ItemStack compassItem = new ItemStack(Material.COMPASS);
		ItemMeta meta = Bukkit.getItemFactory().getItemMeta(compassItem.getType());
		meta.setDisplayName(ChatColor.RED + "[AlternateDeath] Compass");
		compassItem.setItemMeta(meta);
		p.getInventory().addItem(compassItem);
		p.updateInventory();
	}

	public boolean isADCompass(ItemStack is) {
		if (!is.hasItemMeta()) {
			return false;
		}
		if (!is.getItemMeta().hasDisplayName()) {
			return false;
		}
		// Stripping colors means the red prefix is ignored, and any item whose name has the same
		// visible text also matches.
		String cmp = ChatColor.stripColor(is.getItemMeta().getDisplayName());
		if (cmp.equals("[AlternateDeath] Compass")) {
			return true;
		}
		return false;
	}

	public void removeADCompass(Player p) {
		for (ItemStack item : p.getInventory().getContents()) {
			if (item != null) {
				// This goes through the plugin's listener, which is the instance ADPlugin created,
				// rather than calling the method directly.
				if (plugin.getListener().isADCompass(item)) {
					p.getInventory().remove(item);
					p.updateInventory();
				}
			}
		}
	}

	@SuppressWarnings("deprecation")
	public Zombie createZombie(Player p) {
		// The metadata tag set next is what ADTool.isADZombie checks in onEntityDeath.
		Zombie z = (Zombie)p.getWorld().spawnEntity(p.getLocation(), EntityType.ZOMBIE);
		z.setMetadata(ADTool.metaTag, new FixedMetadataValue(plugin, true));
		z.setCustomName(p.getDisplayName());
		z.setCustomNameVisible(true);
		// Baby status is forced off only when babies are disabled; otherwise it stays as spawned.
		if (!plugin.useBabies()) {
			z.setBaby(false);
		}
		if (plugin.useGlow()) {
			z.setGlowing(true);
		}
		// Keeps the zombie from despawning when no player is near.
		z.setRemoveWhenFarAway(false);
		// Give the zombie armor
		z.getEquipment().setArmorContents(p.getInventory().getArmorContents());
		// Give the zombie the player's head
		SkullMeta meta = (SkullMeta) Bukkit.getItemFactory().getItemMeta(Material.SKULL_ITEM);
		meta.setOwner(p.getName());
		ItemStack skull = new ItemStack(Material.SKULL_ITEM, 1, (short)3);
		skull.setItemMeta(meta);
		z.getEquipment().setHelmet(skull);
		// The player head has a 1% chance to drop.
		z.getEquipment().setHelmetDropChance(0.01f);
		// Save the map of the items
		if (zombies.containsKey(z.getUniqueId())) {
			zombies.remove(z.getUniqueId());
		}
		if (plugin.loseItems()) {
			// The contents are read here, before onEntityDamage clears the inventory.
			zombies.put(z.getUniqueId(), p.getInventory().getContents());
		} else {
			// The player keeps their armor, so the zombie's copies of it never drop.
			z.getEquipment().setBootsDropChance(0f);
			z.getEquipment().setLeggingsDropChance(0f);
			z.getEquipment().setChestplateDropChance(0f);
		}
		return z;
	}

	/**
	 * Sends the player to their bed when one is set and beds are enabled, otherwise to the spawn
	 * of the world they are in.
	 */
	public void teleport(Player p) {
		// Teleport the player to their bed or the world spawn if they have not set it
		Location bedSpawn = p.getBedSpawnLocation();
		if (bedSpawn != null && plugin.useBeds()) {
			p.teleport(bedSpawn);
			return;
		}
		p.teleport(p.getWorld().getSpawnLocation());
	}

	@SuppressWarnings("deprecation")
	public void removeCooldown(UUID uuid) {
		Server server = plugin.getServer();
		if (isOnCooldown(uuid)) {
			server.getScheduler().cancelTask(tpCooldown.get(uuid));
			tpCooldown.remove(uuid);
			return;
		}
		System.out.println("[" + plugin.getName() + "] Could not remove cooldown from Player " + server.getPlayer(uuid).getName());
	}

	public boolean isOnCooldown(UUID uuid) {
		return tpCooldown.containsKey(uuid);
	}

}
