package com.github.elbemex.alternatedeath.runnables;

import com.github.elbemex.alternatedeath.ADListener;
import com.github.elbemex.alternatedeath.ADPlugin;
import com.github.elbemex.alternatedeath.utils.json.JsonMessage;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;

public class ADRemoveSpectatorRunnable implements Runnable {

    private Player p;

    public ADRemoveSpectatorRunnable(Player p) {
        this.p = p;
    }

    @Override
    public void run() {
        // Acts only if the player is still a spectator; if the mode changed meanwhile, nothing is
        // restored, teleported or sent.
        if (p.getGameMode() == GameMode.SPECTATOR) {
            p.setGameMode(GameMode.SURVIVAL);
            p.setHealth(p.getMaxHealth());
            // 20 is a full hunger bar.
            p.setFoodLevel(20);
            ADListener.instance.teleport(p);
            // The /death prompt is sent only when coordinates are not used; the JSON form makes
            // [/death] clickable to run the command.
            if (!ADPlugin.instance.useCoords()) {
                String msg = "You have " + ADPlugin.instance.getDeathCmdPeriod() + " minute(s) to ";
                if (ADPlugin.instance.useJSON())
                    JsonMessage.create(msg + "click ")
                            .color(ChatColor.GRAY).then("[/death]")
                            .color(ChatColor.AQUA).runCommand("/death").send(p);
                else
                    p.sendMessage(ChatColor.GRAY + msg + "use " + ChatColor.AQUA + "[/death]");
            }
        }
    }
}
