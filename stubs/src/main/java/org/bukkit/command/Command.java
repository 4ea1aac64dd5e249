// Stands in for the Bukkit server API: org.bukkit.command.Command, a command's usage.
package org.bukkit.command;

public class Command {

	private final String usage;

	protected Command(String name, String usage) {
		this.usage = usage == null ? "/" + name : usage;
	}

	public String getUsage() {
		return usage;
	}
}
