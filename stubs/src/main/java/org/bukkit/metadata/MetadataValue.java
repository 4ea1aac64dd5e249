// Stands in for the Bukkit server API: org.bukkit.metadata.MetadataValue.
package org.bukkit.metadata;

import org.bukkit.plugin.java.JavaPlugin;

public interface MetadataValue {

	String asString();

	JavaPlugin getOwningPlugin();
}
