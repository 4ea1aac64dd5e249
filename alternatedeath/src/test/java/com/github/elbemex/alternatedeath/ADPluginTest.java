/*
 * Tests the plugin end to end. Each test writes a config.yml, enables the plugin through
 * Server.enable, lets Steve join, and then drives play with console lines such as give, move,
 * damage, tick, cmd and quit. It then checks Steve's state, the world's entities, the messages
 * Steve received and the captured standard output. A tellraw or title line reaches the player as
 * the raw text after his name, so the expected values hold JSON strings and the actionbar or times
 * prefixes. System.out is swapped around each test because the console sender prints with println.
 */
package com.github.elbemex.alternatedeath;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.elbemex.alternatedeath.util.ADTool;
import com.github.elbemex.alternatedeath.util.JSONMessage;
import com.github.elbemex.alternatedeath.util.ZombieData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.Reader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

import standin.Console;

/**
 * Each job of the plugin, run in the stand-in server: ADPlugin is enabled from plugin.yml and
 * driven with console lines, as the server's host does.
 */
class ADPluginTest {

	/**
	 * The expected toString of the world spawn, 0.5, 64, 0.5 as Server creates it, in Location's
	 * name x y z form.
	 */
	private static final String SPAWN = "world 0.5 64.0 0.5";
	/**
	 * Where the line move Steve 10 70 -5 puts him, in the same form.
	 */
	private static final String DEATH_SPOT = "world 10.0 70.0 -5.0";

	/**
	 * JUnit makes a new folder for each test, so every test starts without an existing config.yml
	 * or data folder.
	 */
	@TempDir
	File plugins;

	/**
	 * Holds everything printed during one test; stdout keeps the real stream so restoreConsole can
	 * put it back.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final PrintStream stdout = System.out;
	private Server server;
	private Console console;
	private ADPlugin plugin;
	private Player steve;

	@BeforeEach
	void captureConsole() {
		// This runs before the test body calls start, so the enable message is captured too.
		System.setOut(new PrintStream(out, true));
	}

	@AfterEach
	void restoreConsole() {
		System.setOut(stdout);
	}

	/** Writes these config.yml lines, enables the plugin and lets Steve join at the spawn. */
	private void start(String... settings) throws Exception {
		// The folder name has to match the name in plugin.yml, because Server.enable gives the
		// plugin new File(pluginsFolder, description.getName()) as its data folder.
		File folder = new File(plugins, "AlternateDeath");
		folder.mkdirs();
		// The file is written before the plugin is enabled, so these lines are already there when
		// the plugin first reads its configuration.
		Files.write(new File(folder, "config.yml").toPath(), Arrays.asList(settings));
		// Creating the Server also sets it as Bukkit's static server, which the Bukkit calls in
		// ADTool go through.
		server = new Server(plugins);
		// The test class loader supplies plugin.yml, and the cast expects its main class to be
		// ADPlugin.
		plugin = (ADPlugin) server.enable(getClass().getClassLoader());
		console = new Console(server);
		run("join Steve");
		steve = server.getPlayer("Steve");
	}

	private void run(String... lines) {
		for (String line : lines) {
			console.run(line);
		}
	}

	private String last(Player p) {
		// This throws if Steve has no messages, so it is only called after something has been sent
		// to him.
		return p.getMessages().get(p.getMessages().size() - 1);
	}

	private String inventory(Player p) {
		return Console.present(p.getInventory().getContents()).toString();
	}

	/**
	 * Returns the first zombie found, or null; the tests that call this expect at most one.
	 */
	private Zombie zombie() {
		for (Entity entity : server.getWorld("world").getEntities()) {
			if (entity instanceof Zombie) {
				return (Zombie) entity;
			}
		}
		return null;
	}

	private String dropped() {
		List<String> items = new ArrayList<>();
		for (Entity entity : server.getWorld("world").getEntities()) {
			if (entity instanceof Item) {
				// Each entry uses the ItemStack and Location toString forms, for example DIAMOND
				// x3 at world 10.0 70.0 -5.0.
				items.add(((Item) entity).getItemStack() + " at " + entity.getLocation());
			}
		}
		return items.toString();
	}

