// Stands in for the Bukkit server API: org.bukkit.inventory.meta.SkullMeta, the owner of a head.
package org.bukkit.inventory.meta;

public class SkullMeta extends ItemMeta {

	private String owner;

	public boolean setOwner(String owner) {
		this.owner = owner;
		return true;
	}

	@Override
	public String toString() {
		return super.toString() + " of " + owner;
	}
}

