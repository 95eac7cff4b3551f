/*
 * Runs the PlayerReports plug-in end to end on the stub Bukkit server. Each test gets a fresh
 * temporary server folder, loads the plug-in from the test class path, and joins Alice, who holds
 * both staff permissions, and Bob, who holds none. Tests type commands with dispatch and press
 * slots with click. They then check each sender's messages, the open inventories and the entries
 * saved in reports/reports.yml. The report and actions helpers chain the usual steps up to a
 * report's action menu.
 */
package bramebex.com;

import static org.junit.jupiter.api.Assertions.*;

import bramebex.com.listeners.InventoryInteract;
import bramebex.com.main.Main;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each test starts the plug-in on the stand-in server of stubs/, in a fresh server folder. */
class PlayerReportsTest {

	/**
	 * Permission nodes given at join: STAFF is enough to open and act on /reports, while /reports
	 * clear also needs CLEAR, as Dave's refusal in permissionRefusals shows.
	 */
	static final String STAFF = "playerreports.reports", CLEAR = "playerreports.clear";
	static final String NOPERM = "§cYou do not have permission to do that.";

	/**
	 * JUnit makes a new empty folder for each test, so no config.yml or reports.yml carries over
	 * between tests.
	 */
	@TempDir
	File dir;
	Server server;
	Player alice, bob;

	@BeforeEach
	void start() throws Exception {
		// An empty text writes no config, so the plug-in starts from its packaged defaults.
		start("");
	}

	/** Starts the server, with a config.yml of that text already in the data folder unless it is empty. */
	void start(String config) throws Exception {
		if (!config.isEmpty()) {
			// Files.writeString creates no parent folders, so the data folder must exist first.
			new File(dir, "plugins/PlayerReports").mkdirs();
			Files.writeString(dataFile("config.yml").toPath(), config);
		}
		// as on a freshly started server, no report file is loaded yet
		InventoryInteract.file = null;
		InventoryInteract.cfg = null;
		// Constructing the server makes it the one that Bukkit's static methods use, so this must
		// come before load and join.
		server = new Server(dir);
		server.load(getClass().getClassLoader());
		alice = server.join("Alice", STAFF, CLEAR);
		bob = server.join("Bob");
	}

	File dataFile(String name) {
		return new File(dir, "plugins/PlayerReports/" + name);
	}

	/**
	 * Reads the file from disk on each call, so only what the plug-in has saved counts, and a
	 * missing file gives an empty list. Each entry has the form name>reason>date, which the tests
	 * split on '>' to take the date at index 2.
	 */
	List<String> reports() {
		return YamlConfiguration.loadConfiguration(dataFile("reports/reports.yml")).getStringList("Reports");
	}

	static String last(CommandSender sender) {
		return sender.messages.get(sender.messages.size() - 1);
	}

	/**
	 * Throws NullPointerException when no inventory is open, since the stub Player then returns
	 * null.
	 */
	static Inventory open(Player player) {
		return player.getOpenInventory().getTopInventory();
	}

	static String name(ItemStack item) {
		return item.getItemMeta().getDisplayName();
	}

	void report(Player target) {
		server.dispatch(alice, "/report " + target.getName());
		// Slot 0 holds the first configured reason, so every report filed here gets the reason
		// §cHacking under the default config.
		server.click(alice, 0);
	}

	/** Alice reports the target and opens the action menu of that report. */
	Inventory actions(Player target) {
		report(target);
		server.dispatch(alice, "/reports");
		// Slot 0 of the list is the first report in the file, so this opens the target's report
		// only while no older report remains.
		server.click(alice, 0);
		return open(alice);
	}

	@Test
	void startWritesConfigAndHooksCommands() throws Exception {
		assertEquals(new String(getClass().getResourceAsStream("/config.yml").readAllBytes()), Files.readString(dataFile("config.yml").toPath()));
		assertEquals("§8[§cReports§8] §r", Main.getMain().getPrefix());
		assertEquals(NOPERM, Main.getMain().getNoPerm());
		// The server answers "Unknown command." only for names not registered from plugin.yml, so
		// any other reply, a refusal included, shows the command is hooked.
		for (String command : List.of("/report", "/reports", "/reportgui")) {
			server.dispatch(server.console, command);
			assertNotEquals("Unknown command.", last(server.console));
		}
	}

	@Test
	void existingConfigIsKeptAndRules() throws Exception {
		// The edited prefix "&aPR &r" becomes "§aPR §r". With NewReportMessage false, Alice,
		// though staff, gets only her confirmation and not the notice seen in
		// clickingReasonFilesReport.
		start(new String(getClass().getResourceAsStream("/config.yml").readAllBytes())
				.replace("&8[&cReports&8]", "&aPR").replace("NewReportMessage: true", "NewReportMessage: false"));
		report(bob);
		assertEquals(List.of("§aPR §ryou successfully reported §cBob§r. [§c§cHacking§r]"), alice.messages);
	}

