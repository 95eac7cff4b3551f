/*
 * Serves the reports command for players with the reports permission. With no arguments it reloads
 * the shared report file and shows each stored name>reason>date entry as a barrier item in a
 * chest. The item names and lore are later parsed by InventoryInteract to open the action menu.
 * The "clear" argument needs a second permission; it deletes the file and writes an empty Reports
 * list in its place.
 */
package bramebex.com.commands;

import bramebex.com.listeners.InventoryInteract;
import bramebex.com.main.Main;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CMD_Reports implements CommandExecutor {

	/**
	 * Binds this executor to the "reports" command of the plug-in.
	 */
	public CMD_Reports(Main main) {
		main.getCommand("reports").setExecutor(this);
	}
	
	String prefix = Main.getMain().getPrefix();
	String noperm = Main.getMain().getNoPerm();
	
	/**
	 * Static so InventoryInteract can match clicks against it. Each listing replaces the lister's
	 * entry, keyed by name, with a new inventory.
	 */
	public static Map<String, Inventory> inv = new HashMap<String, Inventory>();

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!(sender instanceof Player)) {
			 sender.sendMessage(noperm);
		} else {
			Player p = (Player) sender;
			// Both listing and clearing pass through this permission check, and clearing also
			// needs clear_all.
			if (p.hasPermission(Main.getMain().getCfg().getString("Settings.Permissions.reports"))) {
				if (args.length == 0) {
					// A new chest is built on every call, so the listing shows the file as it is
					// at that moment.
					Inventory inv = Bukkit.createInventory(null, InventoryType.CHEST, "Reports");
					// The chest is stored before it is filled and opened, so that clicks in it are
					// recognised as clicks in the report list.
					CMD_Reports.inv.put(p.getName(), inv);
					InventoryInteract.file = new File(Main.getMain().getDataFolder() + "/reports", "reports.yml");
					InventoryInteract.cfg = YamlConfiguration.loadConfiguration(InventoryInteract.file);
					for (String s : InventoryInteract.cfg.getStringList("Reports")) {
						// entries are stored as name>reason>date
						String[] array = s.split(">");
						String name = array[0];
						String reason = array[1];
						String date = array[2];
						// Online status is only whether getPlayer finds the name now; the lore is
						// not updated while the chest stays open.
						Player target = Bukkit.getPlayer(name);
						ItemStack item = new ItemStack(Material.BARRIER);
						ItemMeta item_meta = item.getItemMeta();
						
						if (target != null) {
							item_meta.setDisplayName(name + " > " + reason);
							List<String> lore = new ArrayList<String>();
							lore.add(date);
							lore.add("§aOnline");
							item_meta.setLore(lore);
						} else {
							item_meta.setDisplayName(name + " > " + reason);
							List<String> lore = new ArrayList<String>();
							lore.add(date);
							lore.add("§cOffline");
							item_meta.setLore(lore);
						}
						item.setItemMeta(item_meta);
						
						inv.addItem(item);
						
					}
					p.openInventory(inv);
				} else if (args.length == 1) {
					if (args[0].equalsIgnoreCase("clear")) {
						if (p.hasPermission(Main.getMain().getCfg().getString("Settings.Permissions.clear_all"))) {
							InventoryInteract.file = new File(Main.getMain().getDataFolder() + "/reports", "reports.yml");
							InventoryInteract.cfg = YamlConfiguration.loadConfiguration(InventoryInteract.file);
							// The count is read before the file is deleted, so it is the number of
							// entries removed.
							p.sendMessage(prefix + "§cYou cleared all " + "§r§l" + InventoryInteract.cfg.getStringList("Reports").size() + "§c reports.");
							InventoryInteract.file.delete();
							// The file is recreated only if the delete worked, with its directory,
							// an empty file and an empty Reports list, so later reads find the key
							// present.
							if (!InventoryInteract.file.exists()) {
								File dir = InventoryInteract.file.getParentFile();
								dir.mkdirs();
								try {
									InventoryInteract.file.createNewFile();
								} catch (IOException e) {}
								List<String> list = new ArrayList<String>();
								InventoryInteract.cfg.set("Reports", list);
								
								try {
									InventoryInteract.cfg.save(InventoryInteract.file);
								} catch (IOException e1) {
									e1.printStackTrace();
								}
							}
						} else {
							p.sendMessage(noperm);
						}
					} else {
						p.sendMessage(prefix + cmd.getUsage());
					}
				} else {
					p.sendMessage(prefix + cmd.getUsage());
				}
			} else {
				p.sendMessage(noperm);
			}
		}
		return true;
	}
}
