/*
 * Stand-in for the servers that the app's URLs name: the jsonc uploads feed
 * (gdata.youtube.com/feeds/api/users/NAME/uploads), the channel list (api.example/clips/api.php)
 * and the thumbnail hosts (any path under /images/thumb/). The app reaches it as an HTTP proxy
 * (JVM settings http.proxyHost and http.proxyPort), so every request carries its absolute URL.
 * Every answer is computed from stubs/feeds.tsv; thumbnails are stubs/thumb.png.
 * Run: java stubs/server/stubserver/FeedServer.java PORT
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedServer {

	private static final String USERS = "gdata.youtube.com/feeds/api/users/";

	private final List<String[]> channels = new ArrayList<>();
	private final Map<String, List<String[]>> videos = new HashMap<>();
	private final byte[] thumbnail;

	FeedServer(Path stubs) throws IOException {
		for (String line : Files.readAllLines(stubs.resolve("feeds.tsv"))) {
			String[] row = line.split("\t");
			if (row[0].equals("channel")) {
				channels.add(row);
				videos.put(row[3], new ArrayList<>());
			} else if (row[0].equals("video")) {
				videos.get(row[1]).add(row);
			}
		}
		thumbnail = Files.readAllBytes(stubs.resolve("thumb.png"));
	}

	/** Starts the server on this machine's loopback; port 0 takes a free one. */
	public static HttpServer start(int port) throws IOException {
		FeedServer feeds = new FeedServer(Path.of("stubs"));
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", feeds::answer);
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]));
		System.out.println("Stub server on 127.0.0.1:" + server.getAddress().getPort());
	}

	private void answer(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		String where = uri.getHost() + uri.getPath();
		if (where.startsWith(USERS) && where.endsWith("/uploads")) {
			String user = where.substring(USERS.length(), where.length() - "/uploads".length());
			if (videos.containsKey(user)) {
				send(exchange, 200, "application/json", uploads(videos.get(user), query(uri)).getBytes(StandardCharsets.UTF_8));
				return;
			}
		} else if (where.equals("api.example/clips/api.php")) {
			send(exchange, 200, "application/json", channelList().getBytes(StandardCharsets.UTF_8));
			return;
		} else if (where.contains("/images/thumb/")) {
			send(exchange, 200, "image/png", thumbnail);
			return;
		}
		send(exchange, 404, "text/plain", ("Not found: " + uri).getBytes(StandardCharsets.UTF_8));
	}

	/** One jsonc page: items start-index (from 1) onwards, at most max-results of them. */
	private static String uploads(List<String[]> all, Map<String, String> query) {
		int start = Integer.parseInt(query.getOrDefault("start-index", "1"));
		int max = Integer.parseInt(query.getOrDefault("max-results", "25"));
		List<String> items = new ArrayList<>();
		for (int i = start - 1; i >= 0 && i < all.size() && i < start - 1 + max; i++) {
			String[] v = all.get(i);
			items.add("{\"id\":" + quote(v[2]) + ",\"title\":" + quote(v[3])
					+ ",\"thumbnail\":{\"sqDefault\":" + quote("http://media.example/images/thumb/" + v[2] + ".png") + "}"
					+ ",\"content\":{" + (v[4].equals("-") ? "" : "\"1\":" + quote(v[4])) + "}}");
		}
		return "{\"apiVersion\":\"2.1\",\"data\":{\"totalItems\":" + all.size() + ",\"startIndex\":" + start
				+ ",\"itemsPerPage\":" + max + ",\"items\":[" + String.join(",", items) + "]}}";
	}

	private String channelList() {
		List<String> rows = new ArrayList<>();
		for (String[] c : channels) {
			rows.add("{\"cid\":" + c[1] + ",\"channel_name\":" + quote(c[2])
					+ ",\"channel_username\":" + quote(c[3]) + ",\"channel_image\":" + quote(c[4]) + "}");
		}
		return "{\"Youtube Channel\":[" + String.join(",", rows) + "]}";
	}

	private static Map<String, String> query(URI uri) {
		Map<String, String> query = new HashMap<>();
		if (uri.getQuery() != null) {
			for (String pair : uri.getQuery().split("&")) {
				String[] kv = pair.split("=", 2);
				if (kv.length == 2) {
					query.put(kv[0], kv[1]);
				}
			}
		}
		return query;
	}

	private static String quote(String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
