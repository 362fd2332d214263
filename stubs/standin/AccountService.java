package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the user center's account server, a sign-in service that can't be had here.
 * Accounts live in memory, bound to the token of a uid's first request; captchas go to the console.
 */
class AccountService implements HttpHandler {

    private static class Account {
        final String token;
        String mobile;
        String password;
        final Map<String, String> captchas = new HashMap<>();
        final Map<String, String> tickets = new HashMap<>(); // ticket -> the old_pswd the change must carry

        Account(String token) {
            this.token = token;
        }
    }

    private final Map<String, Account> accounts = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            JSONObject in = new JSONObject(StandInServer.body(exchange));
            String path = exchange.getRequestURI().getPath();
            String action = path.substring(path.lastIndexOf('/') + 1);
            String uid = in.optString("uid");
            Account a = account(uid, in.optString("token"));
            String mobile = in.optString("mobile");
            String password = in.optString("password");
            JSONObject data = new JSONObject();
            if (action.equals("send_captcha")) {
                String type = in.optString("type");
                if (type.equals("bind")) {
                    check(a.mobile == null, "账号已绑定手机");
                    check(!mobile.isEmpty(), "手机号不能为空");
                } else {
                    check(a.mobile != null, "账号未绑定手机");
                    mobile = a.mobile;
                }
                String captcha = String.format("%06d", random.nextInt(1000000));
                a.captchas.put(type + mobile, captcha);
                System.out.println("[account] captcha for " + mobile + " (" + type + "): " + captcha);
            } else if (action.equals("bind")) {
                check(a.mobile == null, "账号已绑定手机");
                check(!password.isEmpty(), "密码不能为空");
                useCaptcha(a, "bind" + mobile, in.optString("captcha"));
                a.mobile = mobile;
                a.password = password;
            } else if (action.equals("verify_captcha")) {
                check(a.mobile != null, "账号未绑定手机");
                useCaptcha(a, "mobi_change" + a.mobile, in.optString("captcha"));
                data.put("ticket", ticket(a, ""));
            } else if (action.equals("verify_mobile")) {
                check(a.mobile == null, "账号已绑定手机");
                check(!mobile.isEmpty(), "手机号不能为空");
                data.put("ticket", ticket(a, mobile));
            } else if (action.equals("change_password")) {
                check(!password.isEmpty(), "密码不能为空");
                check(in.optString("old_pswd").equals(a.tickets.remove(in.optString("ticket"))), "验证已失效，请重新验证");
                a.password = password;
            } else {
                check(action.equals("info"), "未知请求");
            }
            StandInServer.reply(exchange, 0, "成功", data.put("uid", uid).put("mobile", a.mobile));
        } catch (JSONException | IllegalStateException e) {
            StandInServer.reply(exchange, 1, e instanceof JSONException ? "请求格式错误" : e.getMessage(), null);
        }
    }

    private Account account(String uid, String token) {
        check(!uid.isEmpty() && !token.isEmpty(), "账号未登录");
        Account a = accounts.computeIfAbsent(uid, key -> new Account(token));
        check(a.token.equals(token), "登录已失效，请重新登录");
        return a;
    }

    private void useCaptcha(Account a, String key, String captcha) {
        check(captcha.equals(a.captchas.get(key)), "验证码错误");
        a.captchas.remove(key);
    }

    private String ticket(Account a, String oldPswd) {
        String ticket = Long.toHexString(random.nextLong());
        a.tickets.put(ticket, oldPswd);
        return ticket;
    }

    private static void check(boolean ok, String msg) {
        if (!ok) {
            throw new IllegalStateException(msg);
        }
    }
}
