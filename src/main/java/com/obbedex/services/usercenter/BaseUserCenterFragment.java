/*
 * Builds the shared user-center form screen that the other user-center pages extend. onCreateView
 * gets its view from createRootView, which subclasses may override, and inflateLayout reads the
 * "theme" argument to choose between a titled bar (theme 1) and a back/close bar (any other
 * value). The inflated view is kept in rootView, which applyCaptchaLayout, lockInputField,
 * inflateStub and setTitleText all search, so they only work after onCreateView has run.
 * applyCaptchaLayout inflates the captcha stub and sizes both input rows and the submit button
 * through DimenUtils, passing whether theme is 0. onDestroyView cancels requestHandle when one is
 * held.
 */
package com.obbedex.services.usercenter;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbedex.services.core.BaseFragment;
import com.obbedex.services.util.DimenUtils;
import com.obbedex.services.util.RequestHandle;
import com.obbedex.services.util.ResourceIds.Id;
import com.obbedex.services.util.ResourceIds.Layout;
import com.obbedex.services.util.ResourceIds.Strings;
import com.obbedex.services.view.BackTitleView;
import com.obbedex.services.view.MuMuCaptchaButton;
import com.obbedex.services.view.MuMuLoadingButton;
import com.obbedex.services.view.TitleBarView;

public class BaseUserCenterFragment extends BaseFragment {

    /**
     * Null until onCreateView runs; the public helpers below dereference it without a check.
     */
    protected View rootView;
    private RequestHandle requestHandle;
    /**
     * Stays 0 unless the arguments carry "theme"; Bundle.getInt returns 0 for a missing key, so no
     * arguments means the back/close bar.
     */
    protected int theme = 0;

    public BaseUserCenterFragment() {
        super();
    }

