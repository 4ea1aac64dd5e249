// Stands in for the Bukkit server's host: enables the plugin jars named on its command line and runs the console.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;

public class Console {

	private final Server server;
	private final World world;

	public Console(Server server) {
		this.server = server;
		this.world = server.getWorld("world");
	}

	public static void main(String[] args) throws IOException, ReflectiveOperationException {
		Server server = new Server(new File("plugins"));
		for (String jar : args) {
			server.enable(new URLClassLoader(new URL[] { new File(jar).toURI().toURL() }, Console.class.getClassLoader()));
		}
		Console console = new Console(server);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			console.run(line);
		}
		server.disable();
	}

	/** Carries out one console line; a line it can't carry out is said and skipped. */
	public void run(String line) {
		String[] words = line.trim().split(" +");
		try {
			switch (words[0]) {
			case "join":
				server.join(words[1]);
				break;
			case "move":
				player(words[1]).teleport(location(words));
				break;
			case "bed":
				player(words[1]).setBedSpawnLocation(location(words));
				break;
			case "give":
				player(words[1]).getInventory().addItem(new ItemStack(Material.valueOf(words[2]), words.length > 3 ? Integer.parseInt(words[3]) : 1, (short) 0));
				break;
			case "level":
				player(words[1]).setLevel(Integer.parseInt(words[2]));
				break;
			case "damage":
				damage(player(words[1]), Double.parseDouble(words[2]), DamageCause.valueOf(words[3]));
				break;
			case "cmd":
				server.dispatchCommand(player(words[1]), line.trim().split(" +", 3)[2]);
				break;
			case "console":
				server.dispatchCommand(server.getConsoleSender(), line.trim().split(" +", 2)[1]);
				break;
			case "drop":
				drop(player(words[1]), Material.valueOf(words[2]));
				break;
			case "kill":
				kill(words[1]);
				break;
			case "quit":
				server.quit(player(words[1]));
				break;
			case "tick":
				server.getScheduler().tick(Integer.parseInt(words[1]));
				break;
			case "status":
				status(player(words[1]));
				break;
			case "world":
				for (Entity entity : world.getEntities()) {
					System.out.println(describe(entity));
				}
				break;
			default:
				System.out.println("Unknown console command: " + words[0]);
			}
		} catch (NumberFormatException e) {
			System.out.println("Not a number: " + e.getMessage());
		} catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
			System.out.println("Can't do '" + line + "': " + e.getMessage());
		}
	}

	private Player player(String name) {
		Player player = server.getPlayer(name);
		if (player == null) {
			throw new IllegalArgumentException("no player " + name + " is online");
		}
		return player;
	}

	private Location location(String[] words) {
		return new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
	}

	private void damage(Player player, double amount, DamageCause cause) {
		EntityDamageEvent event = new EntityDamageEvent(player, cause, amount);
		server.getPluginManager().callEvent(event);
		if (!event.isCancelled()) {
			player.setHealth(Math.max(0, player.getHealth() - amount));
		}
	}

	private void drop(Player player, Material material) {
		for (ItemStack stack : player.getInventory().getContents()) {
			if (stack != null && stack.getType() == material) {
				player.getInventory().remove(stack);
				Item item = world.dropItemNaturally(player.getLocation(), stack);
				PlayerDropItemEvent event = new PlayerDropItemEvent(item);
				server.getPluginManager().callEvent(event);
				if (event.isCancelled()) {
					world.getEntities().remove(item);
					player.getInventory().addItem(stack);
					System.out.println(player.getName() + " can't drop " + stack);
				} else {
					System.out.println(player.getName() + " dropped " + stack);
				}
				return;
			}
		}
		System.out.println(player.getName() + " has no " + material);
	}

	private void kill(String name) {
		for (Entity entity : world.getEntities()) {
			if (entity instanceof LivingEntity && name.equals(entity.getCustomName())) {
				EntityEquipment equipment = ((LivingEntity) entity).getEquipment();
				ItemStack[] worn = equipment.getArmorContents();
				float[] chances = { equipment.getBootsDropChance(), equipment.getLeggingsDropChance(), equipment.getChestplateDropChance(), equipment.getHelmetDropChance() };
				for (int slot = 0; slot < worn.length; slot++) {
					// Any chance above zero drops the piece; on a Bukkit server the chance is
					// rolled.
					if (chances[slot] <= 0) {
						worn[slot] = null;
					}
				}
				List<ItemStack> drops = present(worn);
				// An adult zombie's worth of exp.
				EntityDeathEvent event = new EntityDeathEvent((LivingEntity) entity, drops, 5);
				server.getPluginManager().callEvent(event);
				world.getEntities().remove(entity);
				for (ItemStack drop : event.getDrops()) {
					world.dropItemNaturally(entity.getLocation(), drop);
				}
				System.out.println(name + " died, dropping " + event.getDrops() + " and " + event.getDroppedExp() + " exp");
				return;
			}
		}
		System.out.println("No entity is named " + name);
	}

	private void status(Player player) {
		System.out.println(player.getName() + ": " + player.getGameMode() + ", health " + player.getHealth() + ", food " + player.getFoodLevel()
				+ ", level " + player.getLevel() + ", exp " + player.getExp() + ", at " + player.getLocation() + ", bed " + player.getBedSpawnLocation()
				+ ", compass " + player.getCompassTarget() + ", inventory " + present(player.getInventory().getContents()));
	}

	/** The stacks in these slots, empty slots left out. */
	public static List<ItemStack> present(ItemStack[] slots) {
		List<ItemStack> items = new ArrayList<>();
		for (ItemStack item : slots) {
			if (item != null) {
				items.add(item);
			}
		}
		return items;
	}

	private static String describe(Entity entity) {
		if (entity instanceof Item) {
			return "dropped " + ((Item) entity).getItemStack() + " at " + entity.getLocation();
		}
		Zombie zombie = (Zombie) entity;
		return "ZOMBIE \"" + zombie.getCustomName() + "\"" + (zombie.isGlowing() ? " glowing" : "") + (zombie.isBaby() ? " baby" : "")
				+ " wearing " + Arrays.toString(zombie.getEquipment().getArmorContents()) + " at " + zombie.getLocation();
	}
}
