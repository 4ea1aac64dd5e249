/*
 * Ends a player's cooldown, looked up by UUID, through the plugin listener and logs the removal in
 * debug mode. It also carries a location, which only getLocation reads.
 */
package com.github.elbemex.alternatedeath.runnables;

import com.github.elbemex.alternatedeath.ADPlugin;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class ADRemovePlayerRunnable implements Runnable {
	
	// Remove player's cooldown
	private ADPlugin plugin;
	private UUID uuid;
	private Location location;
	
	public ADRemovePlayerRunnable(ADPlugin plugin, UUID uuid, Location location) {
		this.plugin = plugin;
		this.uuid = uuid;
		this.location = location;
	}
	
	@Override
	public void run() {
		// Returns early when the cooldown is already gone, so nothing is removed or logged for a
		// player who is no longer on cooldown.
		if(!plugin.getListener().isOnCooldown(uuid)) { // Safety check
			return;
		}
		plugin.getListener().removeCooldown(uuid);
		if(plugin.debugMode()) {
			// The player may have logged off in the meantime
			Player player = Bukkit.getPlayer(uuid);
			String name = player != null ? player.getName() : uuid.toString();
			System.out.println("[" + plugin.getName() + "] Player " + name 
					+ " has been removed!");
		}
	}
	
	public Location getLocation() {
		return location;
	}

}
