// Stands in for the Bukkit server: one world, the online players, the enabled plugins, their commands and a tick scheduler, in memory.
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {

	private final File pluginsFolder;
	private final World world = new World("world", 0.5, 64, 0.5);
	private final List<Player> players = new ArrayList<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final CommandSender console = new CommandSender() {
		@Override
		public void sendMessage(String message) {
			System.out.println(message);
		}

		@Override
		public String getName() {
			return "CONSOLE";
		}
	};

	public Server(File pluginsFolder) {
		this.pluginsFolder = pluginsFolder;
		Bukkit.setServer(this);
	}

	/** Enables the plugin whose plugin.yml the loader holds, as a server does at start-up. */
	public JavaPlugin enable(ClassLoader loader) throws IOException, ReflectiveOperationException {
		PluginDescriptionFile description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new PluginDescriptionFile(in);
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
		plugin.init(this, description, new File(pluginsFolder, description.getName()));
		for (Map.Entry<String, Map<String, Object>> command : description.getCommands().entrySet()) {
			commands.put(command.getKey(), new PluginCommand(command.getKey(), command.getValue()));
		}
		plugins.add(plugin);
		plugin.onEnable();
		return plugin;
	}

	public void disable() {
		for (JavaPlugin plugin : plugins) {
			plugin.onDisable();
		}
	}

	public Player join(String name) {
		Player player = new Player(name, world.getSpawnLocation());
		players.add(player);
		return player;
	}

	public void quit(Player player) {
		pluginManager.callEvent(new PlayerQuitEvent(player));
		players.remove(player);
	}

	/** Runs a command line as the sender typed it, without the slash. */
	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.split(" ", 3);
		Player target = words.length == 3 ? getPlayer(words[1]) : null;
		// Unlike a real server, which renders the JSON, this stub passes tellraw and title lines
		// to the target as raw text, including title's times line.
		if (target != null && (words[0].equals("tellraw") || words[0].equals("title"))) {
			// tellraw hands on the JSON; title hands on its mode and the rest.
			target.sendMessage(words[2]);
			return true;
		}
		String[] parts = line.split(" ");
		PluginCommand command = commands.get(parts[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command: " + parts[0]);
			return false;
		}
		String[] args = new String[parts.length - 1];
		System.arraycopy(parts, 1, args, 0, args.length);
		return command.execute(sender, parts[0], args);
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public World getWorld(String name) {
		// Only the single world named world exists here.
		return world.getName().equals(name) ? world : null;
	}

	public Player getPlayer(UUID uuid) {
		for (Player player : players) {
			if (player.getUniqueId().equals(uuid)) {
				return player;
			}
		}
		return null;
	}

	public Player getPlayer(String name) {
		for (Player player : players) {
			// Requires the exact name, ignoring case, unlike Bukkit, which also accepts a unique
			// prefix of a name.
			if (player.getName().equalsIgnoreCase(name)) {
				return player;
			}
		}
		return null;
	}
}
