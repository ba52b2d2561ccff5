/*
 * Handles two commands: /minetags shows version and usage or, with "reload", calls
 * MineTags.reload, while /trending reads an optional one-based page number and fetches that page
 * of five hashtags on an async scheduler task. The task keeps the last line of the HTTP response,
 * splits it on pipes and sends one numbered, colored multi-line message back to the sender.
 */
package com.dalbevio.MineTags;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class Commands implements CommandExecutor {
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("minetags")) {
			if (args.length > 0 && args[0].equalsIgnoreCase("reload")) {
				MineTags.reload(); sender.sendMessage(ChatColor.GREEN + "MineTags reloaded"); return true;
			} else {
				sender.sendMessage(ChatColor.DARK_AQUA + "MineTags v2.2 by examplecreator");
				sender.sendMessage(ChatColor.DARK_AQUA + "/trending, /minetags, /minetags reload");
				return true;
			}
		} else if (cmd.getName().equalsIgnoreCase("trending")) {
			// The limit is fixed at 5, and page is zero-based inside this method.
			int limit = 5; int page = 0;
			if (args.length > 0) {
				// An argument of "3" gives page 2, and "0" or a negative value clamps to 0; after
				// a non-numeric argument the error is sent but page one is still fetched.
				try {page = Math.max(0, Integer.parseInt(args[0]) - 1);} 
				catch (NumberFormatException e) {sender.sendMessage(ChatColor.RED + "Page must be a number");}
			}
			// This copy exists because the anonymous Runnable can only capture effectively final
			// locals, and page is reassigned above.
			int pageIndex = page;
			MineTags.plugin.getServer().getScheduler().runTaskAsynchronously(MineTags.plugin, new Runnable() { public void run() {
			int page = pageIndex;
			String message = ChatColor.GOLD + "----------------------------------------\n";
			message = message + ChatColor.DARK_AQUA + "MineTags " + ChatColor.WHITE + "Top Trending Hashtags - Page " + (page + 1) + "\n";
			message = message + ChatColor.GOLD + "----------------------------------------\n";
			try {
				String data = null;
				URL url = new URL("http://api.minetags.example/minetags/plugin/YOUR_PLUGIN_ID/trending.php?limit=" + limit + "&page=" + page + "&version=2.2&key=YOUR_API_KEY");
				URLConnection connection = url.openConnection();
				connection.connect();
				try (BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
					String inputLine;
					// Only the last line of the response is kept
					while ((inputLine = in.readLine()) != null) {
						data = inputLine;
					}
				}
				// A null, empty or pipe-free line counts as no results: page 0 reports that none
				// were found, and later pages report the end.
				if (data == null || data.isEmpty() || !data.contains("|")) {
					if (page == 0) message = message + ChatColor.WHITE + "No trending hashtags could be found!\n"; 
					else message = message + ChatColor.WHITE + "That's all of the pages!\n";
				} else {
					String[] hashtags = data.split("\\|");
					// Numbering carries on across pages, so index 2 (user page 3) starts at 5 * 2 + 1 = 11.
					int i = (limit * page) + 1;
					for (String hashtag: hashtags) {
						message = message + ChatColor.WHITE + i + ". " + MineTags.color + "#" + hashtag + "\n";
						i++;
					}
				}
				message = message + ChatColor.GOLD + "----------------------------------------\n";
			} 
			catch (IOException e) {e.printStackTrace(); message = message + ChatColor.RED + "Could not load trending hashtags\n";} 
			// On IOException the error line takes the place of the closing divider.
			sender.sendMessage(message);
			}});
			// Returns true at once, before the async fetch has finished.
			return true;
		} else {return false;} 
	}
}