	@Test
	void reportOpensReasonMenu() {
		server.dispatch(alice, "/report Bob");
		Inventory menu = open(alice);
		assertEquals("Bob", alice.getOpenInventory().getTitle());
		List<String> reasons = List.of("§cHacking", "§cSpamming", "§cInsulting");
		for (int i = 0; i < reasons.size(); i++) {
			assertEquals(Material.COAL, menu.getItem(i).getType());
			assertEquals(reasons.get(i), name(menu.getItem(i)));
		}
		assertNull(menu.getItem(reasons.size()));
	}

	@Test
	void clickingReasonFilesReport() {
		server.dispatch(alice, "/report Bob");
		// Bob also has a reason menu open, so Alice's click must file only her report of Bob. Slot
		// 1 gives Spamming, and Bob gets no message at all.
		server.dispatch(bob, "/report Alice");
		server.click(alice, 1);
		assertEquals(1, reports().size());
		assertTrue(reports().get(0).matches("Bob>§cSpamming>\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d"), reports().get(0));
		assertTrue(alice.messages.get(0).contains("you successfully reported §cBob"));
		assertTrue(last(alice).contains("Alice reported §c§lBob"));
		assertNull(alice.getOpenInventory());
		assertTrue(bob.messages.isEmpty());
	}

	@Test
	void reportsListsEachReportOnlineOrOffline() {
		Player carol = server.join("Carol");
		report(bob);
		report(carol);
		server.quit("Carol");
		server.dispatch(alice, "/reports");
		Inventory list = open(alice);
		assertEquals("Reports", alice.getOpenInventory().getTitle());
		assertEquals(Material.BARRIER, list.getItem(0).getType());
		assertEquals("Bob > §cHacking", name(list.getItem(0)));
		assertEquals(List.of(reports().get(0).split(">")[2], "§aOnline"), list.getItem(0).getItemMeta().getLore());
		assertEquals("Carol > §cHacking", name(list.getItem(1)));
		assertEquals("§cOffline", list.getItem(1).getItemMeta().getLore().get(1));
	}

	@Test
	void clearEmptiesReportsFile() {
		report(bob);
		server.dispatch(alice, "/reports clear");
		assertEquals("§8[§cReports§8] §r§cYou cleared all §r§l1§c reports.", last(alice));
		// getList gives null for a missing key, so this shows the file keeps an empty Reports list
		// rather than dropping the key.
		assertEquals(List.of(), YamlConfiguration.loadConfiguration(dataFile("reports/reports.yml")).getList("Reports"));
	}

	@Test
	void clickingReportOpensActionMenu() {
		report(bob);
		server.dispatch(alice, "/reports");
		server.dispatch(server.join("Dave", STAFF), "/reports");
		server.click(alice, 0);
		Inventory menu = open(alice);
		assertEquals("Bob > §cHacking > " + reports().get(0).split(">")[2], alice.getOpenInventory().getTitle());
		// Fixed slots of the action menu: close at 22, kick at 29, teleport at 31, ban at 33, and
		// a gray pane at 53.
		assertEquals(Material.BARRIER, menu.getItem(22).getType());
		assertEquals(Material.IRON_SWORD, menu.getItem(29).getType());
		assertEquals(Material.ENDER_PEARL, menu.getItem(31).getType());
		assertEquals(Material.DIAMOND_SWORD, menu.getItem(33).getType());
		assertEquals(Material.GRAY_STAINED_GLASS_PANE, menu.getItem(53).getType());
	}

	@Test
	void closeRemovesReport() {
		actions(bob);
		Player dave = server.join("Dave", STAFF);
		server.dispatch(dave, "/reports");
		server.click(dave, 0);
		server.click(alice, 22);
		assertEquals(List.of(), reports());
		assertTrue(last(alice).endsWith("You closed the report."));
	}

	@Test
	void teleportMovesToTarget() {
		actions(bob);
		server.click(alice, 31);
		// Players join at x = 10, 20, and so on, in order. Alice starts at 10 and Bob at 20, so
		// equal locations prove she moved.
		assertEquals(bob.getLocation(), alice.getLocation());
	}

	@Test
	void kickKicksWithMessageAndRemovesReport() {
		actions(bob);
		server.click(alice, 29);
		assertFalse(bob.isOnline());
		assertEquals("§cYou were kicked for §e§cHacking", bob.kickMessage);
		assertEquals(List.of(), reports());
	}

	@Test
	void banKicksAndBansForGood() {
		actions(bob);
		server.click(alice, 33);
		assertEquals("§cYou were banned for §e§cHacking", bob.kickMessage);
		assertTrue(server.bans.isBanned("Bob"));
		assertNull(server.join("Bob"));
		assertEquals(List.of(), reports());
	}

