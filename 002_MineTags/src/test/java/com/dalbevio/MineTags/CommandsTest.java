/*
 * Runs one pass with its own setup. The proxy goes to a fresh TrendingService, and the config
 * enables the global database with colour 3. The lines sent are the banner, six distinct hashtags
 * with #a twice, pages 2 and 3, and a last /trending through a socket that never replies.
 */
package com.dalbevio.MineTags;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.Test;

import stubs.TrendingService;

public class CommandsTest {

	@Test(timeout = 9000)
	public void bannerAndTrendingPagesCountFromOne() throws Exception {
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", "" + TrendingService.start(0).getAddress().getPort());
		Files.writeString(Files.createDirectories(Path.of("plugins/MineTags")).resolve("config.yml"), "hashtag-color: 3\nuse-global-database: true");
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		System.setOut(new PrintStream(output, true, "UTF-8"));
		Server server = new Server();
		for (String line : new String[] {"/minetags", "#a #a #b #c #d #e #f", "/trending 2", "/trending 3"}) {
			server.handle(line);
		}
		server.shutdown();
		try (ServerSocket silent = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", "" + silent.getLocalPort());
			server.handle("/trending");
		}
		String text = output.toString("UTF-8").replaceAll("\u00a76-+\n", "");
		// #a counts twice and sorts first, and #f sorts last, so "6." on page 2 means numbering
		// continues across pages.
		for (String part : new String[] {"\u00a73MineTags v2.2 by examplecreator\n", "Page 2\n\u00a7f6. \u00a73#f\n\n",
				"Page 3\n\u00a7fThat's all of the pages!\n"}) {
			assertTrue(text, text.contains(part));
		}
	}
}
