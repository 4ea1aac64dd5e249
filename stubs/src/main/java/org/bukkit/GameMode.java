// Stands in for the Bukkit server API: org.bukkit.GameMode.
package org.bukkit;

public enum GameMode {
	SURVIVAL, SPECTATOR
}
