// Stand-in for the site http://pastpapers.papacambridge.com/, which this machine can't reach: a small
// HTTP server on 127.0.0.1 that serves a folder as the site. The JVM's http.proxyHost and
// http.proxyPort point at it, so the app's URLs stay as written.
package site;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

public class SiteServer {

    private final Path root;
    private final HttpServer server;

    /** Bytes of a file sent before its connection drops, or -1 to send files whole. */
    public volatile int dropAfter = -1;

    private SiteServer(Path root) throws IOException {
        this.root = root.toAbsolutePath().normalize();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Serves root as the site until stop(), and points the JVM's HTTP proxy at it. */
    public static SiteServer start(File root) throws IOException {
        SiteServer site = new SiteServer(root.toPath());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(site.server.getAddress().getPort()));
        return site;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Path path = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
        byte[] body;
        if (!path.startsWith(root) || !Files.exists(path)) {
            body = "Not found".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(404, body.length);
        } else if (Files.isDirectory(path)) {
            body = listing(path).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
        } else {
            body = Files.readAllBytes(path);
            exchange.getResponseHeaders().set("Content-Type", "application/pdf");
            if (dropAfter >= 0) {
                // Sent in chunks, so the client sees the body end early; throwing closes the connection.
                exchange.sendResponseHeaders(200, 0);
                exchange.getResponseBody().write(body, 0, dropAfter);
                exchange.getResponseBody().flush();
                throw new IOException("Connection dropped");
            }
            exchange.sendResponseHeaders(200, body.length);
        }
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A row ".." and a row per entry: a folder's href is its path, a file's is view.php?id=path. */
    private String listing(Path dir) throws IOException {
        StringBuilder html = new StringBuilder("<html><body>\n<a class=\"clearfix\" href=\"..\">..</a>\n");
        File[] entries = dir.toFile().listFiles();
        Arrays.sort(entries);
        for (File entry : entries) {
            StringBuilder href = new StringBuilder(entry.isDirectory() ? "" : "view.php?id=");
            for (Path segment : root.relativize(entry.toPath())) {
                href.append(URLEncoder.encode(segment.toString(), StandardCharsets.UTF_8).replace("+", "%20")).append('/');
            }
            href.setLength(href.length() - (entry.isDirectory() ? 0 : 1));
            html.append("<a class=\"clearfix\" href=\"").append(href).append("\">")
                    .append(entry.getName()).append("</a>\n");
        }
        return html.append("</body></html>\n").toString();
    }
}
