// Stands in for the Bukkit server API: org.bukkit.ChatColor, the section-sign colour codes.
package org.bukkit;

public enum ChatColor {
	DARK_RED('4'), RED('c'), GRAY('7'), AQUA('b'), BOLD('l');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}

	public static String stripColor(String text) {
		return text == null ? null : text.replaceAll("(?i)\u00a7[0-9a-fk-or]", "");
	}
}
