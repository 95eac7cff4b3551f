/*
 * Builds a chest menu that lists the report reasons from the config as glowing coal items, one per
 * reason. Each menu is stored in a static map under the reporter's name, so it can later be found
 * by that name.
 */
package bramebex.com.utils;

import bramebex.com.main.Main;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class InventoryHandler {
	
	public static class ReportInv {
		
		/**
		 * Keyed by reporter name; nothing here removes entries.
		 */
		public static Map<String, Inventory> inv = new HashMap<String, Inventory>();
		
		public static void open(Player p, String target) {
			// Each call replaces the reporter's entry in the static map; the title is the target's name.
			Inventory inv = Bukkit.createInventory(null, InventoryType.CHEST, target);
			ReportInv.inv.put(p.getName(), inv);
			
			// With an empty or missing reason list, the loop body never runs and no menu is shown.
			for (String s : Main.getMain().getCfg().getStringList("Settings.Reasons")) {
				ItemStack item = new ItemStack(Material.COAL);
				ItemMeta item_meta = item.getItemMeta();
				
				item_meta.setDisplayName("§c" + s);
				// The hidden enchantment only adds the glow effect.
				item_meta.addEnchant(Enchantment.DURABILITY, 1, true);
				item_meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
				item.setItemMeta(item_meta);
				
				// A chest has 27 slots, and leftovers that addItem returns are ignored, so extra
				// reasons are dropped.
				inv.addItem(item);
				p.openInventory(inv);
			}
		}
		
	}
	
}
