/*
 * Converts tagged zombies and locations to and from colon-delimited strings, and holds shared
 * message text. cerealizeZombie writes the name, UUID, glowing and baby flags, then appends the
 * six location fields from cerealizeLocation. decerealizeZombie splits that string back apart into
 * a ZombieData, handing fields 4 to 9 to decerealizeLocation. isADZombie's check for the metaTag
 * metadata decides whether serialization or the player lookup proceeds.
 */
package com.github.elbemex.alternatedeath.util;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;

// Miscellaneous helpers: colon-separated serialization of zombies and locations, and shared message strings

public class ADTool {
	//this is used to TAG the metadata of alternatedeath zombies so they can be easily spotted
	
	public static final String metaTag = "ADZombie";
	
	/**
	 * Returns null for untagged entities; a tagged zombie named "Steve" at (1, 64, 2) gives
	 * "Steve:<uuid>:true:false:world:1.0:64.0:2.0:0.0:90.0", ten fields in all.
	 */
	public static String cerealizeZombie(Entity e) {
		if (isADZombie(e)) {
			Zombie z = (Zombie)e;
			String retStr = "";
			retStr += z.getCustomName() + ":";
			retStr += z.getUniqueId() + ":";
			retStr += z.isGlowing() + ":";
			retStr += z.isBaby() + ":";
			retStr += cerealizeLocation(z.getLocation());
			return retStr;
		} else {
			return null;
		}
	}
	
	/**
	 * Expects the ten-field layout from cerealizeZombie; fewer fields throw
	 * ArrayIndexOutOfBoundsException, and Boolean.parseBoolean turns anything but "true" (any
	 * case) into false.
	 */
	public static ZombieData decerealizeZombie(String zStr) {
		String[] arr = zStr.split(":");
		String customName 	= arr[0];
		UUID uuid 			= UUID.fromString(arr[1]);
		boolean isGlowing	= Boolean.parseBoolean(arr[2]);
		boolean isBaby		= Boolean.parseBoolean(arr[3]);
		// the remaining six fields are the serialized location
		Location loc = decerealizeLocation(arr[4] + ":" + arr[5] + ":" + arr[6] + ":" + arr[7] + ":" + arr[8] + ":" + arr[9]);
		return new ZombieData(customName, uuid, isGlowing, isBaby, loc);
	}
	
	/**
	 * Field order must stay world, x, y, z, pitch, yaw to match the indices decerealizeLocation
	 * reads.
	 */
	public static String cerealizeLocation(Location loc) {
		return 	loc.getWorld().getName() + ":" +
				loc.getX() + ":" +
				loc.getY() + ":" +
				loc.getZ() + ":" +
				loc.getPitch() + ":" +
				loc.getYaw();
				
	}
	
	public static Location decerealizeLocation(String locStr) {
		String[] arr = locStr.split(":");
		// Bukkit.getWorld returns null when no loaded world has this name, so the Location is then
		// built without a world.
		World w 	= Bukkit.getWorld(arr[0]);
		double x 	= Double.parseDouble(arr[1]);
		double y	= Double.parseDouble(arr[2]);
		double z	= Double.parseDouble(arr[3]);
		float pitch	= Float.parseFloat(arr[4]);
		float yaw	= Float.parseFloat(arr[5]);
		Location loc = new Location(w, x, y, z);
		// The four-argument constructor leaves pitch and yaw at zero, so both are set afterwards.
		loc.setPitch(pitch);
		loc.setYaw(yaw);
		
		return loc;
	}
	
	public static boolean isADZombie(Entity e) {
		return e.hasMetadata(metaTag);
	}
	
	/**
	 * Color codes are stripped from the custom name before the online-player lookup; returns null
	 * for untagged entities or when Bukkit.getPlayer finds no match.
	 */
	public static Player getPlayerFromZombie(Entity e) {
		if (isADZombie(e)) {
			return Bukkit.getPlayer(ChatColor.stripColor(e.getCustomName()));
		}
		return null;
	}

	public static class ADError {
		public static final String MUST_BE_PLAYER = "You must be a player!";
		public static final String MUST_BE_OP = "You must be an op!";
		public static final String CANT_BE_SPEC = "You can't do that as a spectator!";
		public static final String NO_RECENT_DEATH = "No recent death logged...";
		public static final String INVALID_DEATH = "Can't teleport, did you burn, drown, or fall in lava?";
		public static final String DIDNT_RECOGNIZE = "Didn't recognize that!";
		public static final String CONFIG_RELOADED = " configuration reloaded!";
	}

	public static class ADMessage {
		public static final String TELEPORTING = "Teleporting you to your last death location...";
		public static final String TIME_RAN_OUT = "Time ran out...";
		public static final String DEATH = "You have died!";
	}

}
