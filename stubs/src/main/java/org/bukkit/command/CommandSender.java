/* Stand-in for the Bukkit API: one who types commands and gets messages. The console holds every permission. */
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;

public class CommandSender {

	private final String name;
	/** Every message this sender got, in order. */
	public final List<String> messages = new ArrayList<>();

	public CommandSender(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		messages.add(message);
		Server.print("[to " + name + "] " + message);
	}

	public boolean hasPermission(String permission) {
		return true;
	}
}
