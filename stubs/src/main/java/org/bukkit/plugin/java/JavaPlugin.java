// Stand-in for the Bukkit API: the config is the packed config.yml.
package org.bukkit.plugin.java;

import org.bukkit.command.*;
import org.bukkit.configuration.file.FileConfiguration;

public class JavaPlugin {

	FileConfiguration config = new FileConfiguration(getClass().getResourceAsStream("/config.yml"));

	public FileConfiguration getConfig() {
		return config;
	}

	/**
	 * Writes nothing, unlike Bukkit, which copies config.yml out.
	 */
	public void saveDefaultConfig() {
	}

	public void onEnable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
