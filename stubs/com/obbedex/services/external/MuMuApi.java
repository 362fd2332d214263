// Stand-in for the channel SDK's sign-in and billing service, which can't be had here: sign-in
// asks for an account name in a plain dialog, and billing answers "not paid".
package com.obbedex.services.external;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;

import com.obbedex.services.data.UserDataManager;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class MuMuApi {
    private static final MuMuApi INSTANCE = new MuMuApi();
    private static volatile boolean sPaid;
    private boolean mInited;
    private MuMuGlobalEventCallback mGlobal;

    public static MuMuApi getInstance() {
        return INSTANCE;
    }

    /** For tests only: makes pay answer paid. */
    public static void setPaid(boolean paid) {
        sPaid = paid;
    }

    public void init(Activity activity, MuMuInitCallback callback) {
        mInited = true;
        callback.onSuccess();
    }

    public void setDebugMode(boolean debug) {
    }

    public void setMuMuGlobalEventCallback(MuMuGlobalEventCallback callback) {
        mGlobal = callback;
    }

    public void login(Activity activity, MuMuLoginCallback callback) {
        if (!mInited) {
            callback.onEvent(new MuMuLoginInfo(1, "not initialised", null, null, null));
            return;
        }
        EditText input = new EditText(activity);
        input.setHint("账号");
        new AlertDialog.Builder(activity).setTitle("登录").setView(input).setCancelable(false)
                .setPositiveButton("确定", (dialog, which) -> {
                    String name = input.getText().toString().trim();
                    if (name.isEmpty()) {
                        callback.onEvent(new MuMuLoginInfo(1, "账号为空", null, null, null));
                        return;
                    }
                    String uid = "mumu_" + name;
                    String token = UUID.nameUUIDFromBytes(uid.getBytes(StandardCharsets.UTF_8)).toString();
                    UserDataManager.getInstance().setCurrentUser(uid, token);
                    callback.onEvent(new MuMuLoginInfo(0, "", uid, token, name));
                })
                .setNegativeButton("取消", (dialog, which) -> callback.onEvent(new MuMuLoginInfo(2, "取消登录", null, null, null)))
                .show();
    }

    public void pay(Activity activity, String orderId, String productId, String productName, String price, String callbackUrl, String ext1, String ext2, String ext3, MuMuPayCallback callback) {
        callback.onFinished(sPaid && mInited ? 0 : 1);
    }

    public void quit(Activity activity, MuMuQuitCallback callback) {
        new AlertDialog.Builder(activity).setTitle("退出游戏？").setCancelable(false)
                .setPositiveButton("确定", (dialog, which) -> callback.onConfirm())
                .setNegativeButton("取消", (dialog, which) -> callback.onCancel())
                .show();
    }

    public void logout(Activity activity) {
        UserDataManager.getInstance().setCurrentUser(null, null);
        if (mGlobal != null) {
            mGlobal.onLogout();
        }
    }

    public void exit() {
        UserDataManager.getInstance().setCurrentUser(null, null);
        mInited = false;
    }
}
