/* Stand-in for the Bukkit API: the item kinds the plug-in uses. */
package org.bukkit;

public enum Material { COAL, BARRIER, ENDER_PEARL, DIAMOND_SWORD, IRON_SWORD, GRAY_STAINED_GLASS_PANE }
