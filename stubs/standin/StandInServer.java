package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the hub's order server and the user center's account server, which can't be had
 * here: a small HTTP server on this machine. Every reply is {"code": int, "msg": String, "data": {...}}.
 * Run: StandInServer [port] [sign key]; the defaults match the settings in AndroidManifest.xml.
 */
public class StandInServer {
    private final HttpServer server;

    public StandInServer(int port, String signKey) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/order", new OrderService(signKey));
        server.createContext("/account", new AccountService());
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        new StandInServer(port, args.length > 1 ? args[1] : "yofun-standin-key");
        System.out.println("stand-in server on 127.0.0.1:" + port);
    }

    static String body(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    static void reply(HttpExchange exchange, int code, String msg, JSONObject data) throws IOException {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code).put("msg", msg).put("data", data == null ? new JSONObject() : data);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
