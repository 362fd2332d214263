/*
 * Hosts the user-center pages in android.R.id.content one at a time, with the menu at the bottom
 * and every later page on the back stack. It sets up the toast and API singletons before anything
 * can use them, then asks for the account info. Pages move between each other through addFragment,
 * replaceFragment and goBack. They use formCallback for a submit's result, whose success path ends
 * in goBack.
 */
package com.obbedex.services.usercenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.obbedex.services.api.ApiClient;
import com.obbedex.services.core.BackPressHandler;
import com.obbedex.services.data.bean.UserCenterInfo;
import com.obbedex.services.util.ApiCallback;
import com.obbedex.services.view.MuMuLoadingButton;
import com.obbedex.services.view.ToastHelper;

/**
 * The user center's start: shows the menu, then one page at a time over it. It loads the
 * signed-in account's info, which picks the way ChangePasswordFragment verifies.
 */
public class UserCenterActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToastHelper.init(this);
        ApiClient.getInstance().init(this);
        // Only on a fresh start: after recreation the fragment manager restores the pages itself.
        if (savedInstanceState == null) {
            // The menu stays off the back stack, so with only the menu showing goBack finds no
            // entries and finishes.
            addFragment(UserCenterMenuFragment.newInstance(), false);
        }
        ApiClient.getInstance().fetchAccountInfo(new ApiCallback<UserCenterInfo>(this) {
            @Override
            public void onSuccess(UserCenterInfo data) {
            }
        });
    }

    public void addFragment(Fragment fragment, boolean toBackStack) {
        addFragmentWithTag(fragment, toBackStack, null);
    }

    public void addFragmentWithTag(Fragment fragment, boolean toBackStack, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment, tag);
        if (toBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
    }

    /** Puts the fragment in the top page's place, so back leads to the page below both. */
    public void replaceFragment(Fragment fragment) {
        // The pop and the commit that follows are queued and run in order. For example, from the
        // menu with A stacked, replaceFragment(B) leaves only B stacked, and back returns to the
        // menu.
        getSupportFragmentManager().popBackStack();
        addFragment(fragment, true);
    }

    /** A form's submit result: its tip and back, or the server's message and the button again. */
    ApiCallback<UserCenterInfo> formCallback(MuMuLoadingButton submitButton, int successTip) {
        return new ApiCallback<UserCenterInfo>(this) {
            @Override
            public void onSuccess(UserCenterInfo data) {
                ToastHelper.showResource(successTip);
                goBack();
            }

            @Override
            public void onFailure(int code, String msg) {
                submitButton.stopLoading();
                ToastHelper.show(msg);
            }
        };
    }

    public void goBack() {
        FragmentManager manager = getSupportFragmentManager();
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        Fragment top = getSupportFragmentManager().findFragmentById(android.R.id.content);
        // The top page may consume back first; otherwise back pops one page or closes the
        // activity.
        if (top instanceof BackPressHandler && ((BackPressHandler) top).handleBackPressed()) {
            return;
        }
        goBack();
    }
}
