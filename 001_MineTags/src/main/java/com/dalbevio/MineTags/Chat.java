/*
 * Runs on each chat message. The message is split on single spaces. When the global database is
 * on, each hashtag word is submitted by a blocking HTTP request. Each hashtag word is then wrapped
 * in colour codes, and the words are rejoined into the event.
 */
package com.dalbevio.MineTags;

import java.io.IOException;
import java.net.URL;
import java.net.URLEncoder;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

/** Colours chat hashtags and, with use-global-database, sends them to the trending service. */
public class Chat implements Listener {

	@EventHandler
	public void onChat(AsyncPlayerChatEvent event){
		if(MineTags.usePermissions && !event.getPlayer().hasPermission("minetags.use")){
			return;
		}
		// Limit -1 keeps empty words, so "a  b " rejoins with both spaces intact.
		String[] words = event.getMessage().split(" ", -1);
		for(int i = 0; i < words.length; i++){
			if(words[i].startsWith("#") && words[i].length() > 1){
				if(MineTags.useGlobalDatabase){
					try{
						new URL("http://trendsource.example/minetags/test/submit.php?hashtag=" + URLEncoder.encode(words[i].substring(1), "UTF-8")).openStream().close();
					} catch(IOException e){
						e.printStackTrace();
					}
				}
				words[i] = MineTags.color + words[i] + ChatColor.RESET;
			}
		}
		event.setMessage(String.join(" ", words));
	}
}
