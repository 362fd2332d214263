package com.obbedex.services.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbedex.services.util.ResourceIds.Id;
import com.obbedex.services.util.ResourceIds.Strings;

/**
 * A form page's bar: back on the left, close on the right.
 */
public class BackTitleView extends LinearLayout {

    private final TextView closeButton;

    public BackTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView backButton = new TextView(context);
        backButton.setId(Id.backButton);
        backButton.setText(Strings.back);
        backButton.setPadding(24, 24, 24, 24);
        addView(backButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        closeButton = new TextView(context);
        closeButton.setId(Id.closeButton);
        closeButton.setText(Strings.close);
        closeButton.setPadding(24, 24, 24, 24);
        addView(closeButton);
    }

    /**
     * Shows the close word beside back, or back alone.
     */
    public void setAttrs(boolean closable) {
        closeButton.setVisibility(closable ? VISIBLE : GONE);
    }
}
