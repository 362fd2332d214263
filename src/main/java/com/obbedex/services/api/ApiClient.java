/*
 * Each public method names an action and its parameter pairs and hands them to post. post takes
 * uid and token from UserDataManager and sends the JSON body on a new thread. On code 0 it stores
 * a UserCenterInfo built from the reply's data.mobile under that uid. It then hands the callback
 * either that info or, for the verify actions, a CaptchaEnvelope holding data.ticket. init must
 * run before any request.
 */
package com.obbedex.services.api;

import android.content.Context;
import android.content.pm.PackageManager;

import com.obbedex.services.api.envelope.CaptchaEnvelope;
import com.obbedex.services.data.UserDataManager;
import com.obbedex.services.data.bean.UserCenterInfo;
import com.obbedex.services.util.ApiCallback;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Scanner;

/**
 * Calls the account server on a worker thread: POST {server}/account/{action}, JSON with the
 * signed-in account's uid and token; replies {"code" (0: success), "msg", "data"}. The account
 * info every success carries is kept in UserDataManager.
 */
public class ApiClient {

    private static final ApiClient instance = new ApiClient();

    /**
     * Set by init; until then every address starts with "null", the URL cannot be parsed, and the
     * request ends as -1.
     */
    private String server;

    public static ApiClient getInstance() {
        return instance;
    }

    public void init(Context context) {
        try {
            server = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString("usercenter.server");
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Ticket for an account with no bound mobile. */
    public void requestCaptchaByPhone(String mobile, ApiCallback<CaptchaEnvelope> callback) {
        post("verify_mobile", true, callback, "mobile", mobile);
    }

    /** Ticket for the "mobi_change" captcha sent to the bound mobile. */
    public void requestCaptchaWithToken(String captcha, ApiCallback<CaptchaEnvelope> callback) {
        post("verify_captcha", true, callback, "captcha", captcha);
    }

    public void sendCaptcha(String type, String mobile, ApiCallback<UserCenterInfo> callback) {
        post("send_captcha", false, callback, "type", type, "mobile", mobile);
    }

    public void bindMobile(String mobile, String captcha, String password, ApiCallback<UserCenterInfo> callback) {
        post("bind", false, callback, "mobile", mobile, "captcha", captcha, "password", password);
    }

    public void changePassword(String ticket, String oldPswd, String password, ApiCallback<UserCenterInfo> callback) {
        post("change_password", false, callback, "ticket", ticket, "old_pswd", oldPswd, "password", password);
    }

    public void fetchAccountInfo(ApiCallback<UserCenterInfo> callback) {
        post("info", false, callback);
    }

    /**
     * params are key, value pairs in order. sendCaptcha("bind", m) sends {"uid", "token", "type":
     * "bind", "mobile": m}.
     */
    private void post(String action, boolean ticket, ApiCallback callback, String... params) {
        UserDataManager users = UserDataManager.getInstance();
        // uid and token are read on the calling thread before the worker starts, so a user change
        // after the call does not alter this request.
        String uid = users.getCurrentUserId();
        String token = users.getToken();
        new Thread(() -> {
            try {
                // JSONObject.put with a null value removes the key, so a null uid, token or
                // parameter is left out of the body.
                JSONObject body = new JSONObject().put("uid", uid).put("token", token);
                for (int i = 0; i < params.length; i += 2) {
                    body.put(params[i], params[i + 1]);
                }
                URLConnection connection = new URL(server + "/account/" + action).openConnection();
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes("UTF-8"));
                }
                // For an HTTP error status, getInputStream throws, and the caller gets -1 with the
                // fixed network-error text.
                JSONObject reply = new JSONObject(new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next());
                int code = reply.getInt("code");
                Object result = null;
                if (code == 0) {
                    JSONObject data = reply.getJSONObject("data");
                    // optString with a null fallback makes a missing "mobile" give null, which
                    // UserCenterInfo keeps as no bound mobile.
                    UserCenterInfo info = new UserCenterInfo(data.optString("mobile", null));
                    users.putUserCenterInfo(uid, info);
                    // The info is stored before the ticket is read. So a verify reply without
                    // "ticket" still updates the stored info, then throws and delivers -1.
                    result = ticket ? new CaptchaEnvelope(data.getString("ticket")) : info;
                }
                // A nonzero code passes the server's msg with a null result.
                callback.deliver(code, reply.optString("msg"), result);
            } catch (Exception e) {
                callback.deliver(-1, "网络错误，请稍后重试", null);
            }
        }).start();
    }
}
