// Stands in for the Bukkit server API: org.bukkit.metadata.FixedMetadataValue, a plugin's fixed value.
package org.bukkit.metadata;

import org.bukkit.plugin.java.JavaPlugin;

public class FixedMetadataValue implements MetadataValue {

	private final JavaPlugin owner;
	private final Object value;

	public FixedMetadataValue(JavaPlugin owner, Object value) {
		this.owner = owner;
		this.value = value;
	}

	@Override
	public String asString() {
		return String.valueOf(value);
	}

	@Override
	public JavaPlugin getOwningPlugin() {
		return owner;
	}
}
