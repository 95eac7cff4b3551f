/* Stand-in for the Bukkit API: the server's list of banned names. */
package org.bukkit;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class BanList {

	public enum Type { NAME }

	private record Ban(String reason, Date expires) {}

	private final Map<String, Ban> bans = new HashMap<>();

	/** A null expiry makes the ban permanent. */
	public void addBan(String target, String reason, Date expires, String source) {
		bans.put(target.toLowerCase(), new Ban(reason, expires));
		Server.print(source + " banned " + target + (expires == null ? " permanently" : " until " + expires) + ": " + reason);
	}

	public boolean isBanned(String target) {
		Ban ban = bans.get(target.toLowerCase());
		return ban != null && (ban.expires == null || ban.expires.after(new Date()));
	}

	String reason(String target) {
		return bans.get(target.toLowerCase()).reason;
	}
}
