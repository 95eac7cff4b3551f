/* Stand-in for the Bukkit API: a player on the stand-in server. */
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class Player extends CommandSender {

	private final Set<String> permissions;
	private Location location;
	private InventoryView view;
	/** The message of the last kick, null while none. */
	public String kickMessage;

	public Player(String name, Set<String> permissions, Location location) {
		super(name);
		this.permissions = permissions;
		this.location = location;
	}

	@Override
	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public boolean isOnline() {
		return Bukkit.getPlayer(getName()) == this;
	}

	public Location getLocation() {
		return location;
	}

	public boolean teleport(Location location) {
		this.location = location;
		Server.print(getName() + " teleported to " + location);
		return true;
	}

	public void kickPlayer(String message) {
		kickMessage = message;
		Server.print(getName() + " kicked: " + message);
		Bukkit.getServer().quit(getName());
	}

	/**
	 * After closeInventory this stub returns null, whereas Bukkit's getOpenInventory then gives
	 * the player's own inventory view.
	 */
	public InventoryView getOpenInventory() {
		return view;
	}

	public InventoryView openInventory(Inventory inventory) {
		view = new InventoryView(this, inventory);
		Server.print(getName() + " opened \"" + view.getTitle() + "\"" + inventory);
		return view;
	}

	public void closeInventory() {
		if (view != null) {
			Server.print(getName() + " closed \"" + view.getTitle() + "\"");
			view = null;
		}
	}
}
