/*
 * Keeps one static context set by init, which show and showResource use; showWithContext takes a
 * context from its caller.
 */
package com.obbedex.services.view;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts. show and showResource use the application context the host activity hands in.
 */
public class ToastHelper {

    private static Context context;

    public static void init(Context c) {
        // The application context outlives any activity passed in.
        context = c.getApplicationContext();
    }

    public static void show(String text) {
        showWithContext(context, text);
    }

    public static void showResource(int strRes) {
        // init must have run first, as UserCenterActivity does in onCreate.
        show(context.getString(strRes));
    }

    public static void showWithContext(Context c, String text) {
        Toast.makeText(c, text, Toast.LENGTH_SHORT).show();
    }
}