	@Test
	void reportGuiShowsInfo() {
		server.dispatch(server.console, "/reportgui");
		assertTrue(server.console.messages.get(0).contains("PlayerReports by PluginAuthor. Version 1.0b28"));
		assertTrue(server.console.messages.get(1).contains("/reportgui help"));
		assertTrue(server.console.messages.get(2).contains("website"));
	}

	@Test
	void reportGuiHelpListsCommands() {
		server.dispatch(server.console, "/reportgui help");
		assertEquals(List.of("/report <player>", "/reports [<clear>]", "/reportgui [<help/reload>]"),
				server.console.messages.subList(1, 4).stream().map(m -> m.substring(Main.getMain().getPrefix().length())).toList());
	}

	@Test
	void reloadRereadsConfigFromStart() throws Exception {
		server.dispatch(server.console, "/reportgui reload");
		assertTrue(last(server.console).endsWith("reloaded successfully."));
		// The config is edited on disk after the first reload, so the reason menu can show
		// Cheating only if the second reload reads the file again.
		Files.writeString(dataFile("config.yml").toPath(), Files.readString(dataFile("config.yml").toPath()).replace("Hacking", "Cheating"));
		server.dispatch(server.console, "/reportgui reload");
		server.dispatch(alice, "/report Bob");
		assertEquals("§cCheating", name(open(alice).getItem(0)));
	}

	@Test
	void reportRefusals() {
		// The stub console holds every permission, yet the plug-in still refuses it /report with
		// the no-permission text.
		server.dispatch(server.console, "/report Bob");
		assertEquals(NOPERM, last(server.console));
		for (String line : List.of("/report", "/report Bob Alice")) {
			server.dispatch(alice, line);
			assertTrue(last(alice).endsWith("/report <player>"), line);
		}
		server.dispatch(alice, "/report Zed");
		assertTrue(last(alice).endsWith("§cZed §8is not online."));
		server.dispatch(alice, "/report Alice");
		assertTrue(last(alice).endsWith("you can't report yourself."));
		report(bob);
		server.dispatch(alice, "/report Bob");
		assertTrue(last(alice).endsWith("§cBob §rhas already been reported."));
		assertNull(alice.getOpenInventory());
		assertEquals(1, reports().size());
	}

	@Test
	void permissionRefusals() {
		server.dispatch(server.console, "/reports");
		assertEquals(NOPERM, last(server.console));
		server.dispatch(alice, "/reports all");
		assertTrue(last(alice).endsWith("/reports [clear]"));
		report(bob);
		server.dispatch(bob, "/reports");
		assertEquals(NOPERM, last(bob));
		assertNull(bob.getOpenInventory());
		server.dispatch(bob, "/reportgui reload");
		assertEquals(NOPERM, last(bob));
		Player dave = server.join("Dave", STAFF);
		server.dispatch(dave, "/reports clear");
		assertEquals(NOPERM, last(dave));
		assertEquals(1, reports().size());
	}

	@Test
	void actionsOnOfflineTarget() {
		Location start = alice.getLocation();
		actions(bob);
		server.quit("Bob");
		server.click(alice, 31);
		assertTrue(last(alice).endsWith("§cBob is offline."));
		assertEquals(start, alice.getLocation());
		// Ban still works on the offline name and removes the report. Kick on an offline Carol
		// below is refused and leaves her no kick message, yet her report is still removed.
		server.click(alice, 33);
		assertTrue(server.bans.isBanned("Bob"));
		assertEquals(List.of(), reports());
		Player carol = server.join("Carol");
		actions(carol);
		server.quit("Carol");
		server.click(alice, 29);
		assertTrue(last(alice).endsWith("§cCarol is offline. Can not kick them."));
		assertNull(carol.kickMessage);
		assertEquals(List.of(), reports());
	}

	@Test
	void clicksAreCancelledAndEmptySlotsIgnored() {
		server.dispatch(alice, "/report Bob");
		Inventory reasons = open(alice);
		server.click(alice, 10);
		assertSame(reasons, open(alice));
		// The stub server empties a clicked slot only when the click is not cancelled, so an item
		// still in place shows the plug-in cancelled the click.
		server.click(alice, 0);
		assertNotNull(reasons.getItem(0));
		server.dispatch(alice, "/reports");
		Inventory list = open(alice);
		server.click(alice, 5);
		assertSame(list, open(alice));
		server.click(alice, 0);
		assertNotNull(list.getItem(0));
		Inventory menu = open(alice);
		// Slot 0 of the action menu holds an item with no action: the menu stays open and no
		// report is removed.
		server.click(alice, 0);
		assertNotNull(menu.getItem(0));
		assertSame(menu, open(alice));
		assertEquals(1, reports().size());
	}
}
