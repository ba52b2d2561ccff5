package stubs;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import com.sun.net.httpserver.HttpServer;

/** Stand-in for the trending web service: counts submitted hashtags, lists the most used. */
public class TrendingService {
	public static HttpServer start(int port) throws IOException {
		Map<String, Integer> counts = new HashMap<>();
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", exchange -> {
			String[] query = exchange.getRequestURI().getRawQuery().split("[=&]");
			String body = "";
			if (exchange.getRequestURI().getPath().endsWith("submit.php")) {
				counts.merge(URLDecoder.decode(query[1], StandardCharsets.UTF_8), 1, Integer::sum);
			} else {
				int limit = Integer.parseInt(query[1]);
				body = counts.keySet().stream()
						.sorted(Comparator.comparing((String tag) -> -counts.get(tag)).thenComparing(tag -> tag))
						.skip(limit * Long.parseLong(query[3])).limit(limit)
						.map(tag -> tag + "|").collect(Collectors.joining());
			}
			exchange.sendResponseHeaders(200, 0);
			exchange.getResponseBody().write(body.getBytes(StandardCharsets.UTF_8));
			exchange.close();
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]));
	}
}
