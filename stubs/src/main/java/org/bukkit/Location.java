/* Stand-in for the Bukkit API: a spot in the world. */
package org.bukkit;

public record Location(double x, double y, double z) {}
