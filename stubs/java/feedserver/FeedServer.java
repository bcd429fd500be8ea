/*
 * Stand-in for the game feed server (https://publishers.softgames.com/games.json), which these
 * machines can't reach. It serves, on this machine, the games.json and images under stubs/feed
 * (on the class path as /feed). "{server}" in a .json file becomes the server's own address, so
 * the feed's teaser and screenshot URLs lead back here. DataCenter loads it once the system
 * property h5games.feed.url holds url("games.json").
 */
package feedserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class FeedServer {
    private final HttpServer server;
    private final String address;

    private FeedServer(HttpServer server) {
        this.server = server;
        this.address = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Starts on a free port of 127.0.0.1. */
    public static FeedServer start() throws IOException {
        HttpServer httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        FeedServer feedServer = new FeedServer(httpServer);
        httpServer.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = null;
            try (InputStream in = FeedServer.class.getResourceAsStream("/feed" + path)) {
                if (in != null && !path.endsWith("/")) {
                    body = in.readAllBytes();
                }
            }
            if (body != null && path.endsWith(".json")) {
                body = new String(body, StandardCharsets.UTF_8).replace("{server}", feedServer.address)
                        .getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            }
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        httpServer.start();
        return feedServer;
    }

    /** The address of a file under stubs/feed, such as "games.json" or "images/space-racer.png". */
    public String url(String path) {
        return address + "/" + path;
    }

    public void stop() {
        server.stop(0);
    }
}
