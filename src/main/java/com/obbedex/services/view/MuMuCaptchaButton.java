/*
 * Lives in its row inside MuMuEditTextLayout. A click checks the row for a bind captcha, disables
 * the button and calls sendCaptcha. Success starts a countdown that re-enables the button, and
 * failure re-enables it at once.
 */
package com.obbedex.services.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.obbedex.services.api.ApiClient;
import com.obbedex.services.data.bean.UserCenterInfo;
import com.obbedex.services.util.ApiCallback;
import com.obbedex.services.util.ResourceIds.Strings;

/**
 * "Get captcha": asks the account server to send a captcha of its type, then counts down 60 s.
 * A "bind" captcha goes to the mobile typed in the same row, any other to the bound mobile.
 */
public class MuMuCaptchaButton extends TextView {

    private String captchaType;

    public MuMuCaptchaButton(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText(Strings.getCaptcha);
        setOnClickListener(v -> requestCaptcha());
    }

    public void setCaptchaType(String captchaType) {
        this.captchaType = captchaType;
    }

    private void requestCaptcha() {
        String mobile = null;
        if ("bind".equals(captchaType)) {
            // getParent must be a MuMuEditTextLayout, which holds when that layout created this
            // button; surrounding spaces are trimmed.
            mobile = ((MuMuEditTextLayout) getParent()).getEditText().getText().toString().trim();
            if (TextUtils.isEmpty(mobile)) {
                ToastHelper.showResource(Strings.identifyInputEmptyTip);
                return;
            }
        }
        setEnabled(false);
        // The context must be an Activity, since ApiCallback needs one to check isFinishing.
        ApiClient.getInstance().sendCaptcha(captchaType, mobile, new ApiCallback<UserCenterInfo>((Activity) getContext()) {
            @Override
            public void onSuccess(UserCenterInfo data) {
                countDown(60);
            }

            @Override
            public void onFailure(int code, String msg) {
                setEnabled(true);
                ToastHelper.show(msg);
            }
        });
    }

    private void countDown(int seconds) {
        // Each step shows the seconds left and reschedules itself one second later on the main
        // thread. It shows 60s at the start and 1s after 59 s; the label and enabled state return
        // after 60 s.
        if (seconds == 0) {
            setEnabled(true);
            setText(Strings.getCaptcha);
            return;
        }
        setText(seconds + "s");
        postDelayed(() -> countDown(seconds - 1), 1000);
    }
}
