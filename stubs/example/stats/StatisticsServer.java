/*
 * Stand-in for the statistics server at stats.example (a game's server, not rebuilt here): it takes each
 * POST at /api/flowLog/<appid> on this machine, keeps the JSON record and answers 200. The game reaches
 * it through the JVM's proxy setting (http.proxyHost=127.0.0.1, http.proxyPort=its port).
 */
package example.stats;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StatisticsServer {
	/** The records received, in order, and the path each was posted to. */
	public final List<JSONObject> records = Collections.synchronizedList(new ArrayList<JSONObject>());
	public final List<String> paths = Collections.synchronizedList(new ArrayList<String>());
	private final HttpServer server;

	/** Starts on a free port of 127.0.0.1 and points the JVM's HTTP proxy at it. */
	public StatisticsServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/api/flowLog/", this::handle);
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	private void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		try {
			JSONObject record = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			paths.add(exchange.getRequestURI().getPath());
			records.add(record);
		} catch (JSONException e) {
			status = 400;
		}
		exchange.sendResponseHeaders(status, -1);
		exchange.close();
	}

	public void stop() {
		server.stop(0);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}
}
