/*
 * Builds a single-line field that takes the spare width, with a captcha button beside it. The two
 * input modes switch the field's input type and the button's visibility together. setDisplayOnly
 * turns the row into a read-only line.
 */
package com.obbedex.services.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.obbedex.services.util.ResourceIds.Id;

/**
 * An input with its captcha button in a row. The button is hidden until captcha mode.
 */
public class MuMuEditTextLayout extends LinearLayout {

    private final EditText editText;
    private final MuMuCaptchaButton captchaButton;

    public MuMuEditTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        editText = new EditText(context);
        editText.setId(Id.editText);
        editText.setSingleLine();
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        captchaButton = new MuMuCaptchaButton(context);
        captchaButton.setId(Id.captchaButton);
        captchaButton.setVisibility(GONE);
        addView(captchaButton);
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * Once not focusable and with a transparent background, the field cannot be edited, but
     * callers still set and read its text.
     */
    public void setDisplayOnly() {
        editText.setFocusable(false);
        editText.setBackgroundColor(0x00000000);
        captchaButton.setVisibility(GONE);
    }

    public void enableCaptchaMode() {
        // Captcha mode gives a number keyboard, since the field then takes digits.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        captchaButton.setVisibility(VISIBLE);
    }

    public void enableInputMode() {
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        captchaButton.setVisibility(GONE);
    }
}
