/*
 * Handles the report command for a player: it checks that the named target is online and is not
 * the sender, reloads the shared report file and refuses a target who already has an entry.
 * Otherwise it opens the reason menu from InventoryHandler for that target, and the click listener
 * then stores the report.
 */
package bramebex.com.commands;

import bramebex.com.listeners.InventoryInteract;
import bramebex.com.main.Main;
import bramebex.com.utils.InventoryHandler;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class CMD_Report implements CommandExecutor {

	/**
	 * Registers this instance as the executor of the "report" command declared by the plug-in.
	 */
	public CMD_Report(Main main) {
		main.getCommand("report").setExecutor(this);
	}
	
	/**
	 * Field initializers run when the executor is built, so Main.getMain() must already return the
	 * plug-in at that point.
	 */
	private String prefix = Main.getMain().getPrefix();
	private String noperm = Main.getMain().getNoPerm();
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!(sender instanceof Player)) {
			 sender.sendMessage(noperm);
		} else {
			Player p = (Player) sender;
			if (args.length == 1) {
				Player target = Bukkit.getPlayer(args[0]);
				// Bukkit.getPlayer gives null when no online player matches, and that case reaches
				// the catch below, which sends the same "not online" message.
				try {
				if(!target.isOnline()) {
					p.sendMessage(prefix + "§c" + args[0] + " §8is not online.");
					return true;
				}
				} catch (NullPointerException ex) {
					p.sendMessage(prefix + "§c" + args[0] + " §8is not online.");
					return true;
				}
				if (p.equals(target)) {
					p.sendMessage(prefix + "you can't report yourself.");
					return true;
				}
				// Reassigning the static fields shared with InventoryInteract means its later
				// saves go to the file loaded here.
				InventoryInteract.file = new File(Main.getMain().getDataFolder() + "/reports", "reports.yml");
				InventoryInteract.cfg = YamlConfiguration.loadConfiguration(InventoryInteract.file);
				// Entries are stored as name>reason>date, so only the first segment is compared;
				// "Alex>Spam>…" blocks a new report on Alex whatever the reason.
				if (InventoryInteract.cfg.getStringList("Reports").stream().anyMatch(r -> r.split(">")[0].equals(target.getName()))) {
					p.sendMessage(prefix + "§c" + target.getName() + " §rhas already been reported.");
					return true;
				}
				InventoryHandler.ReportInv.open(p, target.getName());
			} else {
				p.sendMessage(prefix + cmd.getUsage());
			}
		}
		return true;
	}
}
