/*
 * Ends a player's spectator phase by switching them to survival, refilling health and food, and
 * teleporting them through the listener. Unless coordinates are used, it then tells them how long
 * /death stays usable.
 */
package com.github.elbemex.alternatedeath.runnables;

import com.github.elbemex.alternatedeath.ADPlugin;
import com.github.elbemex.alternatedeath.util.JSONMessage;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;

public class ADRemoveSpectatorRunnable implements Runnable {

	// Remove spectator mode, reset health, send message
	private Player p;
	private ADPlugin plugin;
	
	public ADRemoveSpectatorRunnable(ADPlugin plugin, Player p) {
		this.plugin = plugin;
		this.p = p;
	}
	
	@Override
	public void run() {
		// Acts only if the player is still a spectator; otherwise nothing changes.
		if(p.getGameMode() == GameMode.SPECTATOR) {
			p.setGameMode(GameMode.SURVIVAL);
			p.setHealth(p.getMaxHealth());
			p.setFoodLevel(20);
			plugin.getListener().teleport(p);
			if(!plugin.useCoords()) {
				String msg = "You have " + plugin.getDeathCmdPeriod() + " minute(s) to ";
				// In JSON mode the player gets a clickable [/death] that runs the command;
				// otherwise they get plain coloured text.
				if(plugin.useJSON()) {
					JSONMessage.create(msg + "click ").color(ChatColor.GRAY)
						.then("[/death]").color(ChatColor.AQUA).runCommand("/death").send(p);
				} else {
					p.sendMessage(ChatColor.GRAY + msg + "use " + ChatColor.AQUA + "[/death]");
				}
			}
		}
	}

}
