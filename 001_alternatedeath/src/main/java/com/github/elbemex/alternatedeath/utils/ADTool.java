package com.github.elbemex.alternatedeath.utils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;

// Miscellaneous helpers: colon-separated serialization of zombies and locations, and shared message strings

public class ADTool {

    public static final String metaTag = "ADZombie";

    /**
     * Produces name:uuid:glowing:baby followed by the six location fields; returns null for
     * entities without the ADZombie metadata.
     */
    public static String cerealizeZombie(Entity e) {
        if (isADZombie(e)) {
            Zombie z = (Zombie) e;
            String retStr = "";
            retStr += z.getCustomName() + ":";
            retStr += z.getUniqueId() + ":";
            retStr += z.isGlowing() + ":";
            retStr += z.isBaby() + ":";
            retStr += cerealizeLocation(z.getLocation());
            return retStr;
        }
        return null;
    }

    /**
     * Six colon-separated fields in the order world:x:y:z:pitch:yaw, e.g.
     * "world:1.5:64.0:-3.0:0.0:90.0".
     */
    public static String cerealizeLocation(Location loc) {
        return (loc.getWorld().getName() + ":" + loc.getX() + ":" + loc.getY() + ":" + loc.getZ() + ":" +
                loc.getPitch() + ":" + loc.getYaw());
    }

    /**
     * Reads the six fields in the same order cerealizeLocation writes them; an unknown world name
     * gives a Location with a null world.
     */
    public static Location decerealizeLocation(String locStr) {
        String[] arr = locStr.split(":");
        World w = Bukkit.getWorld(arr[0]);
        double x = Double.parseDouble(arr[1]);
        double y = Double.parseDouble(arr[2]);
        double z = Double.parseDouble(arr[3]);
        float pitch = Float.parseFloat(arr[4]);
        float yaw = Float.parseFloat(arr[5]);
        // This constructor takes only coordinates, so pitch and yaw are set afterwards.
        Location loc = new Location(w, x, y, z);
        loc.setPitch(pitch);
        loc.setYaw(yaw);
        return loc;
    }

    /**
     * Decided by the metadata tag alone, not by entity type; callers that cast to Zombie assume
     * only zombies carry it.
     */
    public static boolean isADZombie(Entity e) {
        return e.hasMetadata(metaTag);
    }

    public static Player getPlayerFromZombie(Entity e) {
        if (isADZombie(e)) {
            // The custom name with colour codes stripped is used as the player name; yields null
            // when no online player matches.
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
