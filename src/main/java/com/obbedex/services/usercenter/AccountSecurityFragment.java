/*
 * newInstance builds the page with no arguments. The page is the shared user-center view with the
 * account-security title and its submit container hidden. Nothing else is added to it.
 */
package com.obbedex.services.usercenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obbedex.services.util.ResourceIds.Id;
import com.obbedex.services.util.ResourceIds.Strings;

/**
 * The account security page: its title under the back bar.
 */
public class AccountSecurityFragment extends BaseUserCenterFragment {

    public static AccountSecurityFragment newInstance() {
        return new AccountSecurityFragment();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        setTitleText(Strings.accountSecurity);
        v.findViewById(Id.submitButtonContainer).setVisibility(View.GONE);
        return v;
    }
}
