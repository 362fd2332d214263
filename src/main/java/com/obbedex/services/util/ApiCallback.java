/*
 * Wraps the reply of an account-server request. deliver can be called from any thread and posts to
 * the main looper, where code 0 goes to onSuccess and every other code goes to onFailure.
 */
package com.obbedex.services.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.obbedex.services.view.ToastHelper;

/**
 * An account-server call's result, handed over on the main thread unless the activity is finishing.
 * A failure shows the server's message unless overridden.
 */
public abstract class ApiCallback<T> {

    private final Activity activity;

    public ApiCallback(Activity activity) {
        this.activity = activity;
    }

    public abstract void onSuccess(T data);

    public void onFailure(int code, String msg) {
        ToastHelper.show(msg);
    }

    public void deliver(int code, String msg, T data) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // A result for a finishing activity is dropped, and neither method runs.
            if (activity.isFinishing()) {
                return;
            }
            if (code == 0) {
                onSuccess(data);
            } else {
                onFailure(code, msg);
            }
        });
    }
}
