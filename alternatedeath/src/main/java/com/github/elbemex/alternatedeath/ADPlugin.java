package com.github.elbemex.alternatedeath;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin entry point. Holds the config values read once at enable; time values stay in minutes or
 * seconds and callers multiply by 20 ticks per second.
 */
public class ADPlugin extends JavaPlugin {

	private FileConfiguration cfg;
	private ADListener adListener;
	private ADCommand adCmd;
	private boolean useZombies;
	private boolean coords; // If set to true, will not use teleport command
	private boolean debugMode;
	private boolean useBeds;
	private boolean glow;
	private boolean useBaby;
	private boolean loseItems;
	private boolean useJSON;
	private boolean loseExp;
	private boolean useCompass;
	private int deathCmdPeriod;
	private int deathCmdDelay;
	private int spectatorTime;
	private int maxPercentExpLost;
	private int compassExpire;

	public void onEnable() {
		// Config
		this.cfg = getConfig();
		// Defaults must be written before loadCfg reads them.
		checkCfg();
		loadCfg();
		// Instantiate listener and command executor
		this.adListener = new ADListener(this);
		this.adCmd = new ADCommand(this);
		// Wrap up
		System.out.println(getName() + " v" + getDescription().getVersion() + " has been enabled!");
	}

	public void onDisable() {
		System.out.println(getName() + " v" + getDescription().getVersion() + " has been disabled!");
	}

	public void checkCfg() {
		try {
			// addDefault only fills keys missing from config.yml; values set by the server owner
			// are kept.
			cfg.addDefault("UseZombies", true); // true => create zombie on death, false => generate items at death location
			cfg.addDefault("CoordinatesOnDeath", false); // true => sends death coordinates instead of tp
			cfg.addDefault("UseBeds", true); // ADCommand will teleport player to bed instead of spawn
			cfg.addDefault("DebugMode", false); // Enable debug messages for plugin
			cfg.addDefault("ZombieGlow", true); // Zombies glow
			cfg.addDefault("UseBabies", false); // Zombies can be baby zombies
			cfg.addDefault("LoseItems", true); // Lose items on death
			cfg.addDefault("DeathCmdPeriod_Minutes", 1); // How long to allow player to tp to their death location
			cfg.addDefault("DeathCmdTPDelay_Seconds", 2); // Delays teleportation 2 seconds
			cfg.addDefault("SpectatorTime_Seconds", 3); // Puts the player into spectator mode for 3 seconds
			cfg.addDefault("UseJSONMsg", true); // Uses JSON messages if true
			cfg.addDefault("LoseExp", true); // Players will lose exp
			cfg.addDefault("MaxPercentExpLost", 50); // Players lose a random share of their levels, up to this percent
			cfg.addDefault("UseCompass", false); // Gives the player a compass that points to their death location
			cfg.addDefault("CompassExpire_Seconds", 15); // Amount of time before the compass goes away
			// copyDefaults makes the missing keys part of the saved file, so saveConfig writes
			// every option out.
			cfg.options().copyDefaults(true);
			saveConfig();
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("[" + this.getName() + "] Could not check " + getName() + " configuration!");
		}
	}

	public void loadCfg() {
		// Values are read once here; later edits to config.yml have no effect until this runs
		// again.
		try {
			this.useZombies = this.cfg.getBoolean("UseZombies");
			this.coords = this.cfg.getBoolean("CoordinatesOnDeath");
			this.useBeds = this.cfg.getBoolean("UseBeds");
			this.debugMode = this.cfg.getBoolean("DebugMode");
			this.glow = this.cfg.getBoolean("ZombieGlow");
			this.useBaby = this.cfg.getBoolean("UseBabies");
			this.loseItems = this.cfg.getBoolean("LoseItems");
			// Multiplied by 60 * 20 to get the length of the /death window in ticks.
			this.deathCmdPeriod = this.cfg.getInt("DeathCmdPeriod_Minutes");
			this.deathCmdDelay = this.cfg.getInt("DeathCmdTPDelay_Seconds");
			// Multiplied by 20 for both the spectator timer and the death title.
			this.spectatorTime = this.cfg.getInt("SpectatorTime_Seconds");
			this.useJSON = this.cfg.getBoolean("UseJSONMsg");
			this.loseExp = this.cfg.getBoolean("LoseExp");
			this.maxPercentExpLost = this.cfg.getInt("MaxPercentExpLost");
			this.useCompass = this.cfg.getBoolean("UseCompass");
			this.compassExpire = this.cfg.getInt("CompassExpire_Seconds");
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("[" + this.getName() + "] Could not load config!");
		}
	}

	public ADListener getListener() {
		return this.adListener;
	}

	public ADCommand getCmdExecutor() {
		return this.adCmd;
	}

	public boolean useCoords() {
		return this.coords;
	}

	public boolean debugMode() {
		return this.debugMode;
	}

	public boolean useBeds() {
		return this.useBeds;
	}

	public boolean useGlow() {
		return this.glow;
	}

	public boolean useBabies() {
		return this.useBaby;
	}

	public boolean loseItems() {
		return this.loseItems;
	}

	public int getDeathCmdPeriod() {
		return this.deathCmdPeriod;
	}

	public int getDeathCmdDelay() {
		return this.deathCmdDelay;
	}

	public int getSpecTime() {
		return this.spectatorTime;
	}

	public boolean useJSON() {
		return this.useJSON;
	}

	public boolean loseExp() {
		return this.loseExp;
	}

	public int getMaxPercentExpLost() {
		return this.maxPercentExpLost;
	}

	public boolean useCompass() {
		return this.useCompass;
	}

	public int getCompassExpire() {
		return this.compassExpire;
	}

	public boolean useZombies() {
		return this.useZombies;
	}

}
