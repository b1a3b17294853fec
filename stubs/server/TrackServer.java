// Stand-in for the music catalogue API, which can't be reached from here: a JDK-only HTTP server on
// 127.0.0.1. It answers GET .../tracks by searching catalogue.tsv (beside this file) for the search term
// in track and artist names, orders by popularity, caps at limit and answers in the API's JSON shape;
// the image and audiodownload addresses it hands out point back at it and serve placeholder files.
// Run from the project's root: java stubs/server/TrackServer.java 8080
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TrackServer {
    private static final Path DIR = Paths.get("stubs", "server");
    private static final List<String[]> CATALOGUE = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        for (String line : Files.readAllLines(DIR.resolve("catalogue.tsv"))) {
            if (!line.startsWith("#")) {
                CATALOGUE.add(line.split("\t"));
            }
        }
        int port = Integer.parseInt(args[0]);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", TrackServer::handle);
        server.start();
        System.out.println("Serving the tracks call at http://127.0.0.1:" + port + "/v3.0/");
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        if (path.endsWith("/tracks")) {
            String self = "http://" + exchange.getRequestHeaders().getFirst("Host");
            body = tracks(query(exchange.getRequestURI().getRawQuery()), self).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
        } else if (path.startsWith("/image/")) {
            body = Files.readAllBytes(DIR.resolve("cover.png"));
            exchange.getResponseHeaders().set("Content-Type", "image/png");
        } else if (path.startsWith("/audio/")) {
            body = Files.readAllBytes(DIR.resolve("silence.mp3"));
            exchange.getResponseHeaders().set("Content-Type", "audio/mpeg");
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> params = new HashMap<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return params;
    }

    /**
     * client_id and type are never read here, so any client id gets results and tracks of every
     * type match, whereas the Jamendo API requires a valid client_id.
     */
    private static String tracks(Map<String, String> params, String self) {
        String term = params.getOrDefault("search", "").toLowerCase(Locale.ROOT);
        List<String[]> found = new ArrayList<>();
        for (String[] track : CATALOGUE) {
            if (track[1].toLowerCase(Locale.ROOT).contains(term) || track[2].toLowerCase(Locale.ROOT).contains(term)) {
                found.add(track);
            }
        }
        if (params.getOrDefault("order", "").startsWith("popularity")) {
            found.sort(Comparator.comparingInt((String[] track) -> Integer.parseInt(track[5])).reversed());
        }
        found = found.subList(0, Math.min(found.size(), Integer.parseInt(params.getOrDefault("limit", "10"))));

        StringBuilder json = new StringBuilder("{\"headers\":{\"status\":\"success\",\"code\":0,\"results_count\":")
                .append(found.size()).append("},\"results\":[");
        for (String[] t : found) {
            json.append(json.charAt(json.length() - 1) == '[' ? "" : ",").append(String.format(
                    "{\"id\":\"%s\",\"name\":\"%s\",\"duration\":%s,\"artist_name\":\"%s\",\"releasedate\":\"%s\","
                            + "\"image\":\"%s/image/%1$s.png\",\"audiodownload\":\"%6$s/audio/%1$s.mp3\"}",
                    t[0], t[1], t[3], t[2], t[4], self));
        }
        return json.append("]}").toString();
    }
}
