import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * ScoreServer:
 * ---------------------
 * Stand-in for the game's online score server, which can't be had: ShowScore.asp and
 * SubmitScore.asp under /wapsite/, as ScoreClient calls them, on 127.0.0.1. It keeps the
 * scores it is given in memory, per game and series, for as long as it runs.
 * main starts it on the port it is given first, then hands the other arguments to
 * MicroEmulator's window, so that README's start command runs both.
 */
public final class ScoreServer {

    private final Map<String, List<Object[]>> scores = new HashMap<>();

    public static void main(String[] args) throws Exception {
        start(Integer.parseInt(args[0]));
        org.microemu.app.Main.main(Arrays.copyOfRange(args, 1, args.length));
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ScoreServer store = new ScoreServer();
        server.createContext("/wapsite/SubmitScore.asp", store::submit);
        server.createContext("/wapsite/ShowScore.asp", store::show);
        server.start();
        return server;
    }

    // SubmitScore.asp?game=&name=&score=&series=
    private synchronized void submit(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        try {
            Object[] entry = { query.get("name"), Integer.valueOf(query.get("score")) };
            scores.computeIfAbsent(query.get("game") + "/" + query.get("series"), key -> new ArrayList<>()).add(entry);
            answer(exchange, 200, "OK");
        } catch (NumberFormatException e) {
            answer(exchange, 400, "score is not a number");
        }
    }

    // ShowScore.asp?game=&series=&top= answers "name~~score~~" for the best top entries, highest first
    private synchronized void show(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        List<Object[]> entries = new ArrayList<>(scores.getOrDefault(query.get("game") + "/" + query.get("series"), new ArrayList<>()));
        entries.sort((a, b) -> (Integer) b[1] - (Integer) a[1]);
        StringBuilder body = new StringBuilder();
        int top = Integer.parseInt(query.get("top"));
        for (int i = 0; i < entries.size() && i < top; i++)
            body.append(entries.get(i)[0]).append("~~").append(entries.get(i)[1]).append("~~");
        answer(exchange, 200, body.length() == 0 ? "null~~null" : body.toString());
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> values = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null)
            for (String pair : raw.split("&")) {
                int at = pair.indexOf('=');
                if (at > 0)
                    values.put(pair.substring(0, at), URLDecoder.decode(pair.substring(at + 1), "UTF-8"));
            }
        return values;
    }

    private static void answer(HttpExchange exchange, int code, String text) throws IOException {
        byte[] body = text.getBytes("UTF-8");
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
