package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the hub's order (billing) server: POST /order/create, signed as Post signs, answers
 * a new order from the posted fields; else 9004 bad signature, 9003 bad body, 9006 unknown request.
 */
class OrderService implements HttpHandler {
    private final String signKey;

    OrderService(String signKey) {
        this.signKey = signKey;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String body = StandInServer.body(exchange);
        if (!"POST".equals(exchange.getRequestMethod()) || !"/order/create".equals(exchange.getRequestURI().getPath())) {
            StandInServer.reply(exchange, 9006, "unknown request", null);
            return;
        }
        if (!sign(body).equals(exchange.getRequestHeaders().getFirst("X-Sign"))) {
            StandInServer.reply(exchange, 9004, "bad signature", null);
            return;
        }
        try {
            JSONObject order = new JSONObject(body);
            JSONObject goods = order.getJSONObject("goods_info");
            JSONObject data = new JSONObject()
                    .put("app_order_id", UUID.randomUUID().toString().replace("-", ""))
                    .put("product_id", need(goods, "goods_id"))
                    .put("product_name", need(goods, "goods_name"))
                    .put("actual_price", order.getInt("actual_price"))
                    .put("callback_url", order.isNull("notify_url") ? "" : order.getString("notify_url"));
            StandInServer.reply(exchange, 0, "", data);
        } catch (JSONException e) {
            StandInServer.reply(exchange, 9003, e.getMessage(), null);
        }
    }

    private static String need(JSONObject json, String key) throws JSONException {
        if (json.isNull(key)) {
            throw new JSONException("missing " + key);
        }
        return json.getString(key);
    }

    private String sign(String body) throws IOException {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(signKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return String.format("%064x", new BigInteger(1, mac.doFinal(body.getBytes(StandardCharsets.UTF_8))));
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }
}
