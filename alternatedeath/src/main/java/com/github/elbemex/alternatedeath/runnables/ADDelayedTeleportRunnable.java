/*
 * Scheduled teleport for the death command: when run, it removes the plugin's compass from the
 * player and then moves them to the stored location.
 */
package com.github.elbemex.alternatedeath.runnables;

import com.github.elbemex.alternatedeath.ADPlugin;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class ADDelayedTeleportRunnable implements Runnable {

	// Teleport runnable for death command
	private ADPlugin plugin;
	private Player p;
	private Location loc;
	
	public ADDelayedTeleportRunnable(ADPlugin plugin, Player p, Location loc) {
		this.plugin = plugin;
		this.p = p;
		this.loc = loc;
	}
	
	@Override
	public void run() {
		// Both steps run in the same call, so the compass is gone by the time the teleport
		// happens.
		plugin.getListener().removeADCompass(p);
		p.teleport(loc);
	}
	
}
