/*
 * Reworks the shared user-center view into a three-field form. The account field becomes a
 * phone-type mobile field whose captcha button is given the type "bind", and the captcha field
 * gets its hint. inflateStub runs before the view under Id.optionalStub is looked up and used as
 * the password field. Submit checks the fields, then calls ApiClient.bindMobile with a callback
 * from the host's formCallback.
 */
package com.obbedex.services.usercenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.obbedex.services.api.ApiClient;
import com.obbedex.services.util.ResourceIds.Id;
import com.obbedex.services.util.ResourceIds.Strings;
import com.obbedex.services.view.MuMuCaptchaButton;
import com.obbedex.services.view.MuMuEditTextLayout;
import com.obbedex.services.view.MuMuLoadingButton;
import com.obbedex.services.view.ToastHelper;

/**
 * Mobile with its captcha button, the captcha, and a password: binds the mobile and sets the
 * password.
 */
public class BindPhoneAndSetPasswordFragment extends BaseUserCenterFragment {

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        setTitleText(Strings.bindPhoneAndSetPassword);
        applyCaptchaLayout(1);
        MuMuEditTextLayout mobileLayout = v.findViewById(Id.accountInputLayout);
        EditText mobileInput = mobileLayout.getEditText();
        mobileInput.setHint(Strings.mobileHint);
        mobileInput.setInputType(InputType.TYPE_CLASS_PHONE);
        ((MuMuCaptchaButton) mobileLayout.findViewById(Id.captchaButton)).setCaptchaType("bind");
        EditText captchaInput = ((MuMuEditTextLayout) v.findViewById(Id.captchaInputLayout)).getEditText();
        captchaInput.setHint(Strings.captchaHint);
        inflateStub();
        EditText passwordInput = ((MuMuEditTextLayout) v.findViewById(Id.optionalStub)).getEditText();
        passwordInput.setHint(Strings.passwordHint);
        // Combining the text class with the password variation hides the typed characters.
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        MuMuLoadingButton submitButton = v.findViewById(Id.submitButton);
        submitButton.setText(Strings.submit);
        // The checks run in order, mobile then captcha then password; the first empty one shows
        // its tip and nothing is sent. Mobile and captcha are trimmed but the password is not. A
        // mobile of only spaces counts as empty, while a password of two spaces passes and is sent
        // as is.
        submitButton.setOnClickListener(view -> {
            String mobile = mobileInput.getText().toString().trim();
            String captcha = captchaInput.getText().toString().trim();
            String password = passwordInput.getText().toString();
            if (TextUtils.isEmpty(mobile)) {
                ToastHelper.showResource(Strings.identifyInputEmptyTip);
            } else if (TextUtils.isEmpty(captcha)) {
                ToastHelper.showResource(Strings.captchaEmptyTip);
            } else if (TextUtils.isEmpty(password)) {
                ToastHelper.showResource(Strings.passwordEmptyTip);
            } else {
                // The button starts loading before the request goes out, and formCallback is given
                // the same button along with the bind-success text.
                submitButton.startLoading();
                ApiClient.getInstance().bindMobile(mobile, captcha, password, activity.formCallback(submitButton, Strings.bindSuccess));
            }
        });
        return v;
    }
}