	private boolean onCooldown() {
		return plugin.getListener().isOnCooldown(steve.getUniqueId());
	}

	@Test
	void enableWritesEveryOptionAndKeepsTheOwnersValues() throws Exception {
		start("UseZombies: false", "DeathCmdPeriod_Minutes: 5");
		Map<String, Object> cfg;
		try (Reader in = Files.newBufferedReader(plugins.toPath().resolve("AlternateDeath/config.yml"))) {
			cfg = new Yaml().load(in);
		}
		// The file now holds 15 options: the two set above keep the owner's values, and missing
		// ones such as DeathCmdTPDelay_Seconds are filled with defaults.
		assertEquals(15, cfg.size());
		assertEquals(false, cfg.get("UseZombies"));
		assertEquals(5, cfg.get("DeathCmdPeriod_Minutes"));
		assertEquals(2, cfg.get("DeathCmdTPDelay_Seconds"));
		assertFalse(plugin.useZombies());
		assertEquals(5, plugin.getDeathCmdPeriod());
		assertTrue(out.toString().contains("AlternateDeath v1.0 has been enabled!"));
		// The console is not a player, so death replies with the red must-be-player message, which
		// the console sender prints to the captured stream.
		run("console death");
		assertTrue(out.toString().contains(ChatColor.RED + "You must be a player!"));
		server.disable();
		assertTrue(out.toString().contains("AlternateDeath v1.0 has been disabled!"));
	}

	@Test
	void lethalDamageIsAFakeDeathWithAZombieAndACompass() throws Exception {
		start("UseCompass: true");
		// Armour arrays run boots, leggings, chestplate, helmet, so index 2 is the chestplate.
		steve.getInventory().setArmorContents(new ItemStack[] { null, null, new ItemStack(Material.IRON_CHESTPLATE), null });
		run("give Steve DIAMOND 3", "level Steve 10", "move Steve 10 70 -5", "damage Steve 30 FALL");
		// The 30 damage exceeds Steve's 20 health, yet the test expects full health and spectator
		// mode rather than a real death.
		assertEquals(20, steve.getHealth());
		assertEquals(GameMode.SPECTATOR, steve.getGameMode());
		assertEquals("FALL", steve.getMetadata("LastDeathCause").get(0).asString());
		assertEquals(DEATH_SPOT, plugin.getListener().getLastDeathLoc(steve).toString());
		assertTrue(onCooldown());
		// The title arrives as two lines: times with a fade-in of 10, a stay of 50 and a fade-out
		// of 0, then the JSON title itself.
		assertEquals(Arrays.asList("times 10 50 0", "title {\"text\":\"\",\"extra\":[{\"text\":\"You have died!\",\"color\":\"dark_red\"}]}"), steve.getMessages());
		Zombie zombie = zombie();
		assertEquals("Steve", zombie.getCustomName());
		assertTrue(zombie.isCustomNameVisible() && zombie.isGlowing());
		assertFalse(zombie.isBaby());
		assertEquals(DEATH_SPOT, zombie.getLocation().toString());
		// The zombie is expected to wear Steve's chestplate plus a player head in the helmet slot.
		assertEquals("[null, null, IRON_CHESTPLATE x1, SKULL_ITEM:3 x1 of Steve]", Arrays.toString(zombie.getEquipment().getArmorContents()));
		assertEquals("[COMPASS x1 \"" + ChatColor.RED + "[AlternateDeath] Compass\"]", inventory(steve));
		assertEquals(DEATH_SPOT, steve.getCompassTarget().toString());
		assertTrue(steve.getLevel() >= 5 && steve.getLevel() <= 10, "level " + steve.getLevel());
	}

