/*
 * Runs a verification step with two modes picked by the "identify_type" argument. Type 1 locks the
 * first row and turns the second row into a plain input, and submit asks ApiClient for a ticket by
 * the typed phone; any other type shows the bound mobile in the locked first row and a captcha
 * field with a send button, and submit asks for a ticket with the typed captcha. On success both
 * modes call navigateToNextFragment, which creates the fragment named by "next_fragment" and hands
 * it the same argument bundle plus "old_pswd" and "ticket". On failure the submit button stops
 * loading and the server message is shown.
 */
package com.obbedex.services.usercenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.obbedex.services.api.ApiClient;
import com.obbedex.services.api.envelope.CaptchaEnvelope;
import com.obbedex.services.data.UserDataManager;
import com.obbedex.services.data.bean.UserCenterInfo;
import com.obbedex.services.util.ApiCallback;
import com.obbedex.services.util.ResourceIds.Id;
import com.obbedex.services.util.ResourceIds.Strings;
import com.obbedex.services.view.MuMuCaptchaButton;
import com.obbedex.services.view.MuMuEditTextLayout;
import com.obbedex.services.view.MuMuLoadingButton;
import com.obbedex.services.view.ToastHelper;

public class CaptchaVerifyFragment extends BaseUserCenterFragment{
    //手机号码输入框和验证码输入框
    private EditText mobileInput;   //已绑定手机号
    private EditText captchaInput;  //输入的验证码
    private MuMuLoadingButton submitButton;


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // super builds the form and sets rootView, which every setup call below searches, so it
        // must run first.
        View v=super.onCreateView(inflater, container, savedInstanceState);
        Bundle args=getArguments();
        int identifyType=0;//默认为用户已绑定手机号标识
        int titleStrRes=0;
        if(args!=null){
            // Missing keys read as 0: identify_type 0 picks the bound-mobile mode, and title 0
            // falls back to verifyTitle below.
            identifyType=args.getInt("identify_type");
            titleStrRes=args.getInt("title",0);
        }

        switch (identifyType){
            case 1:
                setupUnboundMobileLayout(args);
                break;
            default:
                setupBoundMobileLayout(args);
                break;
        }
        //初始化生命变量
        mobileInput=rootView.findViewById(Id.accountInputLayout).findViewById(Id.editText);
        captchaInput=rootView.findViewById(Id.captchaInputLayout).findViewById(Id.editText);

        //设置标题字符串
        if(titleStrRes!=0){
            setTitleText(titleStrRes);
        }else{
            setTitleText(Strings.verifyTitle);
        }

