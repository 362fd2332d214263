/*
 * startLoading and stopLoading must come in that order: the first saves the current label, and the
 * second puts that saved label back.
 */
package com.obbedex.services.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.obbedex.services.util.ResourceIds.Strings;

/**
 * A submit button that is disabled and shows the loading word while its request runs.
 */
public class MuMuLoadingButton extends Button {

    private CharSequence text;

    public MuMuLoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startLoading() {
        text = getText();
        setEnabled(false);
        // The loading word replaces the label while the button is disabled.
        setText(Strings.loading);
    }

    public void stopLoading() {
        setEnabled(true);
        setText(text);
    }
}
