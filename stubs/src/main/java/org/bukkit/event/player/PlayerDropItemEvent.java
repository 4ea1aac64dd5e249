// Stands in for the Bukkit server API: org.bukkit.event.player.PlayerDropItemEvent.
package org.bukkit.event.player;

import org.bukkit.entity.Item;

public class PlayerDropItemEvent {

	private final Item drop;
	private boolean cancelled;

	/**
	 * Holds no player, unlike Bukkit's event.
	 */
	public PlayerDropItemEvent(Item drop) {
		this.drop = drop;
	}

	public Item getItemDrop() {
		return drop;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
