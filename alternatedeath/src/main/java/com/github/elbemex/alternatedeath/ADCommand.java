/*
 * Handles the "death" command for a player whose fatal hit was cancelled by ADListener. It reads
 * the death cause and location that the listener stored as player metadata, and refuses
 * spectators, players with no stored death, and deaths by drowning, lava or fire. It then either
 * reports block coordinates or, while the listener still holds a cooldown entry for the player,
 * schedules a delayed teleport back to the death spot. Each reply is sent either as a JSON action
 * bar or as a plain chat message, depending on the plugin's JSON setting.
 */
package com.github.elbemex.alternatedeath;

import com.github.elbemex.alternatedeath.runnables.ADDelayedTeleportRunnable;
import com.github.elbemex.alternatedeath.util.JSONMessage;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;

public class ADCommand implements CommandExecutor {

    private ADPlugin plugin;

    public ADCommand(ADPlugin plugin) {
        // The constructor registers this instance as the executor for "death", so creating the
        // object is all the wiring the command needs.
        plugin.getCommand("death").setExecutor(this);
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Only the label "death" is handled here; any other label falls through to return false.
        if (label.equalsIgnoreCase("death")) {
            if (!(sender instanceof Player)) {
                sender.sendMessage(ChatColor.RED + "You must be a player!");
                return true;
            }
            Player p = (Player) sender;
            // The listener switches a fatally hit player to spectator mode, so the command is
            // refused for as long as that mode lasts.
            if (p.getGameMode() == GameMode.SPECTATOR) {
                String msg = "You can't do that as a spectator!";
                if (plugin.useJSON()) {
                    JSONMessage.create(msg)
                            .color(ChatColor.RED)
                            .actionbar(p);
                } else {
                    p.sendMessage(ChatColor.RED + msg);
                }
                return true;
            }
            // Check to make sure they died
            if (!p.hasMetadata("LastDeathLocation") || !p.hasMetadata("LastDeathCause")) {
                String msg = "I don't think you have died recently...";
                if (plugin.useJSON()) {
                    JSONMessage.create(msg)
                            .color(ChatColor.RED)
                            .actionbar(p);
                } else {
                    p.sendMessage(ChatColor.RED + msg);
                }
                return true;
            }
            // Check death cause
            DamageCause lastDeathCause = DamageCause.valueOf(p.getMetadata("LastDeathCause").get(0).asString());
            // There is no default branch: any other cause, such as FALL, falls through to the
            // teleport path.
            switch (lastDeathCause) {
                case DROWNING:
                case LAVA:
                case FIRE:
                case FIRE_TICK:
                    String msg = "Can't teleport, did you burn, drown, or fall in lava?";
                    if (plugin.useJSON()) {
                        JSONMessage.create(msg)
                                .color(ChatColor.RED)
                                .actionbar(p);
                    } else {
                        p.sendMessage(ChatColor.RED + msg);
                    }
                    return true;
            }
            // Define location
            Location lastDeathLoc = plugin.getListener().getLastDeathLoc(p);
            // If we're only sending a set of numbers as coordinates
            if (plugin.useCoords()) {
                // Only block X and Z are shown. For example, a death at x = -12.7, z = 40.2 prints
                // "[X:-13, Z:40]" because the block coordinates are floored.
                String msg = "[X:" + lastDeathLoc.getBlockX() + ", Z:" + lastDeathLoc.getBlockZ() + "]";
                if (plugin.useJSON()) {
                    JSONMessage.create(msg)
                            .color(ChatColor.RED)
                            .tooltip("Ask an admin to enable /death teleportation!")
                            .send(p);
                } else {
                    p.sendMessage(ChatColor.RED + msg);
                }
                return true;
            }
            // Check cooldown period
            if (plugin.getListener().isOnCooldown(p.getUniqueId())) {
                // DeathCmdTPDelay_Seconds times 20 ticks a second.
                plugin.getServer().getScheduler().runTaskLater(plugin, new ADDelayedTeleportRunnable(plugin, p, lastDeathLoc), plugin.getDeathCmdDelay() * 20L);
                // The cooldown is cleared now, not when the teleport runs, which also cancels the
                // listener's pending removal task. Removing the location metadata makes a repeated
                // /death hit the "not died recently" branch, while the runnable already holds its
                // own Location.
                plugin.getListener().removeCooldown(p.getUniqueId());
                p.removeMetadata("LastDeathLocation", plugin);
                String msg = "Teleporting you to your last death location...";
                if (plugin.useJSON()) {
                    JSONMessage.create(msg)
                            .color(ChatColor.GRAY)
                            .actionbar(p);
                } else {
                    p.sendMessage(ChatColor.BOLD + msg);
                }
                return true;
            } else {
                // Reached when no cooldown entry exists, because the period task ran out or the
                // entry was removed on quit.
                String msg = "Time ran out!";
                if (plugin.useJSON()) {
                    JSONMessage.create(msg)
                            .color(ChatColor.RED)
                            .actionbar(p);
                } else {
                    p.sendMessage(ChatColor.RED + msg);
                }
                return true;
            }
        }
        return false;
    }

}
