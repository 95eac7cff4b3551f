/*
 * Serves the reportgui command. With no arguments it prints the plug-in name and version, "help"
 * lists the commands, and "reload" rereads the main config and the report config held in
 * InventoryInteract's static fields. The reload is guarded by a permission node read from the main
 * config. Any other argument, or more than one, gets the usage line.
 */
package bramebex.com.commands;

import bramebex.com.listeners.InventoryInteract;
import bramebex.com.main.Main;

import java.io.IOException;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;

public class CMD_ReportGui implements CommandExecutor {

	/**
	 * Binds this executor to the "reportgui" command of the plug-in.
	 */
	public CMD_ReportGui(Main main) {
		main.getCommand("reportgui").setExecutor(this);
	}
	
	String prefix = Main.getMain().getPrefix();
	String noperm = Main.getMain().getNoPerm();
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (args.length == 0) {
			// The version shown joins the description version, a literal "b" and the build number,
			// so version 1.0 with build 3 prints as "1.0b3".
			sender.sendMessage(prefix + Main.getMain().getName() + " by PluginAuthor. Version " + Main.getMain().getDescription().getVersion() + "b" + Main.getMain().getBuild());
			sender.sendMessage(prefix + "use /reportgui help to get help");
			sender.sendMessage(prefix + "visit my website at " + "https://plugin-author.example/");
		} else if (args.length == 1) {
			if (args[0].equalsIgnoreCase("help")) {
				sender.sendMessage("---------------------------------");
				sender.sendMessage(prefix + "/report <player>");
				sender.sendMessage(prefix + "/reports [<clear>]");
				sender.sendMessage(prefix + "/reportgui [<help/reload>]");
				sender.sendMessage("---------------------------------");
			} else if (args[0].equalsIgnoreCase("reload")) {
				// The permission node is looked up in the config on every call, so a changed node
				// applies after the next reload.
				if (sender.hasPermission(Main.getMain().getCfg().getString("Settings.Permissions.reload"))) {
					try {
						// Main config first, then the report file held in InventoryInteract's
						// static fields. Success is told only once the main config has been read.
						Main.getMain().getCfg().load(Main.getMain().getFile());
						sender.sendMessage(prefix + "reloaded successfully.");
						// InventoryInteract.cfg is first set by InventoryInteract's constructor,
						// so the listener must have been created before a reload runs.
						InventoryInteract.cfg.load(InventoryInteract.file);
					} catch (IOException | InvalidConfigurationException e) {
						// A failed load only prints a stack trace to the console, and the sender
						// gets no error message.
						e.printStackTrace();
					}
				} else {
					sender.sendMessage(noperm);
				}
			} else {
				// The usage line is shown for an unknown single argument and, below, for two or
				// more arguments.
				sender.sendMessage(prefix + cmd.getUsage());
			}
		} else {
			sender.sendMessage(prefix + cmd.getUsage());
		}
		return true;
	}
}
