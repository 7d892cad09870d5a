/*
 * Stand-in for the maker's web site and the app store (neither can be had here). From a folder
 * holding apps.txt (package, tab, title) and icons/<package>.png it serves:
 *   /wp-content/uploads/apps/shareads.html  the packages, one a line;
 *   /store?id=<package>                     a store page with og:title and og:image (404 for others);
 *   /icons/<package>.png                    the icon.
 * Run: java -cp target/classes stubserver.MoreAppsServer [port] [folder] (80 and stubs/server).
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

public class MoreAppsServer {

	private final HttpServer server;

	public MoreAppsServer(int port, final File folder) throws IOException {
		final Map<String, String> titles = new LinkedHashMap<String, String>();
		for (String line : Files.readAllLines(new File(folder, "apps.txt").toPath(), StandardCharsets.UTF_8)) {
			if (!line.startsWith("#") && line.contains("\t")) {
				titles.put(line.substring(0, line.indexOf('\t')), line.substring(line.indexOf('\t') + 1));
			}
		}
		// It listens only on the loopback address, so only this machine can reach it, unlike the
		// public site and store.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/wp-content/uploads/apps/shareads.html", exchange -> {
			send(exchange, 200, "text/html", String.join("\n", titles.keySet()).getBytes(StandardCharsets.ISO_8859_1));
		});
		server.createContext("/store", exchange -> {
			String query = exchange.getRequestURI().getQuery();
			String packageName = query == null ? "" : query.replaceFirst("^id=", "");
			if (!titles.containsKey(packageName)) {
				send(exchange, 404, "text/plain", "No such app".getBytes(StandardCharsets.UTF_8));
				return;
			}
			String icon = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/icons/" + packageName + ".png";
			send(exchange, 200, "text/html", ("<html><head><meta property=\"og:title\" content=\""
					+ titles.get(packageName) + "\"><meta property=\"og:image\" content=\"" + icon
					+ "\"></head></html>").getBytes(StandardCharsets.UTF_8));
		});
		server.createContext("/icons/", exchange -> {
			String name = exchange.getRequestURI().getPath().substring("/icons/".length());
			File icon = new File(folder, "icons/" + name);
			if (name.contains("/") || !icon.isFile()) {
				send(exchange, 404, "text/plain", "No such icon".getBytes(StandardCharsets.UTF_8));
			} else {
				send(exchange, 200, "image/png", Files.readAllBytes(icon.toPath()));
			}
		});
		server.start();
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		new MoreAppsServer(args.length > 0 ? Integer.parseInt(args[0]) : 80,
				new File(args.length > 1 ? args[1] : "stubs/server"));
		System.out.println("Serving the stand-in site and store; stop with Ctrl-C.");
	}
}
