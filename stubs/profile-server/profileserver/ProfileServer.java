/*
 * Stand-in for the profile server that ProfileActivity's OK button asks
 * (getProfile.php?UnifiedNumber=N). It answers from the data files in stubs/profile-server/profiles:
 * N.json holds the JSON array of Information records of unified number N; an unknown number gets [].
 * Run: java stubs/profile-server/profileserver/ProfileServer.java [port]   (default 8089)
 */
package profileserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class ProfileServer {

	public static HttpServer start(int port, final Path profiles) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/getProfile.php", exchange -> {
			String query = exchange.getRequestURI().getQuery();
			String number = query != null && query.startsWith("UnifiedNumber=") ? query.substring(14) : "";
			Path file = profiles.resolve(number + ".json");
			byte[] body = number.matches("[0-9]+") && Files.isRegularFile(file)
					? Files.readAllBytes(file) : "[]".getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
		start(port, Paths.get("stubs", "profile-server", "profiles"));
		System.out.println("profile server on http://127.0.0.1:" + port);
	}
}
