/*
 * Stand-in for a Bukkit server: loads the plug-in jars of plugins/, keeps the online players and
 * the ban list, hands commands and inventory clicks to the plug-ins, and reads its console from
 * standard input.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.InventoryView;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

	static final String HELP = "join NAME [PERMISSION...] | quit NAME | NAME /COMMAND ARGS | /COMMAND ARGS | click NAME SLOT | stop";

	private final File folder;
	final Map<String, Player> players = new LinkedHashMap<>();
	final Map<String, Command> commands = new HashMap<>();
	final PluginManager pluginManager = new PluginManager();
	public final BanList bans = new BanList();
	public final CommandSender console = new CommandSender("CONSOLE");
	private int joins;

	public Server(File folder) {
		this.folder = folder;
		Bukkit.server = this;
	}

	/** Prints a line for the console, without colour codes. */
	public static void print(String line) {
		System.out.println(line.replaceAll("§.", ""));
	}

	/** Loads the plug-in whose plugin.yml the loader holds, and enables it. */
	@SuppressWarnings("unchecked")
	public void load(ClassLoader loader) throws Exception {
		Map<String, Object> yml;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			yml = new Yaml().load(in);
		}
		// Only each command's name and usage are read here; Bukkit also registers plugin.yml
		// aliases and refuses a sender lacking a command's permission key.
		String name = (String) yml.get("name");
		((Map<String, Map<String, Object>>) yml.getOrDefault("commands", Map.of()))
				.forEach((command, keys) -> commands.put(command, new Command(keys == null ? "" : String.valueOf(keys.get("usage")))));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getConstructor().newInstance();
		plugin.init(new PluginDescriptionFile(name, String.valueOf(yml.get("version"))), new File(folder, "plugins/" + name));
		plugin.onEnable();
		print("Enabled " + name + " " + plugin.getDescription().getVersion());
	}

	public void loadPlugins() throws Exception {
		File[] jars = new File(folder, "plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			load(new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader()));
		}
	}

	/** Returns the new player, or null when the name is banned. Each player joins at a spot of their own. */
	public Player join(String name, String... permissions) {
		if (bans.isBanned(name)) {
			print(name + " can't join, banned: " + bans.reason(name));
			return null;
		}
		Player player = new Player(name, Set.of(permissions), new Location(10 * ++joins, 64, 0));
		players.put(name.toLowerCase(), player);
		print(name + " joined at " + player.getLocation());
		return player;
	}

	public void quit(String name) {
		if (players.remove(name.toLowerCase()) != null) {
			print(name + " left");
		}
	}

	/** The sender types a command line such as "/report Bob". */
	public void dispatch(CommandSender sender, String line) {
		String[] words = line.trim().replaceFirst("^/", "").split("\\s+");
		Command command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command.");
		} else if (!command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length))) {
			// The usage is sent as written, even when empty; Bukkit sends it only when not empty
			// and puts the label in place of <command>.
			sender.sendMessage(command.getUsage());
		}
	}

	/** The player clicks a slot of the inventory they have open; uncancelled, the item leaves the slot. */
	public void click(Player player, int slot) {
		InventoryView view = player.getOpenInventory();
		if (view == null) {
			print(player.getName() + " has no inventory open");
			return;
		}
		InventoryClickEvent event = new InventoryClickEvent(view, slot);
		pluginManager.callEvent(event);
		if (!event.isCancelled() && event.getCurrentItem() != null) {
			print(player.getName() + " took " + event.getCurrentItem() + " out of slot " + slot);
			view.getTopInventory().setItem(slot, null);
		}
	}

	private Player online(String name) {
		Player player = Bukkit.getPlayer(name);
		if (player == null) {
			throw new IllegalArgumentException(name + " is not online");
		}
		return player;
	}

	void run(String line) {
		String[] words = line.split("\\s+");
		if (line.startsWith("/")) {
			dispatch(console, line);
		} else if (words[0].equals("join") && words.length > 1) {
			join(words[1], Arrays.copyOfRange(words, 2, words.length));
		} else if (words[0].equals("quit") && words.length == 2) {
			quit(words[1]);
		} else if (words[0].equals("click") && words.length == 3) {
			click(online(words[1]), Integer.parseInt(words[2]));
		} else if (words.length > 1 && words[1].startsWith("/")) {
			dispatch(online(words[0]), line.substring(words[0].length()));
		} else if (!line.isEmpty()) {
			print("Type one of: " + HELP);
		}
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."));
		server.loadPlugins();
		print("Ready. " + HELP);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			try {
				server.run(line.trim());
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
		print("Stopped");
	}
}
