/*
 * Handles clicks in three kinds of menu, each looked up per player name: the reason menu from
 * InventoryHandler, the report list from CMD_Reports, and the action menu this class builds. A
 * coal click in the reason menu appends "target>reason>date" to the Reports list and can announce
 * it to staff. A barrier click in the list opens a 54-slot action menu whose title carries the
 * report, and the close, teleport, kick and ban items in it act on that report. The File and
 * YamlConfiguration are static and shared with the command classes.
 */
package bramebex.com.listeners;

import bramebex.com.commands.CMD_Reports;
import bramebex.com.main.Main;
import bramebex.com.utils.InventoryHandler;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.BanList;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class InventoryInteract implements Listener {

	/**
	 * Loading the report file here gives cfg a value before any command or reload uses it.
	 */
	public InventoryInteract(Main main) {
		Bukkit.getPluginManager().registerEvents(this, main);
		file = new File(main.getDataFolder() + "/reports", "reports.yml");
		cfg = YamlConfiguration.loadConfiguration(file);
	}
	
	String prefix = Main.getMain().getPrefix();
	String noperm = Main.getMain().getNoPerm();
	
	/**
	 * Set when the plug-in starts, and shared with the command classes, which reassign both before
	 * use. The action menu saves through whatever they last loaded.
	 */
	public static File file;
	public static YamlConfiguration cfg;
	/**
	 * The most recently opened action menu of each player, keyed by name. Clicks are matched against
	 * the clicker's one.
	 */
	Map<String, Inventory> inv = new HashMap<String, Inventory>();
	
	/**
	 * The cast of getList to List<String> below needs the unchecked suppression, and IOException
	 * from the saves in the action menu is declared rather than caught.
	 */
	@SuppressWarnings("unchecked")
	@EventHandler
	public void onInventoryInteract(InventoryClickEvent e) throws IOException {
		try {
			// Inventories are compared against the clicker's entry in each map, so a player only
			// triggers actions in the menus last opened for them.
			if (e.getInventory().equals(InventoryHandler.ReportInv.inv.get(e.getWhoClicked().getName()))) {
				e.setCancelled(true);
				// Only coal items count as reasons, but any click in the menu is cancelled, so no
				// item can be taken out.
				if (e.getCurrentItem().getType().equals(Material.COAL)) {
					// Reloading from disk before appending keeps entries written since the last
					// load.
					file = new File(Main.getMain().getDataFolder() + "/reports", "reports.yml");
					cfg = YamlConfiguration.loadConfiguration(file);
					// The first report ever made creates the reports directory, the file and an
					// empty Reports list, so that getList below finds a list.
					if (!file.exists()) {
						File dir = file.getParentFile();
						dir.mkdirs();
						try {
							file.createNewFile();
						} catch (IOException s) {}
						List<String> list = new ArrayList<String>();
						cfg.set("Reports", list);
						
						try {
							cfg.save(file);
						} catch (IOException ex1) {
							ex1.printStackTrace();
						}
					}
					Player p = (Player) e.getWhoClicked();
					// The view title is used as the reported player's name.
					String target = e.getView().getTitle();
					// The same formatter and Date are used for the stored entry and the broadcast,
					// so both show the same time.
					SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
					Date date = new Date();
					String reason = e.getCurrentItem().getItemMeta().getDisplayName();
					// For target Alex and a coal item named "Hacking", the entry begins
					// "Alex>Hacking>" and ends with the formatted time.
					String report_string = target + ">" + reason + ">" + formatter.format(date);
					List<String> report = (List<String>) cfg.getList("Reports");
					report.add(report_string);
					cfg.set("Reports", report);
					cfg.save(file);
					p.sendMessage(prefix + "you successfully reported §c" + target + "§r. [§c" + reason + "§r]");
					p.closeInventory();
					// The notice goes to every online player holding the reports permission, and
					// this includes the reporter if they hold it.
					if (Main.getMain().getCfg().getBoolean("Settings.NewReportMessage")) {
						for (Player all : Bukkit.getOnlinePlayers()) {
							if (all.hasPermission(Main.getMain().getCfg().getString("Settings.Permissions.reports") )) {
								all.sendMessage(prefix + p.getName() + " reported §c§l" + target + " §rfor §c§l" + reason + ". §r[" + formatter.format(date) + "]");
							}
						}
					}
				}
			} else if (e.getInventory().equals(CMD_Reports.inv.get(e.getWhoClicked().getName()))) {
				e.setCancelled(true);
				if (e.getCurrentItem().getType().equals(Material.BARRIER)) {
					String[] s = e.getCurrentItem().getItemMeta().getDisplayName().split(" > ");
					String name = s[0];
					String reason = s[1];
					List<String> lore_old = e.getCurrentItem().getItemMeta().getLore();
					String date = lore_old.get(0);
					
					ItemStack close = new ItemStack(Material.BARRIER);
					ItemMeta item_meta = close.getItemMeta();
					item_meta.setDisplayName("§cClose");
					close.setItemMeta(item_meta);
					
					ItemStack tp = new ItemStack(Material.ENDER_PEARL);
					ItemMeta tp_meta = tp.getItemMeta();
					tp_meta.setDisplayName("§5Teleport");
					tp.setItemMeta(tp_meta);
					
					ItemStack ban = new ItemStack(Material.DIAMOND_SWORD);
					ItemMeta ban_meta = ban.getItemMeta();
					ban_meta.setDisplayName("§cBan (perm)");
					ban.setItemMeta(ban_meta);
					
					ItemStack kick = new ItemStack(Material.IRON_SWORD);
					ItemMeta kick_meta = kick.getItemMeta();
					kick_meta.setDisplayName("§6Kick");
					kick.setItemMeta(kick_meta);
					
					// the title carries the report so the action menu can find it again
					Inventory inv = Bukkit.createInventory(null, 54, name + " > " + reason + " > " + date);
					this.inv.put(e.getWhoClicked().getName(), inv);
					// Every slot gets a pane with a blank-looking name, so only the four action
					// items placed next stand out.
					for (int i = 0; i < 54; i++) {
						ItemStack place_holder = new ItemStack(Material.GRAY_STAINED_GLASS_PANE);
						ItemMeta place_meta = place_holder.getItemMeta();
						place_meta.setDisplayName("§8");
						place_meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
						place_holder.setItemMeta(place_meta);
						inv.setItem(i, place_holder);
					}
					// Slot 22 is close, 29 kick, 31 teleport and 33 ban; the branches below tell
					// them apart by material, not by slot.
					inv.setItem(22, close);
					inv.setItem(31, tp);
					inv.setItem(29, kick);
					inv.setItem(33, ban);
					Player p = (Player) e.getWhoClicked();
					p.openInventory(inv);
				}
			} else if (e.getInventory().equals(inv.get(e.getWhoClicked().getName()))) {
			e.setCancelled(true);

			// r[0] is the reported name, r[1] the reason and r[2] the date.
			String[] r = e.getView().getTitle().split(" > ");
			String report = r[0] + ">" + r[1] + ">" + r[2];
			if (e.getCurrentItem().getType().equals(Material.BARRIER)) {
				// Closing removes the matching entry from the list held by cfg and writes cfg to
				// the file.
				cfg.getList("Reports").remove(report);
				cfg.save(file);
				e.getWhoClicked().closeInventory();
				e.getWhoClicked().sendMessage(prefix + "§cYou closed the report.");
			} else if (e.getCurrentItem().getType().equals(Material.ENDER_PEARL)) {
				Player target = Bukkit.getPlayer(r[0]);
				Player p = (Player) e.getWhoClicked();
				// If the target is offline the menu stays open and nothing changes in the file.
				if (target != null) {
					p.teleport(target.getLocation());
					p.closeInventory();
					p.sendMessage(prefix + "§cYou teleported to " + target.getName() + ".");
				} else {
					p.sendMessage(prefix + "§c" + r[0] + " is offline.");
				}
			} else if (e.getCurrentItem().getType().equals(Material.IRON_SWORD)) {
				Player target = Bukkit.getPlayer(r[0]);
				Player p = (Player) e.getWhoClicked();
				if (target != null) {
					
					// The kick text is Settings.KickMessage with & turned into the § colour sign
					// and %REASON% replaced by the report reason.
					target.kickPlayer(Main.getMain().getCfg().getString("Settings.KickMessage")
							.replace('&', '§')
							.replace("%REASON%", r[1]));
					
					p.sendMessage(prefix + "§cYou kicked " + target.getName() + " for " + r[1] + ".");
					cfg.getList("Reports").remove(report);
					cfg.save(file);
					p.closeInventory();
				} else {
					// The report is removed even when the target is offline and no kick happens.
					cfg.getList("Reports").remove(report);
					cfg.save(file);
					p.closeInventory();
					p.sendMessage(prefix + "§c" + r[0] + " is offline. Can not kick them.");
				}
			} else if (e.getCurrentItem().getType().equals(Material.DIAMOND_SWORD)) {
				Player target = Bukkit.getPlayer(r[0]);
				Player p = (Player) e.getWhoClicked();
				if (target != null) {
					
					// An online target is first kicked with the ban text and then added, below, to
					// the name ban list with no expiry date and the clicking player as source.
					target.kickPlayer(Main.getMain().getCfg().getString("Settings.BanMessage").replace('&', '§').replace("%REASON%", r[1]));
					p.sendMessage(prefix + "§cYou banned " + target.getName() + " for " + r[1] + ".");
					cfg.getList("Reports").remove(report);
					cfg.save(file);
					p.closeInventory();
					Bukkit.getBanList(BanList.Type.NAME).addBan(target.getName(), Main.getMain().getCfg().getString("Settings.BanMessage").replace('&', '§').replace("%REASON%", r[1]), null, p.getName());
				} else {
					p.sendMessage(prefix + "§cYou banned " + r[0] + " for " + r[1] + ".");
					cfg.getList("Reports").remove(report);
					cfg.save(file);
					p.closeInventory();
					// An offline target is banned by the name taken from the title.
					Bukkit.getBanList(BanList.Type.NAME).addBan(r[0], Main.getMain().getCfg().getString("Settings.BanMessage").replace('&', '§').replace("%REASON%", r[1]), null, p.getName());
				}
			}
		  }
		} catch(NullPointerException ex) {}
	}
}