	@Test
	void damageThatIsNotLethalOnlyMovesTheCompassTarget() throws Exception {
		start("UseCompass: true");
		run("give Steve DIAMOND", "move Steve 10 70 -5", "damage Steve 5 FALL");
		// The 5 damage out of 20 health leaves 15, so nothing but the compass target is expected
		// to change.
		assertEquals(15, steve.getHealth());
		assertEquals(GameMode.SURVIVAL, steve.getGameMode());
		assertFalse(steve.hasMetadata("LastDeathCause"));
		assertEquals("[DIAMOND x1]", inventory(steve));
		assertEquals(DEATH_SPOT, steve.getCompassTarget().toString());
		assertTrue(steve.getMessages().isEmpty());
		assertNull(zombie());
	}

	@Test
	void withoutZombiesTheItemsDropAtTheDeathSpot() throws Exception {
		start("UseZombies: false", "UseJSONMsg: false", "LoseExp: false");
		// LoseExp false keeps level 10, and without zombies the three diamonds are expected as one
		// stack at the death spot.
		run("give Steve DIAMOND 3", "level Steve 10", "move Steve 10 70 -5", "damage Steve 30 LAVA");
		assertEquals("[DIAMOND x3 at " + DEATH_SPOT + "]", dropped());
		assertEquals("[]", inventory(steve));
		assertEquals(10, steve.getLevel());
		assertEquals(ChatColor.DARK_RED + "You have died!", last(steve));
	}

	@Test
	void respawnIsAtTheBedWithAClickableDeathPrompt() throws Exception {
		start();
		steve.setHealth(4);
		steve.setFoodLevel(3);
		// Health 4 and food 3 are set first so the respawn can be shown to refill both to 20; tick
		// 59 followed by tick 1 pins the respawn to exactly 60 ticks after the death.
		run("bed Steve 5 65 5", "move Steve 10 70 -5", "damage Steve 30 FALL", "tick 59");
		assertEquals(GameMode.SPECTATOR, steve.getGameMode());
		run("tick 1");
		assertEquals(GameMode.SURVIVAL, steve.getGameMode());
		assertEquals(20, steve.getHealth());
		assertEquals(20, steve.getFoodLevel());
		assertEquals("world 5.0 65.0 5.0", steve.getLocation().toString());
		// The prompt is grey text followed by an aqua part whose click runs /death; the 1 minute
		// comes from the default period, since none is set.
		assertEquals("{\"text\":\"\",\"extra\":[{\"text\":\"You have 1 minute(s) to click \",\"color\":\"gray\"},"
				+ "{\"text\":\"[/death]\",\"color\":\"aqua\",\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/death\"}}]}", last(steve));
	}

	@Test
	void respawnIsAtTheWorldSpawnWhenBedsAreOff() throws Exception {
		start("UseBeds: false", "UseJSONMsg: false");
		run("bed Steve 5 65 5", "move Steve 10 70 -5", "damage Steve 30 FALL", "tick 60");
		assertEquals(SPAWN, steve.getLocation().toString());
		// With UseJSONMsg false the same prompt arrives as plain text carrying colour codes.
		assertEquals(ChatColor.GRAY + "You have 1 minute(s) to use " + ChatColor.AQUA + "[/death]", last(steve));
	}

	@Test
	void deathCommandTeleportsBackAfterTheSetDelay() throws Exception {
		start("DeathCmdTPDelay_Seconds: 3", "UseCompass: true");
		// The line cmd Steve death is Steve's own /death; the death location metadata and the
		// cooldown are expected to clear at once, before the teleport happens.
		run("move Steve 10 70 -5", "damage Steve 30 FALL", "tick 60", "cmd Steve death");
		assertEquals("actionbar {\"text\":\"\",\"extra\":[{\"text\":\"Teleporting you to your last death location...\",\"color\":\"gray\"}]}", last(steve));
		assertFalse(steve.hasMetadata("LastDeathLocation"));
		assertFalse(onCooldown());
		// A delay of 3 seconds is 60 ticks: at tick 59 Steve is still at the spawn with the
		// compass, and at tick 60 he is at the death spot without it.
		run("tick 59");
		assertEquals(SPAWN, steve.getLocation().toString());
		assertTrue(inventory(steve).contains("Compass"));
		run("tick 1");
		assertEquals(DEATH_SPOT, steve.getLocation().toString());
		assertEquals("[]", inventory(steve));
	}

