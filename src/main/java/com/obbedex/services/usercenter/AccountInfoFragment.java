/*
 * Builds on the shared user-center view. The account field is filled at once from the current uid
 * in UserDataManager. The second field is made display-only and left for the server's answer, and
 * the submit container is hidden. When fetchAccountInfo succeeds, ApiClient has already stored
 * that info in UserDataManager, and the page writes the mobile line from it.
 */
package com.obbedex.services.usercenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obbedex.services.api.ApiClient;
import com.obbedex.services.data.UserDataManager;
import com.obbedex.services.data.bean.UserCenterInfo;
import com.obbedex.services.util.ApiCallback;
import com.obbedex.services.util.ResourceIds.Id;
import com.obbedex.services.util.ResourceIds.Strings;
import com.obbedex.services.view.MuMuEditTextLayout;

/**
 * Shows the account id and, as the server tells, its bound mobile.
 */
public class AccountInfoFragment extends BaseUserCenterFragment {

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        setTitleText(Strings.accountInfo);
        lockInputField();
        ((MuMuEditTextLayout) v.findViewById(Id.accountInputLayout)).getEditText()
                .setText(getString(Strings.accountId, UserDataManager.getInstance().getCurrentUserId()));
        MuMuEditTextLayout mobileLayout = v.findViewById(Id.captchaInputLayout);
        mobileLayout.setDisplayOnly();
        v.findViewById(Id.submitButtonContainer).setVisibility(View.GONE);

        ApiClient.getInstance().fetchAccountInfo(new ApiCallback<UserCenterInfo>(activity) {
            @Override
            public void onSuccess(UserCenterInfo data) {
                String mobile = data.getMobile();
                // A null mobile shows the no-bound-mobile text; otherwise the mobile is put into
                // the bound-mobile format. The host activity's getString is used, so the reply
                // does not depend on the fragment still being attached.
                mobileLayout.getEditText().setText(mobile == null
                        ? activity.getString(Strings.noBoundMobile) : activity.getString(Strings.boundMobile, mobile));
            }
        });
        return v;
    }
}
