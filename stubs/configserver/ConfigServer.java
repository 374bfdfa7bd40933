// Stand-in for the remote config server: serves a config JSON (by default stubs/config.json) over HTTP on 127.0.0.1.
package configserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The body is read once before start, so edits to stubs/config.json need a restart; it listens on
 * loopback only, and the -1 length sends a bodiless 404.
 */
public class ConfigServer {
    /** The port of the manifest's CONFIG_URL. */
    public static final int PORT = 18080;
    private final HttpServer server;

    private ConfigServer(HttpServer server) {
        this.server = server;
    }

    /** Serves json at /config.json; other paths answer 404. */
    public static ConfigServer start(int port, String json) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/config.json");
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (found) {
                    out.write(body);
                }
            }
        });
        server.start();
        return new ConfigServer(server);
    }

    /** stubs/config.json, read from the project folder. */
    public static String defaultConfig() throws IOException {
        return new String(Files.readAllBytes(Paths.get("stubs", "config.json")), StandardCharsets.UTF_8);
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        start(PORT, defaultConfig());
        System.out.println("config server on http://127.0.0.1:" + PORT + "/config.json");
    }
}
