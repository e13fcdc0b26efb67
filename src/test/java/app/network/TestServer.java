package app.network;

import com.paytronix.parkers.BuildConfig;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A local backend for tests, on the address the API client uses: the client keeps the first base
 * URL it sees, so when another test set it first, that address is taken over. Replies are looked
 * up by "METHOD /path?query", then "METHOD /path"; requests are recorded by "METHOD /path".
 */
public final class TestServer {
    public final Map<String, String> replies = new ConcurrentHashMap<>();
    public final Map<String, String> bodies = new ConcurrentHashMap<>();
    public final Map<String, String> authorizations = new ConcurrentHashMap<>();
    private final HttpServer server;

    public TestServer() throws IOException {
        try (ServerSocket free = new ServerSocket(0)) {
            System.setProperty("app.base_url", "http://127.0.0.1:" + free.getLocalPort() + "/");
        }
        URI base = URI.create(BuildConfig.BASE_URL);
        String prefix = base.getPath();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", base.getPort()), 0);
        server.createContext("/", exchange -> {
            URI uri = exchange.getRequestURI();
            String key = exchange.getRequestMethod() + " " + uri.getPath().substring(prefix.length() - 1);
            bodies.put(key, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            if (auth != null) authorizations.put(key, auth);
            String reply = replies.getOrDefault(key + "?" + uri.getQuery(), replies.get(key));
            byte[] body = (reply == null ? "{}" : reply).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    /** The base URL requests go to, ending in a slash. */
    public String baseUrl() {
        return BuildConfig.BASE_URL;
    }

    public void stop() {
        server.stop(0);
    }
}
