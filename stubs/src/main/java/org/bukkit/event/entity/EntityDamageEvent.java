// Stands in for the Bukkit server API: org.bukkit.event.entity.EntityDamageEvent.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDamageEvent {

	private final Entity entity;
	private final DamageCause cause;
	private final double damage;
	private boolean cancelled;

	public EntityDamageEvent(Entity entity, DamageCause cause, double damage) {
		this.entity = entity;
		this.cause = cause;
		this.damage = damage;
	}

	public Entity getEntity() {
		return entity;
	}

	public DamageCause getCause() {
		return cause;
	}

	/** No armour is stood in for, so the final damage is the damage dealt. */
	public double getFinalDamage() {
		return damage;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}

	public enum DamageCause {
		ENTITY_ATTACK, FALL, VOID, DROWNING, LAVA, FIRE, FIRE_TICK
	}
}
