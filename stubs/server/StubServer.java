/*
 * Stand-in for the app's server, which can't be had here: one small HTTP server on 127.0.0.1 that
 * answers the app's three calls from the data files beside it.
 *   POST /app_settings?PHSUGSG6783019KG=<package>&...  the splash check: data/settings/<package>.json,
 *                                                       an unknown package gets 404
 *   POST /splash_18/417, /exit_18/417                   the catalogues: data/splash_18_417.json, data/exit_18_417.json
 *   POST /app_name_18/417                               the app-name upload: kept, answered OK;
 *                                                       GET on it lists what was posted, one per line
 * Run: java stubs/server/StubServer.java [port] [data folder]   (port 0 picks a free one; it prints
 * "listening on <port>" once it is up)
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class StubServer {

    static final List<String> uploads = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8417;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/server/data");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/app_settings", exchange -> {
            String pack = param(exchange.getRequestURI().getRawQuery(), "PHSUGSG6783019KG");
            Path file = data.resolve("settings").resolve(pack + ".json");
            if (pack.isEmpty() || pack.contains("/") || !Files.isRegularFile(file)) {
                answer(exchange, 404, "{\"status\":false,\"message\":\"unknown package\"}");
            } else {
                answer(exchange, 200, new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
            }
        });
        for (String catalogue : new String[]{"splash_18", "exit_18"}) {
            Path file = data.resolve(catalogue + "_417.json");
            server.createContext("/" + catalogue + "/417", exchange ->
                    answer(exchange, 200, new String(Files.readAllBytes(file), StandardCharsets.UTF_8)));
        }
        server.createContext("/app_name_18/417", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (uploads) {
                if (exchange.getRequestMethod().equals("POST")) {
                    uploads.add(body);
                    answer(exchange, 200, "{\"status\":true}");
                } else {
                    answer(exchange, 200, String.join("\n", uploads));
                }
            }
        });
        server.start();
        System.out.println("listening on " + server.getAddress().getPort());
    }

    static String param(String query, String name) {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
                }
            }
        }
        return "";
    }

    static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
