/*
 * Runs the plugin's startup and serves as a shared place for its settings. On enable it writes the
 * bundled default config if none exists, stores itself in a static field, and loads config.yml
 * into cfg. It turns the prefix and no-permission texts into color-coded strings, then constructs
 * the listener and command objects, handing each this plugin.
 */
package bramebex.com.main;

import bramebex.com.commands.CMD_Report;
import bramebex.com.commands.CMD_ReportGui;
import bramebex.com.commands.CMD_Reports;
import bramebex.com.listeners.InventoryInteract;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	/**
	 * Set in onEnable, so getMain returns null until the plugin has been enabled.
	 */
	private static Main main;
	
	private String prefix;
	private String noPerm;
	
	private Integer build;
	
	private FileConfiguration cfg;
	private File file;
	
	private FileConfiguration userCfg;
	private File userFile;
	
	@Override
	public void onEnable() {
		
		// Must come before loading config.yml so the file exists on a first start.
		this.saveDefaultConfig();
		
		// Set early because code such as InventoryHandler reads settings through getMain rather
		// than a passed reference.
		setMain(this);
		
		setFile(new File(getDataFolder(), "config.yml"));
		setCfg(YamlConfiguration.loadConfiguration(file));
		
		// An example: "&6[Report]" becomes "§6[Report] §r"; the trailing reset keeps the prefix
		// color off the message that follows. A missing key makes getString return null, and the
		// replace call then throws.
		setPrefix(cfg.getString("Main.Prefix").replace('&', '§')  + " §r");
		setNoPerm(cfg.getString("Main.NoPerm").replace('&', '§'));
		
		// listeners
		new InventoryInteract(this);
		
		// commands
		new CMD_Report(this);
		new CMD_Reports(this);
		new CMD_ReportGui(this);
		
		setBuild(28);
		
	}
	
	public static Main getMain() {
		return main;
	}
	
	public static void setMain(Main main) {
		Main.main = main;
	}
	
	public String getPrefix() {
		return prefix;
	}
	
	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}
	
	public String getNoPerm() {
		return noPerm;
	}
	
	public void setNoPerm(String noPerm) {
		this.noPerm = noPerm;
	}
	
	public FileConfiguration getCfg() {
		return cfg;
	}
	
	public void setCfg(FileConfiguration cfg) {
		this.cfg = cfg;
	}
	
	public File getFile() {
		return file;
	}
	
	public void setFile(File file) {
		this.file = file;
	}
	
	public Integer getBuild() {
		return build;
	}
	
	public void setBuild(Integer build) {
		this.build = build;
	}
	
	public FileConfiguration getUserCfg() {
		return userCfg;
	}
	
	public void setUserCfg(FileConfiguration userCfg) {
		this.userCfg = userCfg;
	}
	
	public File getUserFile() {
		return userFile;
	}
	
	public void setUserFile(File userFile) {
		this.userFile = userFile;
	}
}
