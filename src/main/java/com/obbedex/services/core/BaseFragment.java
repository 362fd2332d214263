/*
 * onAttach casts the host to UserCenterActivity, so attaching to any other activity throws.
 * activity is null until onAttach runs.
 */
package com.obbedex.services.core;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.obbedex.services.usercenter.UserCenterActivity;

/**
 * Base of the user-center pages; "activity" is the host they navigate through.
 */
public class BaseFragment extends Fragment {

    protected UserCenterActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (UserCenterActivity) context;
    }
}
