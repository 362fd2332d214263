/*
 * Turns a size key into pixels by looking up its dp value and scaling it by the display density.
 */
package com.obbedex.services.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * Sizes of the user-center forms, in px; the flag asks for the compact ones.
 */
public class DimenUtils {

    public static final int INPUT_HEIGHT = 0;
    public static final int FIRST_INPUT_TOP_MARGIN = 1;
    public static final int SECOND_INPUT_TOP_MARGIN = 2;
    public static final int CAPTCHA_BUTTON_WIDTH = 3;
    public static final int TEXT_SIZE = 4;
    public static final int INPUT_PADDING_LEFT = 5;
    public static final int BUTTON_TOP_PADDING = 6;
    public static final int TITLE_TEXT_SIZE = 7;

    // dp, by key
    private static final int[] SIZES = {48, 24, 12, 110, 16, 12, 24, 20};

    public static int getSize(Context context, int key, boolean compact) {
        // The key indexes SIZES, so it must be 0 to 7 and the constants must keep SIZES' order.
        // For compact INPUT_HEIGHT, 48 × 0.85 = 40.8 dp; at density 2 that is 81.6, rounded to 82
        // px.
        float dp = compact ? SIZES[key] * 0.85f : SIZES[key];
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }
}
