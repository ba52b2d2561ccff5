/*
 * Drives the plugin through Server from stubs. Before each test, the JVM's HTTP proxy is pointed
 * at a fresh local TrendingService, the config file is removed and standard output is captured.
 * Console lines then go to handle, and assertOutput checks the printed text. Plain-HTTP URL
 * requests go through that proxy, so the plugin's submissions reach the local service.
 */
package com.dalbevio.MineTags;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Test;

import stubs.TrendingService;

public class MineTagsTest {
	static final Path CONFIG = Path.of("plugins/MineTags/config.yml");
	ByteArrayOutputStream output = new ByteArrayOutputStream();
	Server server;

	@Before
	public void startTrending() throws Exception {
		System.setProperty("http.proxyHost", "localhost");
		// Port 0 takes any free port, so each test's service starts with empty counts.
		System.setProperty("http.proxyPort", "" + TrendingService.start(0).getAddress().getPort());
		Files.createDirectories(CONFIG.getParent());
		Files.deleteIfExists(CONFIG);
		// Autoflush puts each println into the buffer at once.
		System.setOut(new PrintStream(output, true, "UTF-8"));
	}

	Server start(String config, String... permissions) throws Exception {
		// With null, the file from an earlier start in the same test is reused, as
		// chatNeedsPermissionWhenConfigured does for its second and third servers.
		if (config != null) Files.writeString(CONFIG, config);
		return server = new Server(permissions);
	}

	void assertOutput(String... expected) throws Exception {
		// Joining the current server's async tasks first puts their output in the buffer before it
		// is read.
		server.shutdown();
		// separator lines dropped
		String text = output.toString("UTF-8").replaceAll("\u00a76-+\n", "");
		for (String part : expected) assertTrue(text, text.contains(part));
	}

	@Test
	public void bannerShowsVersionAndCommands() throws Exception {
		start(null).handle("/minetags");
		assertOutput("\u00a73MineTags v2.0 by tagsmith\n\u00a73/trending, /minetags, /minetags reload\n");
	}

	@Test
	public void reloadReadsNewColourAndFallsBackOnInvalid() throws Exception {
		start(null);
		for (String color : new String[] {"c", "z"}) {
			// "c" is a colour code and "z" matches none, so the second round expects #z in §3.
			Files.writeString(CONFIG, "hashtag-color: " + color);
			server.handle("/minetags reload");
			server.handle("#" + color);
		}
		assertOutput("\u00a7aMineTags reloaded\n\u00a7c#c\u00a7r\n", "\u00a73#z\u00a7r\n");
	}

	@Test
	public void chatNeedsPermissionWhenConfigured() throws Exception {
		start("hashtag-color: 3\nuse-permissions: true").handle("#a");
		start(null, "minetags.use").handle("#b");
		start(null).handle("/trending");
		assertOutput("#a\n\u00a73#b\u00a7r\n", "Page 1\n\u00a7fNo trending hashtags could be found!\n");
	}

	@Test(timeout = 9000)
	public void chatHashtagsAreColouredAndListed() throws Exception {
		start("hashtag-color: e\nuse-global-database: true");
		for (String line : new String[] {"I like #a and #a #b #c #d #e #f #", "/trending abc", "/trending 1", "/trending 2"}) {
			server.handle(line);
		}
		server.shutdown();
		try (ServerSocket silent = new ServerSocket(0)) {
			// The proxy now points at a socket that accepts connections but never replies, and the
			// test timeout guards against a request that hangs there.
			System.setProperty("http.proxyPort", "" + silent.getLocalPort());
			server.handle("/trending");
		}
		assertOutput("I like \u00a7e#a\u00a7r and \u00a7e#a\u00a7r \u00a7e#b", "\u00a7e#f\u00a7r #\n",
				"\u00a7cPage must be a number\n", "Page 1\n\u00a7f1. \u00a7e#a\n\u00a7f2. \u00a7e#b\n",
				"Page 2\n\u00a7f1. \u00a7e#f\n", "Page 3\n\u00a7fThat's all of the pages!\n");
	}
}
