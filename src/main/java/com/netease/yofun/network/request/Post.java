/*
 * Subclasses set mContent, mSuccess, mFail and, if needed, mSign, then call send. send builds the
 * body and reads the sign key on the calling thread, runs request on a new thread, then parses the
 * reply. deliver hands the outcome to the main looper. Any exception on that thread ends as
 * NETWORK_ERROR with the exception's text: no connection, a timeout, an HTTP error status, a
 * non-JSON reply or a failed parse.
 */
package com.netease.yofun.network.request;

import android.os.Handler;
import android.os.Looper;

import com.netease.yofun.network.ServerUrl;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Scanner;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * JSON POST of mContent on a worker thread; the reply {"code", "msg", "data"} goes to mSuccess
 * (code 0, "data" as the subclass's T, field fooBar from key "foo_bar") or mFail, on the main
 * thread. mSign adds header X-Sign: hex HMAC-SHA256 of the body under setting "hub.sign_key".
 */
public abstract class Post<T> {
    /** mFail's code when no reply could be had. */
    private static final int NETWORK_ERROR = -1;

    protected boolean mSign;
    protected Map<String, Object> mContent;
    protected Success<T> mSuccess;
    protected Fail mFail;
    private final String mUrl;

    public Post(String url) {
        mUrl = url;
    }

    public void send() {
        // The body string and key are fixed before the thread starts, so changes to mContent after
        // send do not reach this request.
        String body = new JSONObject(mContent).toString();
        String key = mSign ? ServerUrl.getSignKey() : null;
        new Thread(() -> {
            try {
                JSONObject reply = new JSONObject(request(body, key));
                int code = reply.getInt("code");
                // A reply without "code", or a code-0 reply without a "data" object, throws and is
                // delivered as NETWORK_ERROR.
                deliver(code, reply.optString("msg"), code == 0 ? parse(reply.getJSONObject("data")) : null);
            } catch (Exception e) {
                deliver(NETWORK_ERROR, e.toString(), null);
            }
        }).start();
    }

    private void deliver(int code, String text, T data) {
        // A Handler on the main looper makes both callbacks run on the UI thread, whatever thread
        // did the request.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (code == 0) {
                mSuccess.onSuccess(data);
            } else {
                mFail.onFail(code, text);
            }
        });
    }

    private String request(String body, String key) throws Exception {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        HttpURLConnection conn = (HttpURLConnection) new URL(mUrl).openConnection();
        // Ten seconds each for connecting and for reading.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        // The header must be set before getOutputStream, since request properties cannot change
        // once the connection is open.
        if (key != null) {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            // The digest is 32 bytes, which is 64 hex digits. BigInteger(1, ...) reads it as
            // positive and drops leading zero bytes, so a digest starting with 0x00 would print 62
            // digits without the zero padding that %064x adds.
            conn.setRequestProperty("X-Sign", String.format("%064x", new BigInteger(1, mac.doFinal(bytes))));
        }
        try (OutputStream out = conn.getOutputStream()) {
            out.write(bytes);
        }
        try (InputStream in = conn.getInputStream()) {
            // With the \A delimiter, next() returns the whole stream. An empty reply throws and
            // ends as NETWORK_ERROR.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } finally {
            conn.disconnect();
        }
    }

    @SuppressWarnings("unchecked")
    private T parse(JSONObject data) throws Exception {
        // T comes from the runtime class's direct superclass, so that class must name a concrete
        // type, as in extends Post<Foo>. Otherwise a cast throws here. T also needs a no-argument
        // constructor reachable from here.
        Class<T> type = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        T t = type.getDeclaredConstructor().newInstance();
        for (Field f : type.getDeclaredFields()) {
            // Each capital gets an underscore before it and the name is lower-cased: goodsName
            // reads key "goods_name".
            String name = f.getName().replaceAll("([A-Z])", "_$1").toLowerCase();
            // Static fields are skipped, and a key the reply lacks leaves the field at its
            // default. Only T's own declared fields are filled, not inherited ones.
            if (Modifier.isStatic(f.getModifiers()) || !data.has(name)) {
                continue;
            }
            Class<?> c = f.getType();
            f.setAccessible(true);
            // int, long and double fields use the matching getter; every other field is read with
            // getString.
            f.set(t, c == int.class ? data.getInt(name) : c == long.class ? data.getLong(name) : c == double.class ? data.getDouble(name) : data.getString(name));
        }
        return t;
    }
}