    @Override
    @Nullable
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable
            ViewGroup container,
            @Nullable
            Bundle savedInstanceState) {

        // The inflater parameter is not used; createRootView builds its own from getContext().
        rootView = createRootView(container);
        return rootView;

    }

    /**
     * Subclasses can override this to inflate another layout and still get the theme handling by
     * calling inflateLayout.
     */
    protected View createRootView(ViewGroup container) {
        return inflateLayout(container, Layout.userCenterForm);
    }


    protected View inflateLayout(ViewGroup container, int layout) {
        Bundle args = getArguments();
        if (args != null) {
            theme = args.getInt("theme");
        }

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching it here as well would give the view a parent twice.
        View v = LayoutInflater.from(getContext()).inflate(layout, container, false);

        // Only 1 selects the titled bar; 0 and any other value, for example 2, fall to the
        // back/close bar.
        switch (theme) {
            case 1:
                setupTitleBar(v);
                break;
            default:
                setupBackTitleBar(v);
        }
        return v;
    }


    /**
     * Both titleBar and backTitleBar must exist in the inflated layout, or findViewById returns
     * null and this throws.
     */
    protected void setupTitleBar(View rootView) {
        TitleBarView barView = rootView.findViewById(Id.titleBar);
        barView.setVisibility(View.VISIBLE);
        barView.setTitle(getString(Strings.userCenterTitle));
        View bar = rootView.findViewById(Id.backTitleBar);
        bar.setVisibility(View.GONE);
    }


    /**
     * Back goes through onBackPressed, so the activity's back-stack handling applies, while close
     * finishes the whole activity.
     */
    protected void setupBackTitleBar(View rootView) {
        View bar = rootView.findViewById(Id.titleBar);
        bar.setVisibility(View.GONE);
        BackTitleView backBar = rootView.findViewById(Id.backTitleBar);
        backBar.setVisibility(View.VISIBLE);
        backBar.setAttrs(true);

        View.OnClickListener onBackClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        };

        rootView.findViewById(Id.backButton).setOnClickListener(onBackClick);
        rootView.findViewById(Id.closeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }


    /**
     * ViewStub.inflate removes the stub from its parent, so a second call on the same view throws;
     * call this once, and not together with lockInputField, which calls it too.
     */
    public void applyCaptchaLayout(int captchaButtonPosition) {
        //填充验证码布局Stub
        ViewStub vs = rootView.findViewById(Id.captchaFormStub);
        // The views below, such as captchaInputLayout, only become findable once the stub has been
        // inflated.
        vs.inflate();


        //修改帐号输入框和验证码输入框的大小
        View mobileLayout = rootView.findViewById(Id.accountInputLayout);
        LinearLayout.LayoutParams mobileLayoutParams;
        // The cast requires the row's parent to be a LinearLayout; any other parent throws
        // ClassCastException.
        mobileLayoutParams = (LinearLayout.LayoutParams) mobileLayout.getLayoutParams();
        mobileLayoutParams.height = DimenUtils.getSize(getContext(), DimenUtils.INPUT_HEIGHT, theme == 0);
        mobileLayoutParams.topMargin = DimenUtils.getSize(getContext(), DimenUtils.FIRST_INPUT_TOP_MARGIN, theme == 0);
        // Setting the params back makes the view request a new layout with the changed height and
        // margin.
        mobileLayout.setLayoutParams(mobileLayoutParams);
        //设置帐号输入框变更按钮
        MuMuCaptchaButton mobileCaptchaButton = mobileLayout.findViewById(Id.captchaButton);
        ViewGroup.LayoutParams mobileCaptchaButtonLayoutParams = mobileCaptchaButton.getLayoutParams();
        mobileCaptchaButtonLayoutParams.width = DimenUtils.getSize(getContext(), DimenUtils.CAPTCHA_BUTTON_WIDTH, theme == 0);
        mobileCaptchaButton.setLayoutParams(mobileCaptchaButtonLayoutParams);
        mobileCaptchaButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.getSize(getContext(), DimenUtils.TEXT_SIZE, theme == 0));

        //设置帐号输入框大小
        EditText mobileEditText = mobileLayout.findViewById(Id.editText);
        ViewGroup.LayoutParams mobileEditTextLayoutParams = mobileEditText.getLayoutParams();
        mobileEditTextLayoutParams.height = DimenUtils.getSize(getContext(), DimenUtils.INPUT_HEIGHT, theme == 0);
        mobileEditText.setLayoutParams(mobileEditTextLayoutParams);
        int mobilePadding = DimenUtils.getSize(getContext(), DimenUtils.INPUT_PADDING_LEFT, theme == 0);
        mobileEditText.setPadding(mobilePadding, 0, 0, 0);
        mobileEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.getSize(getContext(), DimenUtils.TEXT_SIZE, theme == 0));

        //设置验证码输入框布局
        View captchaLayout = rootView.findViewById(Id.captchaInputLayout);
        LinearLayout.LayoutParams captchaLayoutParams;
        captchaLayoutParams = (LinearLayout.LayoutParams) captchaLayout.getLayoutParams();
        captchaLayoutParams.height = DimenUtils.getSize(getContext(), DimenUtils.INPUT_HEIGHT, theme == 0);
        captchaLayoutParams.topMargin = DimenUtils.getSize(getContext(), DimenUtils.SECOND_INPUT_TOP_MARGIN, theme == 0);
        captchaLayout.setLayoutParams(captchaLayoutParams);
        //设置验证码输入框变更按钮
        MuMuCaptchaButton captchaButton = captchaLayout.findViewById(Id.captchaButton);
        ViewGroup.LayoutParams captchaButtonLayoutParams = captchaButton.getLayoutParams();
        captchaButtonLayoutParams.width = DimenUtils.getSize(getContext(), DimenUtils.CAPTCHA_BUTTON_WIDTH, theme == 0);
        captchaButton.setLayoutParams(captchaButtonLayoutParams);
        captchaButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.getSize(getContext(), DimenUtils.TEXT_SIZE, theme == 0));

        //验证码输入框大小
        EditText captchaEditText = captchaLayout.findViewById(Id.editText);
        ViewGroup.LayoutParams captchaEditTextLayoutParams = captchaEditText.getLayoutParams();
        captchaEditTextLayoutParams.height = DimenUtils.getSize(getContext(), DimenUtils.INPUT_HEIGHT, theme == 0);
        captchaEditText.setLayoutParams(captchaEditTextLayoutParams);
        int padding = DimenUtils.getSize(getContext(), DimenUtils.INPUT_PADDING_LEFT, theme == 0);
        captchaEditText.setPadding(padding, 0, 0, 0);
        captchaEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.getSize(getContext(), DimenUtils.TEXT_SIZE, theme == 0));

        //设置按钮
        View buttonLayout = rootView.findViewById(Id.submitButtonContainer);
        // These two sizes pass false instead of theme == 0, so the submit button's padding and
        // height are the same in every theme.
        int topPadding = DimenUtils.getSize(getContext(), DimenUtils.BUTTON_TOP_PADDING, false);
        buttonLayout.setPadding(0, topPadding, 0, 0);
        MuMuLoadingButton btn = buttonLayout.findViewById(Id.submitButton);
        ViewGroup.LayoutParams btnLayoutParams = btn.getLayoutParams();
        btnLayoutParams.height = DimenUtils.getSize(getContext(), DimenUtils.INPUT_HEIGHT, false);
        btn.setLayoutParams(btnLayoutParams);


        // 0 hides both captcha buttons, 1 shows only the account row's, 2 only the captcha row's;
        // any other value leaves them as inflated.
        switch (captchaButtonPosition) {
            case 0:
                mobileCaptchaButton.setVisibility(View.GONE);
                captchaButton.setVisibility(View.GONE);
                break;
            case 1:
                mobileCaptchaButton.setVisibility(View.VISIBLE);
                captchaButton.setVisibility(View.GONE);
                break;
            case 2:
                mobileCaptchaButton.setVisibility(View.GONE);
                captchaButton.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }


    //应用验证码布局，并把第一个输入框设为不可编辑的展示样式
    public void lockInputField() {
        // Position 0 hides both captcha buttons, so the locked row shows no button.
        int captchaButtonPosition = 0;
        applyCaptchaLayout(captchaButtonPosition);
        View mobileLayout = rootView.findViewById(Id.accountInputLayout);
        EditText mobileInput = mobileLayout.findViewById(Id.editText);
        ViewGroup.LayoutParams mobileInputLayoutParams = mobileInput.getLayoutParams();
        mobileInputLayoutParams.height = DimenUtils.getSize(getContext(), DimenUtils.INPUT_HEIGHT, theme == 0);
        mobileInput.setLayoutParams(mobileInputLayoutParams);
        mobileInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.getSize(getContext(), DimenUtils.TEXT_SIZE, theme == 0));
        // Without focus the field cannot receive typing; zero padding replaces the left padding
        // applyCaptchaLayout just set.
        mobileInput.setFocusable(false);
        mobileInput.setPadding(0, 0, 0, 0);
        mobileInput.setBackgroundColor(Color.TRANSPARENT);

    }

    /**
     * Like the captcha stub, this can only be inflated once per view.
     */
    public void inflateStub() {
        ViewStub vs = rootView.findViewById(Id.optionalStub);
        vs.inflate();
    }

    /**
     * strRes is a string resource id; the text size comes from DimenUtils for the current theme.
     */
    public void setTitleText(int strRes) {
        TextView tv = rootView.findViewById(Id.titleText);
        tv.setText(strRes);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.getSize(getContext(), DimenUtils.TITLE_TEXT_SIZE, theme == 0));
    }

    private static long lastRequestTime = -1;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // requestHandle may be null when no request is held, hence the check before cancelling.
        if (requestHandle != null) {
            requestHandle.cancel();
        }
    }
}
