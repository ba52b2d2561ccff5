/*
 * Plugin entry class that holds the single instance and the parsed config in static fields, which
 * Commands reads. onEnable sets the static instance first, writes the default config if absent,
 * registers both commands and the Chat listener, then calls reload. reload runs again on
 * "/minetags reload" and overwrites the same fields.
 */
package com.dalbevio.MineTags;

import java.util.logging.Level;

import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;

public class MineTags extends JavaPlugin{
	
	/**
	 * Set in onEnable; reload and the trending command dereference it, so neither works before the
	 * plugin is enabled.
	 */
	public static MineTags plugin = null;
	static String hashtagColor = null;
	static Boolean useGlobalDatabase = null;
	static Boolean usePermissions = null;
	/**
	 * Colour used for hashtags in chat, derived from hashtag-color by reload.
	 */
	static ChatColor color = null;
	
	public void onEnable(){
		//Set the instance
		plugin = this;
		//MineTags Initialization
		this.saveDefaultConfig();
		this.getCommand("minetags").setExecutor(new Commands());
		this.getCommand("trending").setExecutor(new Commands());
		this.getServer().getPluginManager().registerEvents(new Chat(), plugin);
		MineTags.reload();
	}
	
	public void onDisable(){}
	
	public static void reload(){
		plugin.reloadConfig();
		//loading hashtag color value
		hashtagColor = plugin.getConfig().getString("hashtag-color");
		// Maps a single colour code character, digits 0 to 9 or letters a to f in either case, to
		// its ChatColor; for example "c" or "C" gives RED.
		switch(hashtagColor){
			case "0":
				color = ChatColor.BLACK;
				break;
			case "1":
				color = ChatColor.DARK_BLUE;
				break;
			case "2":
				color = ChatColor.DARK_GREEN;
				break;
			case "3":
				color = ChatColor.DARK_AQUA;
				break;
			case "4":
				color = ChatColor.DARK_RED;
				break;
			case "5":
				color = ChatColor.DARK_PURPLE;
				break;
			case "6":
				color = ChatColor.GOLD;
				break;
			case "7":
				color = ChatColor.GRAY;
				break;
			case "8":
				color = ChatColor.DARK_GRAY;
				break;
			case "9":
				color = ChatColor.BLUE;
				break;
			case "a":
			case "A":
				color = ChatColor.GREEN;
				break;
			case "b":
			case "B":
				color = ChatColor.AQUA;
				break;
			case "c":
			case "C":
				color = ChatColor.RED;
				break;
			case "d":
			case "D":
				color = ChatColor.LIGHT_PURPLE;
				break;
			case "e":
			case "E":
				color = ChatColor.YELLOW;
				break;
			case "f":
			case "F":
				color = ChatColor.WHITE;
				break;
			// Any other value, such as "g" or "12", falls back to DARK_AQUA and logs a warning.
			default:
				color = ChatColor.DARK_AQUA;
				plugin.getLogger().log(Level.WARNING, "The hashtag-color property was invalid");
		}
		// Bukkit's getBoolean returns false when the key is missing.
		useGlobalDatabase = plugin.getConfig().getBoolean("use-global-database");
		usePermissions = plugin.getConfig().getBoolean("use-permissions");
	}
}
