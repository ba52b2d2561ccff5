package org.bukkit.plugin.java;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Objects;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.yaml.snakeyaml.Yaml;

/** Stand-in for Bukkit's JavaPlugin; it is its own config too. */
public abstract class JavaPlugin {
	private Server server;
	private Path configFile;
	private Map<String, Object> config;

	public void init(Server server, String name) {
		this.server = server;
		configFile = Path.of("plugins", name, "config.yml");
	}

	public abstract void onEnable();

	public Server getServer() {
		return server;
	}

	public Command getCommand(String name) {
		return server.getPluginCommand(name);
	}

	public Logger getLogger() {
		return Logger.getGlobal();
	}

	public void saveDefaultConfig() {
		try {
			Files.createDirectories(configFile.getParent());
			if (Files.notExists(configFile)) Files.copy(getClass().getResourceAsStream("/config.yml"), configFile);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void reloadConfig() {
		try {
			// Throws if the file is missing and sets no jar defaults, unlike Bukkit.
			config = new Yaml().load(Files.readString(configFile));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public JavaPlugin getConfig() {
		return this;
	}

	public String getString(String key) {
		// A missing key gives null here, not Bukkit's default.
		return Objects.toString(config.get(key), null);
	}

	public boolean getBoolean(String key) {
		return Boolean.TRUE.equals(config.get(key));
	}
}
