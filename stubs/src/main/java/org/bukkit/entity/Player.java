package org.bukkit.entity;

import java.util.Set;

import org.bukkit.command.CommandSender;

/** Stand-in for Bukkit's Player. */
public record Player(Set<String> permissions) implements CommandSender {
	/**
	 * No op or default permissions here.
	 */
	public boolean hasPermission(String name) {
		return permissions.contains(name);
	}

	public void sendMessage(String message) {
		System.out.println(message);
	}
}
