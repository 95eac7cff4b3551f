/* Stand-in for the Bukkit API: kinds of inventory, with their number of slots. */
package org.bukkit.event.inventory;

public enum InventoryType {
	CHEST(27);

	public final int size;

	InventoryType(int size) {
		this.size = size;
	}
}
