/*
 * When run, it asks the plugin's listener to take the compass from the stored player; it holds no
 * other state and does nothing else.
 */
package com.github.elbemex.alternatedeath.runnables;

import com.github.elbemex.alternatedeath.ADPlugin;

import org.bukkit.entity.Player;

public class ADRemoveCompassRunnable implements Runnable {

	// Remove the compass from the player
	private Player p;
	private ADPlugin plugin;
	
	public ADRemoveCompassRunnable(ADPlugin plugin, Player p) {
		this.p = p;
		this.plugin = plugin;
	}
	
	@Override
	public void run() {
		plugin.getListener().removeADCompass(p);
	}

}
