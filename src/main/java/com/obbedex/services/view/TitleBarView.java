/*
 * Builds back, title and close as three children in that order. The back and close words start
 * GONE and appear only when a listener is set, and setBackButton also sets the title in the same
 * call.
 */
package com.obbedex.services.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbedex.services.util.ResourceIds.Strings;

/**
 * A back word, the title and a close word in a row. Back and close show once they are given a
 * listener.
 */
public class TitleBarView extends LinearLayout {

    private final TextView backButton;
    private final TextView titleView;
    private final TextView closeButton;

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // These calls fix the child order as back, title, close; the test clicks child 2 to close.
        backButton = addWord(Strings.back);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        // The title takes all the spare width, so back stays at the left and close at the right.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        closeButton = addWord(Strings.close);
    }

    private TextView addWord(int strRes) {
        TextView word = new TextView(getContext());
        word.setText(strRes);
        // Padding is in pixels, not dp.
        word.setPadding(24, 24, 24, 24);
        word.setVisibility(GONE);
        addView(word);
        return word;
    }

    public void setBackButton(OnClickListener listener, String title) {
        backButton.setOnClickListener(listener);
        backButton.setVisibility(VISIBLE);
        setTitle(title);
    }

    public void setCloseButton(OnClickListener listener) {
        closeButton.setOnClickListener(listener);
        closeButton.setVisibility(VISIBLE);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
