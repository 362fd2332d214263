/*
 * Collects the new password after a verification step and submits it with the ticket and old
 * password that step stored in the arguments. newInstance returns the verification page instead of
 * this fragment, names this class as the page to open next, and picks the verification type from
 * the cached account info. On submit, the empty check runs first, then the button's loading state,
 * then the request with the activity's formCallback.
 */
package com.obbedex.services.usercenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.obbedex.services.api.ApiClient;
import com.obbedex.services.data.UserDataManager;
import com.obbedex.services.data.bean.UserCenterInfo;
import com.obbedex.services.util.ResourceIds.Id;
import com.obbedex.services.util.ResourceIds.Strings;
import com.obbedex.services.view.MuMuEditTextLayout;
import com.obbedex.services.view.MuMuLoadingButton;
import com.obbedex.services.view.ToastHelper;

/**
 * The new-password form. CaptchaVerifyFragment leads here and hands on "ticket" and "old_pswd".
 */
public class ChangePasswordFragment extends BaseUserCenterFragment {

    /**
     * The verification that starts a change: by captcha to the bound mobile, or by typed mobile
     * when none is bound.
     */
    public static Fragment newInstance() {
        UserDataManager users = UserDataManager.getInstance();
        UserCenterInfo info = users.getUserCenterInfo(users.getCurrentUserId());
        Bundle args = new Bundle();
        // Type 0 only when cached info exists and has a mobile. Both info that is still null and
        // info with no mobile give 1, the typed-mobile path.
        args.putInt("identify_type", info != null && info.getMobile() != null ? 0 : 1);
        args.putString("next_fragment", ChangePasswordFragment.class.getName());
        Fragment fragment = new CaptchaVerifyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        setTitleText(Strings.changePassword);
        inflateStub();
        EditText passwordInput = ((MuMuEditTextLayout) v.findViewById(Id.optionalStub)).getEditText();
        passwordInput.setHint(Strings.newPasswordHint);
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        MuMuLoadingButton submitButton = v.findViewById(Id.submitButton);
        submitButton.setText(Strings.submit);
        submitButton.setOnClickListener(view -> {
            String password = passwordInput.getText().toString();
            // Only an empty field is refused: a password of a single space passes this check and
            // is sent as typed.
            if (TextUtils.isEmpty(password)) {
                ToastHelper.showResource(Strings.passwordEmptyTip);
                return;
            }
            // The button is disabled before the request so repeated taps send once; formCallback
            // re-enables it on failure only.
            submitButton.startLoading();
            Bundle args = getArguments();
            // This relies on arguments set by the page that opens this one; a fragment created
            // with no arguments gets null from getArguments.
            ApiClient.getInstance().changePassword(args.getString("ticket"), args.getString("old_pswd"), password,
                    activity.formCallback(submitButton, Strings.changePasswordSuccess));
        });
        return v;
    }
}
