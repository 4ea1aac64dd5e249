// Stands in for the Bukkit server API: org.bukkit.command.PluginCommand, a command from plugin.yml.
package org.bukkit.command;

import java.util.Map;

public class PluginCommand extends Command {

	private CommandExecutor executor;

	public PluginCommand(String name, Map<String, Object> properties) {
		super(name, properties == null ? null : (String) properties.get("usage"));
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	/** Hands the command to its executor; one that returns false shows the usage. */
	public boolean execute(CommandSender sender, String label, String[] args) {
		if (executor != null && executor.onCommand(sender, this, label, args)) {
			return true;
		}
		sender.sendMessage(getUsage().replace("<command>", label));
		return false;
	}
}
