/*
 * Builds on the shared user-center view from the superclass. It sets the help title, hides the
 * submit container and appends a TextView with the help text. The root view must be a ViewGroup,
 * or the cast that appends the text throws.
 */
package com.obbedex.services.help;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbedex.services.usercenter.BaseUserCenterFragment;
import com.obbedex.services.util.ResourceIds.Id;
import com.obbedex.services.util.ResourceIds.Strings;

/**
 * The help page: its title and the help text.
 */
public class HelpFragment extends BaseUserCenterFragment {

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        setTitleText(Strings.help);
        v.findViewById(Id.submitButtonContainer).setVisibility(View.GONE);
        TextView text = new TextView(getContext());
        text.setText(Strings.helpText);
        ((ViewGroup) v).addView(text);
        return v;
    }
}