        //设置提交按钮
        submitButton=rootView.findViewById(Id.submitButton);
        submitButton.setText(Strings.submit);
        // A final copy so the anonymous listener can read the mode chosen above.
        final int identifyTypeValue=identifyType;
        submitButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                switch (identifyTypeValue){
                    case 1:
                        sendCaptchaToInputMobile();
                        break;
                    default:
                        sendCaptchaToBoundMobile();
                        break;
                }
            }
        });

        return v;

    }

    /**
     * 设置已绑定手机号验证界面的布局
     */
    void setupBoundMobileLayout(Bundle params){
        lockInputField();

        //获取用户手机号
        MuMuEditTextLayout boundMobileLayout=rootView.findViewById(Id.accountInputLayout);
        String hint = getString(Strings.boundMobileHint);
        String userId = UserDataManager.getInstance().getCurrentUserId();
        UserCenterInfo info = UserDataManager.getInstance().getUserCenterInfo(userId);
        // With a stored mobile the hint becomes boundMobileHint, then "，", then the number;
        // otherwise the plain hint is kept.
        if (info != null && info.getMobile() != null) {
            hint = hint + "，" + info.getMobile();
        }
        boundMobileLayout.getEditText().setHint(hint);

        boundMobileLayout.setDisplayOnly();

        //打开验证码输入框
        MuMuEditTextLayout captchaInputLayout=rootView.findViewById(Id.captchaInputLayout);
        EditText input=captchaInputLayout.findViewById(Id.editText);
        input.setHint(Strings.captchaHint);
        captchaInputLayout.enableCaptchaMode();

        MuMuCaptchaButton captchaButton=captchaInputLayout.findViewById(Id.captchaButton);
        captchaButton.setVisibility(View.VISIBLE);
        captchaButton.setCaptchaType("mobi_change");

    }

    /**
     * Sets up identify_type 1: a fixed hint in the locked first row, and the second row switched
     * to input mode for the user's entry, with no captcha button since lockInputField passed 0.
     */
    void setupUnboundMobileLayout(Bundle params){
        lockInputField();

        //锁定第一个输入框
        MuMuEditTextLayout boundMobileLayout=rootView.findViewById(Id.accountInputLayout);
        boundMobileLayout.setDisplayOnly();
        boundMobileLayout.getEditText().setHint(Strings.identifyAccountHint);

        //设置用户输入框
        MuMuEditTextLayout captchaInputLayout=rootView.findViewById(Id.captchaInputLayout);
        EditText input=captchaInputLayout.findViewById(Id.editText);
        input.setHint(Strings.identifyInputHint);
        captchaInputLayout.enableInputMode();
    }

    /**
     * 校验第二个输入框的内容后请求票据，成功后进入下一页面
     */
    void sendCaptchaToInputMobile(){
        String mobile=null;
        Editable text=captchaInput.getText();
        if(text!=null){
            mobile=text.toString();
        }
        // A null or empty entry only shows a tip and sends no request.
        if(TextUtils.isEmpty(mobile)){
            ToastHelper.show(getString(Strings.identifyInputEmptyTip));
        }else{
            // Only the failure path stops the loading state; on success the page is replaced.
            submitButton.startLoading();
            // The typed value is forwarded to the next page under the key "old_pswd".
            final String phone=mobile;
            ApiClient.getInstance().requestCaptchaByPhone(mobile,
                    new ApiCallback<CaptchaEnvelope>(activity) {
                        @Override
                        public void onSuccess(CaptchaEnvelope data) {
                            navigateToNextFragment(phone,data.ticket);
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            submitButton.stopLoading();
                            ToastHelper.showWithContext(activity,msg);
                        }
                    });
        }
    }

    /**
     * 校验输入的验证码后请求票据，成功后进入下一页面
     */
    void sendCaptchaToBoundMobile(){
        String captcha="";
        Editable text=captchaInput.getText();
        if(text!=null){
            captcha=text.toString();
        }

        if(TextUtils.isEmpty(captcha)){
            ToastHelper.showResource(Strings.captchaEmptyTip);
        }else{
            submitButton.startLoading();
            ApiClient.getInstance().requestCaptchaWithToken(captcha, new ApiCallback<CaptchaEnvelope>(getActivity()) {
                @Override
                public void onSuccess(CaptchaEnvelope data) {
                    // Bound-mobile mode has no typed value to forward, so "old_pswd" is set to
                    // null.
                    navigateToNextFragment(null, data.ticket);
                }

                @Override
                public void onFailure(int code, String msg) {
                    submitButton.stopLoading();
                    ToastHelper.showWithContext(getActivity(), msg);
                }
            });
        }
    }

    /**
     * 导航到参数 next_fragment 指定的Fragment
     * @param oldPswd 以 old_pswd 传给下一页面的输入内容
     * @param ticket 接口返回的票据
     */
    void navigateToNextFragment(String oldPswd, String ticket){
        Bundle args=getArguments();
        String className=null;
        Class cls=null;
        Fragment fragment=null;
        if(args!=null){
            className=args.getString("next_fragment");
        }
        // className can only be non-empty when args is non-null, so args is safe to write to
        // below.
        if(!TextUtils.isEmpty(className)){
            try {
                // The class needs a public no-argument constructor and must be a Fragment; any
                // failure is printed and the current page stays as it is.
                cls=Class.forName(className);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            if(cls!=null){
                try {
                    fragment=(Fragment)cls.newInstance();
                } catch (java.lang.InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                catch (ClassCastException e){
                    e.printStackTrace();
                }
            }

            if(fragment!=null){
                // The same bundle is changed and passed on, so the next fragment also receives
                // identify_type, title and next_fragment.
                args.putString("old_pswd", oldPswd);
                args.putString("ticket", ticket);
                fragment.setArguments(args);
                activity.replaceFragment(fragment);
            }
        }
    }
}
