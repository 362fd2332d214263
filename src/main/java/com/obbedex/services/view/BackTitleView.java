/*
 * Builds a back word and a close word in a row with fixed ids, so a page can find them by Id and
 * attach its own clicks. setAttrs hides close when the page cannot be closed.
 */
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
        // Zero width with weight 1 gives back all the spare width, which pushes close to the right
        // end.
        addView(word(Id.backButton, Strings.back), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        closeButton = word(Id.closeButton, Strings.close);
        addView(closeButton);
    }

    private TextView word(int id, int strRes) {
        TextView word = new TextView(getContext());
        word.setId(id);
        word.setText(strRes);
        word.setPadding(24, 24, 24, 24);
        return word;
    }

    public void setAttrs(boolean closable) {
        closeButton.setVisibility(closable ? VISIBLE : GONE);
    }
}
