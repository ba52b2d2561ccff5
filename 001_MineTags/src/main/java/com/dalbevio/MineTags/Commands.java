/*
 * Handles the two plugin commands. "minetags" either reloads the config through MineTags.reload or
 * prints an info line and the command list. "trending" fetches one page of hashtags over HTTP off
 * the main thread and sends them back as a single multi-line chat message. The task reads the
 * static MineTags.plugin and MineTags.color, so the plugin must be enabled before any command
 * runs.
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

	/**
	 * Returns true for both handled commands so the server prints no usage text; any other command
	 * returns false.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		if(cmd.getName().equalsIgnoreCase("minetags")){
			// No argument, or any first argument other than reload, falls through to the info
			// lines.
			if(args.length > 0 && args[0].equalsIgnoreCase("reload")){
				MineTags.reload();
				sender.sendMessage(ChatColor.GREEN + "MineTags reloaded");
				return true;
			}
			sender.sendMessage(ChatColor.DARK_AQUA + "MineTags v2.0 by tagsmith");
			sender.sendMessage(ChatColor.DARK_AQUA + "/trending, /minetags, /minetags reload");
			return true;
		}
		else if(cmd.getName().equalsIgnoreCase("trending")){
			// The page number, at least 0, goes to the server, and the header shows it plus one, so
			// running the command with no argument requests page=0 and shows "Page 1".
			int limit = 5;
			int page = 0;
			if(args.length > 0){
				try{
					page = Math.max(0, Integer.parseInt(args[0]));
				} 
				catch(NumberFormatException e){
					// The request still goes ahead afterwards with page 0, so "/trending abc"
					// sends this error and then shows Page 1.
					sender.sendMessage(ChatColor.RED + "Page must be a number");
				}
			}
			// A separate copy is needed because the anonymous Runnable can only capture
			// effectively final locals, and page is reassigned above.
			int pageIndex = page;
			// The HTTP call runs on a scheduler worker thread so a slow or failing request does
			// not stall the server's main thread.
			MineTags.plugin.getServer().getScheduler().runTaskAsynchronously(MineTags.plugin, new Runnable(){ public void run(){
			int page = pageIndex;
			String message = ChatColor.GOLD + "----------------------------------------\n";
			message += ChatColor.DARK_AQUA + "MineTags " + ChatColor.WHITE + "Top Trending Hashtags - Page " + (page+1) + "\n";
			message += ChatColor.GOLD + "----------------------------------------\n";
			try{
				String data = null;
				
				URL url = new URL("http://trendsource.example/minetags/test/trending.php?limit=" + limit + "&page=" + page);
				URLConnection connection = url.openConnection();
				connection.connect();
				try(BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()))){
					String inputLine;
					// only the last line of the response is kept
					while ((inputLine = in.readLine()) != null){
						data = inputLine;
					}
				}
				
				// Null means the response had no lines; an empty last line is also treated as no
				// results.
				if(data != null && !data.isEmpty()){
					// hashtags come back separated by '|'
					String[] hashtags = data.split("\\|");
					int rank = 1;
					for(String hashtag : hashtags){
						message += ChatColor.WHITE + "" + rank + ". " + MineTags.color + "#" + hashtag + "\n";
						rank++;
					}
				}
				else{
					// An empty first page means nothing is trending; an empty later page means the
					// user has paged past the end.
					if(page == 0){
						message += ChatColor.WHITE + "No trending hashtags could be found!\n";
					}
					else{
						message += ChatColor.WHITE + "That's all of the pages!\n";
					}
				}
				message += ChatColor.GOLD + "----------------------------------------\n";
			} catch(IOException e){
				e.printStackTrace();		
				message += ChatColor.RED + "Could not load trending hashtags\n";
			}
			sender.sendMessage(message);
			}});
			return true;
		}
		return false;
	}
}
