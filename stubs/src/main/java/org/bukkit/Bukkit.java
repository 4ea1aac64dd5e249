// Stands in for the Bukkit server API: org.bukkit.Bukkit, static access to the running server.
package org.bukkit;

import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFactory;

public final class Bukkit {

	private static Server server;

	private Bukkit() {
	}

	/**
	 * Silently replaces any earlier server, unlike Bukkit, which throws once a server is set.
	 */
	public static void setServer(Server running) {
		server = running;
	}

	public static Player getPlayer(UUID uuid) {
		return server.getPlayer(uuid);
	}

	public static Player getPlayer(String name) {
		return server.getPlayer(name);
	}

	public static World getWorld(String name) {
		return server.getWorld(name);
	}

	public static ItemFactory getItemFactory() {
		return new ItemFactory();
	}

	public static boolean dispatchCommand(CommandSender sender, String line) {
		return server.dispatchCommand(sender, line);
	}

	public static CommandSender getConsoleSender() {
		return server.getConsoleSender();
	}
}
