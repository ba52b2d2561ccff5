package org.bukkit;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/** Stand-in for the Bukkit server: runs plugin.yml's plugin, and console lines as commands or chat. */
public class Server {
	private final Map<String, Command> commands = new HashMap<>();
	private final List<Listener> listeners = new ArrayList<>();
	private final List<Thread> tasks = new ArrayList<>();
	private final Player player;

	public Server(String... permissions) throws ReflectiveOperationException {
		player = new Player(Set.of(permissions));
		Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
			commands.put((String) name, new Command((String) name));
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, (String) description.get("name"));
		plugin.onEnable();
	}

	public Command getPluginCommand(String name) {
		return commands.get(name);
	}

	/** The stand-in server is its own plugin manager and scheduler. */
	public Server getPluginManager() {
		return this;
	}

	public Server getScheduler() {
		return this;
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		// The plugin argument is ignored here, while Bukkit ties the listener to it.
		listeners.add(listener);
	}

	public void runTaskAsynchronously(JavaPlugin plugin, Runnable task) {
		tasks.add(new Thread(task));
		tasks.get(tasks.size() - 1).start();
	}

	/** Waits for the async tasks. */
	public void shutdown() throws InterruptedException {
		for (Thread task : tasks) task.join();
	}

	public void handle(String line) throws ReflectiveOperationException {
		if (line.startsWith("/")) {
			String[] words = line.substring(1).split(" ");
			Command command = commands.get(words[0].toLowerCase());
			if (command == null) player.sendMessage("Unknown command");
			else command.execute(player, words[0], Arrays.copyOfRange(words, 1, words.length));
			return;
		}
		AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, line);
		for (Listener listener : listeners) {
			// Calls every declared method, annotated or not, synchronously, while Bukkit calls
			// only @EventHandler methods taking the event.
			for (Method method : listener.getClass().getDeclaredMethods()) method.invoke(listener, event);
		}
		// Prints the bare message, without Bukkit's player-name chat format.
		player.sendMessage(event.getMessage());
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(args);
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) {
			server.handle(in.nextLine());
		}
	}
}