	@Test
	void deathCommandRefusesWhatItCantDo() throws Exception {
		start("UseJSONMsg: false");
		run("cmd Steve death");
		// The refusals come in this order: no death yet, still spectating, a FIRE death that
		// cannot be teleported to, and finally a window that has run out.
		assertEquals(ChatColor.RED + "I don't think you have died recently...", last(steve));
		run("damage Steve 30 FIRE", "cmd Steve death");
		assertEquals(ChatColor.RED + "You can't do that as a spectator!", last(steve));
		run("tick 60", "cmd Steve death");
		assertEquals(ChatColor.RED + "Can't teleport, did you burn, drown, or fall in lava?", last(steve));
		// The 1260 ticks outlast the 1-minute window of 1200 ticks, and Steve is expected to stay
		// at the spawn afterwards.
		run("damage Steve 30 FALL", "tick 1260", "cmd Steve death");
		assertEquals(ChatColor.RED + "Time ran out!", last(steve));
		assertEquals(SPAWN, steve.getLocation().toString());
	}

	@Test
	void windowEndsAndASecondDeathReplacesTheFirst() throws Exception {
		start("DebugMode: true");
		run("damage Steve 30 FALL");
		assertTrue(out.toString().contains("[AlternateDeath] Player Steve has been added!"));
		// The second death at tick 600 restarts the 1200-tick window, so Steve is still on
		// cooldown at tick 1200 and is removed at tick 1800.
		run("tick 600", "damage Steve 30 FALL");
		assertTrue(out.toString().contains("[AlternateDeath] Player Steve probably died twice in less than 1 minute(s)."));
		run("tick 600");
		assertTrue(onCooldown());
		assertFalse(out.toString().contains("has been removed!"));
		run("tick 600");
		assertFalse(onCooldown());
		assertTrue(out.toString().contains("[AlternateDeath] Player Steve has been removed!"));
	}

	@Test
	void coordinatesModeShowsTheDeathSpotAndNeverTeleports() throws Exception {
		start("CoordinatesOnDeath: true");
		run("move Steve 10 70 -5", "damage Steve 30 FALL", "tick 60");
		// Only the X and Z of the death spot are shown, 10 and -5.
		assertEquals(Arrays.asList("actionbar {\"text\":\"\",\"extra\":[{\"text\":\"Death coordinates: 10, -5\",\"color\":\"dark_red\"}]}",
				"{\"text\":\"\",\"extra\":[{\"text\":\"[Click to get death location]\",\"color\":\"aqua\",\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/death\"}}]}"),
				steve.getMessages());
		// In coordinates mode no cooldown is kept, and /death only shows the coordinates with a
		// hover hint; 100 ticks later Steve is still at the spawn.
		assertFalse(onCooldown());
		run("cmd Steve death", "tick 100");
		assertEquals("{\"text\":\"\",\"extra\":[{\"text\":\"[X:10, Z:-5]\",\"color\":\"red\",\"hoverEvent\":{\"action\":\"show_text\",\"value\":\"Ask an admin to enable /death teleportation!\"}}]}", last(steve));
		assertEquals(SPAWN, steve.getLocation().toString());
	}

	@Test
	void theZombieDropsExactlyTheStoredInventoryAndNoExp() throws Exception {
		start();
		steve.getInventory().setArmorContents(new ItemStack[] { null, null, new ItemStack(Material.IRON_CHESTPLATE), null });
		run("give Steve DIAMOND 3", "damage Steve 30 FALL", "kill Steve");
		assertEquals("[]", inventory(steve));
		// The console line reports what the dying entity drops: the diamonds and chestplate Steve
		// had carried, and no experience.
		assertTrue(out.toString().contains("Steve died, dropping [DIAMOND x3, IRON_CHESTPLATE x1] and 0 exp"));
	}

