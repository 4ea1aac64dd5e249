package com.github.elbemex.alternatedeath.runnables;

import com.github.elbemex.alternatedeath.ADListener;
import com.github.elbemex.alternatedeath.ADPlugin;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;

public class ADRemovePlayerRunnable implements Runnable {

    private UUID uuid;
    private Location location;

    public ADRemovePlayerRunnable(UUID uuid, Location location) {
        this.uuid = uuid;
        this.location = location;
    }

    @Override
    public void run() {
        // Skips everything when the cooldown is already gone, so removal and the debug line only
        // happen while the player is still on cooldown.
        if (!ADListener.instance.isOnCooldown(uuid))
            return;
        ADListener.instance.removeCooldown(uuid);
        if (ADPlugin.instance.debugMode())
            System.out.println("[" + ADPlugin.instance.getName() + "] Player "
                    + Bukkit.getPlayer(uuid).getName() + " has been removed!");
    }

    public Location getLocation() {
        return location;
    }
}
