/*
 * Shows the top-level user-center menu: a list of five entries whose item ids are their title
 * string resource ids. A tap maps that id back to the fragment to open and adds it through the
 * activity. The title-bar back button and handleBackPressed both call activity.goBack, and the
 * close button finishes the activity.
 */
package com.obbedex.services.usercenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obbedex.services.core.BackPressHandler;
import com.obbedex.services.core.BaseFragment;
import com.obbedex.services.help.HelpFragment;
import com.obbedex.services.util.ResourceIds.Id;
import com.obbedex.services.util.ResourceIds.Layout;
import com.obbedex.services.util.ResourceIds.Strings;
import com.obbedex.services.view.TitleBarView;

public class UserCenterMenuFragment extends BaseFragment implements BackPressHandler {

    private MenuAdapter menuAdapter;
    /**
     * Array order is display order; each value also serves as the item id that selects the page on
     * click, so entries must be distinct.
     */
    private static final int[] menuTitleResIds = {Strings.accountInfo, Strings.accountSecurity, Strings.bindPhoneAndSetPassword, Strings.changePassword, Strings.help};


    public static UserCenterMenuFragment newInstance() {
        return new UserCenterMenuFragment();
    }

    public UserCenterMenuFragment() {
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(Layout.userCenterMenu, container, false);

        TitleBarView titleBarView = v.findViewById(Id.titleBar);
        titleBarView.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.goBack();
            }
        }, getString(Strings.menuTitle));
        titleBarView.setCloseButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        ListView menuListView = v.findViewById(Id.menuList);
        menuAdapter = new MenuAdapter();
        menuListView.setAdapter(menuAdapter);
        menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemId returns the title resource id, so dispatch compares against the
                // constants and keeps working if the array is reordered.
                int menuTitleRes = (int) id;
                if (menuTitleRes == Strings.accountInfo) {
                    activity.addFragment(new AccountInfoFragment(), true);
                } else if (menuTitleRes == Strings.accountSecurity) {
                    activity.addFragment(AccountSecurityFragment.newInstance(), true);
                } else if (menuTitleRes == Strings.bindPhoneAndSetPassword) {
                    // Only this entry is added with a tag, so that instance can be looked up later
                    // by "BindPhoneAndSetPasswordFragment".
                    activity.addFragmentWithTag(new BindPhoneAndSetPasswordFragment(), true, "BindPhoneAndSetPasswordFragment");
                } else if (menuTitleRes == Strings.changePassword) {
                    activity.addFragment(ChangePasswordFragment.newInstance(), true);
                } else if (menuTitleRes == Strings.help) {
                    activity.addFragment(new HelpFragment(),true);
                }
            }
        });

        return v;
    }

    @Override
    public boolean handleBackPressed() {
        activity.goBack();
        return true;
    }

    private class MenuAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return menuTitleResIds.length;
        }

        public Integer getTitleResAt(int position) {
            return menuTitleResIds[position];
        }

        @Override
        public Object getItem(int position) {
            return getTitleResAt(position);
        }

        @Override
        public long getItemId(int position) {
            return menuTitleResIds[position];
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused and only its text is rebound; a new row is inflated only
            // when the list has none to reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(Layout.userCenterMenuItem, parent, false);
            }

            int titleRes = getTitleResAt(position);
            TextView title = convertView.findViewById(Id.menuItemText);
            title.setText(titleRes);
            return convertView;
        }
    }
}
