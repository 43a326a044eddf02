/*
 * Stand-in for the more-games feed server, which can't be had here. A single-file program:
 *
 *     java stubs/MoreGamesServer.java GAMES.json PORT
 *
 * It listens on 127.0.0.1 only and answers GET .../get_psdata_new?group_id=N with
 * {"status_code":"200","data":[...]}, the games of GAMES.json (a JSON array of game objects)
 * whose group_id is N, in file order. Any other request gets 404.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MoreGamesServer {

    private static final Pattern GROUP_ID = Pattern.compile("\"group_id\"\\s*:\\s*\"?(\\d+)\"?");
    private static final Pattern QUERY_GROUP_ID = Pattern.compile("(?:^|&)group_id=(\\d+)(?:&|$)");

    public static void main(String[] args) throws IOException {
        List<String> games = splitObjects(new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[1])), 0);
        server.createContext("/", exchange -> answer(exchange, games));
        server.start();
        System.out.println("more-games feed stand-in on 127.0.0.1:" + args[1]);
    }

    private static void answer(HttpExchange exchange, List<String> games) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        Matcher wanted = QUERY_GROUP_ID.matcher(query == null ? "" : query);
        int status = 404;
        String body = "{\"status_code\":\"404\",\"data\":[]}";
        if ("GET".equals(exchange.getRequestMethod()) && exchange.getRequestURI().getPath().endsWith("/get_psdata_new") && wanted.find()) {
            List<String> group = new ArrayList<>();
            for (String game : games) {
                Matcher groupId = GROUP_ID.matcher(game);
                if (groupId.find() && groupId.group(1).equals(wanted.group(1))) {
                    group.add(game);
                }
            }
            status = 200;
            body = "{\"status_code\":\"200\",\"data\":[" + String.join(",", group) + "]}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The text of each object of a JSON array, skipping what stands inside strings.
     */
    private static List<String> splitObjects(String json) {
        List<String> objects = new ArrayList<>();
        int depth = 0;
        int start = -1;
        boolean inString = false;
        for (int i = 0; i < json.length(); i++) {
            char c = json.charAt(i);
            if (inString) {
                if (c == '\\') {
                    i++;
                } else if (c == '"') {
                    inString = false;
                }
            } else if (c == '"') {
                inString = true;
            } else if (c == '{' || c == '[') {
                if (c == '{' && depth == 1) {
                    start = i;
                }
                depth++;
            } else if (c == '}' || c == ']') {
                depth--;
                if (c == '}' && depth == 1) {
                    objects.add(json.substring(start, i + 1));
                }
            }
        }
        return objects;
    }
}
