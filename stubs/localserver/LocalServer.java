// Stand-in for the app's online hosts (word-set JSON, its images, the promo and more-apps files):
// a small HTTP server on 127.0.0.1 serving the files of stubs/data/. In .json, .txt and .html
// files the token {base} is replaced by the server's base URL, so links inside them point back here.
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Executors;

public final class LocalServer {
    /** Port setting; 0 (the default) picks a free port. */
    private static final String PORT_PROPERTY = "localserver.port";
    /** Folder served; defaults to stubs/data under the working directory. */
    private static final String DATA_PROPERTY = "localserver.data";

    private static String baseUrl;

    private LocalServer() {
    }

    /** Starts the server once per process and returns its base URL, e.g. http://127.0.0.1:40123 */
    public static synchronized String start() throws IOException {
        if (baseUrl != null) {
            return baseUrl;
        }
        File root = new File(System.getProperty(DATA_PROPERTY, "stubs/data")).getCanonicalFile();
        int port = Integer.getInteger(PORT_PROPERTY, 0);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "LocalServer");
            thread.setDaemon(true);
            return thread;
        }));
        server.createContext("/", exchange -> serve(exchange, root));
        // Started from a daemon thread, so its dispatcher thread is a daemon too and the server
        // never keeps the process alive.
        Thread starter = new Thread(server::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        return baseUrl;
    }

    private static void serve(HttpExchange exchange, File root) throws IOException {
        try {
            String path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), "UTF-8");
            File file = new File(root, path).getCanonicalFile();
            if (!"GET".equals(exchange.getRequestMethod()) || !file.toPath().startsWith(root.toPath()) || !file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            String name = file.getName();
            byte[] body = Files.readAllBytes(file.toPath());
            String type = "application/octet-stream";
            if (name.endsWith(".png")) {
                type = "image/png";
            } else if (name.endsWith(".json") || name.endsWith(".txt") || name.endsWith(".html")) {
                type = (name.endsWith(".html") ? "text/html" : name.endsWith(".json") ? "application/json" : "text/plain")
                        + "; charset=utf-8";
                body = new String(body, StandardCharsets.UTF_8).replace("{base}", baseUrl).getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } finally {
            exchange.close();
        }
    }
}
