package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's backend, which can't be had here: a small JDK HTTP server on 127.0.0.1 that
 * answers each request path with the JSON file of that path from a data folder
 * (GET or POST /api.shop.example/store/info -> DATA/api.shop.example/store/info.json), and 404 for
 * any other. start() sets the system property "lorrevel.server" that ApiPaths reads, so every base
 * URL of the app points here. Run alone: java stubserver.StandInServer DATA_DIR [PORT].
 */
public class StandInServer {

    private static HttpServer server;
    private static File data;
    private static final Map<String, String> answers = new ConcurrentHashMap<>();
    private static final List<String> requests = new ArrayList<>();

    public static synchronized String start(File dataDir) throws IOException {
        return start(dataDir, 0);
    }

    public static synchronized String start(File dataDir, int port) throws IOException {
        data = dataDir;
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.createContext("/", StandInServer::handle);
            server.start();
        }
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty("lorrevel.server", base);
        return base;
    }

    /** Answers one path (host and path, no leading slash) with the given JSON until reset(). */
    public static void answer(String path, String json) {
        answers.put(path, json);
    }

    /** What was received, oldest first: "METHOD /path?query body". */
    public static List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public static void reset() {
        answers.clear();
        synchronized (requests) {
            requests.clear();
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "").replaceFirst("/+$", "");
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        synchronized (requests) {
            requests.add(exchange.getRequestMethod() + " /" + path + (query == null ? "" : "?" + query)
                    + (body.isEmpty() ? "" : " " + body));
        }
        String json = answers.get(path);
        File file = new File(data, path + ".json");
        if (json == null && file.isFile()) {
            json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        }
        byte[] out = (json == null ? "{\"status\":404,\"msg\":\"not found\"}" : json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(json == null ? 404 : 200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            bytes.write(buf, 0, n);
        }
        return bytes.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        String base = start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8765);
        System.out.println("stand-in server at " + base + " serving " + args[0]);
    }
}