	@Test
	void withItemsKeptTheZombieDropsItsOwnEquipment() throws Exception {
		start("LoseItems: false");
		steve.getInventory().setArmorContents(new ItemStack[] { null, null, new ItemStack(Material.IRON_CHESTPLATE), null });
		run("give Steve DIAMOND 3", "damage Steve 30 FALL", "kill Steve");
		assertEquals("[DIAMOND x3, IRON_CHESTPLATE x1]", inventory(steve));
		// With LoseItems false Steve keeps his items, and only the head and 5 experience are
		// expected as drops.
		assertTrue(out.toString().contains("Steve died, dropping [SKULL_ITEM:3 x1 of Steve] and 5 exp"));
	}

	@Test
	void theCompassCantBeDroppedAndExpires() throws Exception {
		start("UseCompass: true");
		// Tick 299 followed by tick 1 shows that the compass lasts exactly 300 ticks; the refused
		// drop leaves no item in the world.
		run("damage Steve 30 FALL", "drop Steve COMPASS", "tick 299");
		assertTrue(out.toString().contains("Steve can't drop COMPASS"));
		assertTrue(inventory(steve).contains("Compass"));
		assertEquals("[]", dropped());
		run("tick 1");
		assertEquals("[]", inventory(steve));
	}

	@Test
	void quitClosesTheWindowAndTakesTheCompass() throws Exception {
		start("UseCompass: true");
		run("damage Steve 30 FALL", "quit Steve");
		// Quitting is expected to end the cooldown and remove the compass before the server
		// forgets Steve.
		assertFalse(onCooldown());
		assertEquals("[]", inventory(steve));
		assertNull(server.getPlayer("Steve"));
	}

	@Test
	void zombieHelpersReadAndWriteThePluginsZombie() throws Exception {
		start();
		run("move Steve 10 70 -5", "damage Steve 30 FALL");
		Zombie zombie = zombie();
		String text = ADTool.cerealizeZombie(zombie);
		// The ten fields are name, uuid, glowing, baby, world, x, y, z, pitch and yaw, with pitch
		// and yaw both 0.0 here.
		assertEquals("Steve:" + zombie.getUniqueId() + ":true:false:world:10.0:70.0:-5.0:0.0:0.0", text);
		ZombieData data = ADTool.decerealizeZombie(text);
		assertEquals("Steve", data.getCustomName());
		assertEquals(zombie.getUniqueId(), data.getUniqueId());
		assertTrue(data.isGlowing());
		assertFalse(data.isBaby());
		assertSame(zombie.getWorld(), data.getLocation().getWorld());
		assertEquals(DEATH_SPOT, data.getLocation().toString());
		// Steve has no ADZombie metadata, so both helpers give null for him.
		assertNull(ADTool.cerealizeZombie(steve));
		assertSame(steve, ADTool.getPlayerFromZombie(zombie));
		assertNull(ADTool.getPlayerFromZombie(steve));
		// Yaw is the sixth field, so the value is 90.0.
		assertEquals(90f, ADTool.decerealizeLocation("world:1.5:64.0:-3.0:0.0:90.0").getYaw());
		// No world named nether exists on this server, so the location keeps a null world instead
		// of failing.
		assertNull(ADTool.decerealizeLocation("nether:1.5:64.0:-3.0:0.0:90.0").getWorld());
	}

	@Test
	void jsonMessageIsSentAsTellraw() throws Exception {
		start();
		// Each style applies to the part made by the latest create or then: red goes to Hi, and
		// the click and hover go to there.
		JSONMessage.create("Hi ").color(ChatColor.RED).then("there").runCommand("/death").tooltip("tip").send(steve);
		assertEquals("{\"text\":\"\",\"extra\":[{\"text\":\"Hi \",\"color\":\"red\"},{\"text\":\"there\","
				+ "\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/death\"},\"hoverEvent\":{\"action\":\"show_text\",\"value\":\"tip\"}}]}", last(steve));
	}
}
