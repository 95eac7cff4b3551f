/* Stand-in for the Bukkit API: static access to the running stand-in server. */
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {

	static Server server;

	public static Server getServer() {
		return server;
	}

	/**
	 * This stub finds only an exact name, case ignored; Bukkit's getPlayer also matches a name's
	 * start when none matches exactly.
	 */
	public static Player getPlayer(String name) {
		return server.players.get(name.toLowerCase());
	}

	public static Collection<Player> getOnlinePlayers() {
		return server.players.values();
	}

	public static PluginManager getPluginManager() {
		return server.pluginManager;
	}

	public static Command getPluginCommand(String name) {
		return server.commands.get(name);
	}

	public static BanList getBanList(BanList.Type type) {
		return server.bans;
	}

	public static Inventory createInventory(Object owner, InventoryType type, String title) {
		return new Inventory(type.size, title);
	}

	public static Inventory createInventory(Object owner, int size, String title) {
		return new Inventory(size, title);
	}
}
