/*
 * Groups the R values the user-center code needs under short names, so its views, layouts and text
 * are looked up through Id, Layout and Strings rather than through R directly.
 */
package com.obbedex.services.util;

import com.netease.yofun.plugin.R;

/**
 * The user center's resources, by the names its code uses.
 */
public final class ResourceIds {

    /**
     * View ids. Several of them are set in code on views built by hand, such as the title words
     * and the input row's field and captcha button.
     */
    public interface Id {
        int titleBar = R.id.title_bar;
        int backTitleBar = R.id.back_title_bar;
        int backButton = R.id.back_button;
        int closeButton = R.id.close_button;
        int titleText = R.id.title_text;
        int captchaFormStub = R.id.captcha_form_stub;
        /**
         * Holds the one extra input a form can show: the new password here, and the password in
         * the bind form.
         */
        int optionalStub = R.id.optional_stub;
        int accountInputLayout = R.id.account_input_layout;
        /**
         * The account-info page also shows the bound-mobile line in this row, as the test reads it
         * there.
         */
        int captchaInputLayout = R.id.captcha_input_layout;
        int editText = R.id.edit_text;
        int captchaButton = R.id.captcha_button;
        int submitButtonContainer = R.id.submit_button_container;
        int submitButton = R.id.submit_button;
        int menuList = R.id.menu_list;
        int menuItemText = R.id.menu_item_text;
    }

    /**
     * Layout resources for the form page, the menu page and one menu row.
     */
    public interface Layout {
        int userCenterForm = R.layout.user_center_form;
        int userCenterMenu = R.layout.user_center_menu;
        int userCenterMenuItem = R.layout.user_center_menu_item;
    }

    public interface Strings {
        int menuTitle = R.string.menu_title;
        int accountInfo = R.string.account_info;
        int accountSecurity = R.string.account_security;
        int bindPhoneAndSetPassword = R.string.bind_phone_and_set_password;
        int changePassword = R.string.change_password;
        int help = R.string.help;
        int userCenterTitle = R.string.user_center_title;
        int verifyTitle = R.string.verify_title;
        int submit = R.string.submit;
        int boundMobileHint = R.string.bound_mobile_hint;
        int captchaHint = R.string.captcha_hint;
        int identifyAccountHint = R.string.identify_account_hint;
        int identifyInputHint = R.string.identify_input_hint;
        /**
         * Shown when the captcha button finds the mobile field empty for a bind captcha.
         */
        int identifyInputEmptyTip = R.string.identify_input_empty_tip;
        int captchaEmptyTip = R.string.captcha_empty_tip;
        int mobileHint = R.string.mobile_hint;
        int passwordHint = R.string.password_hint;
        int newPasswordHint = R.string.new_password_hint;
        int passwordEmptyTip = R.string.password_empty_tip;
        int getCaptcha = R.string.get_captcha;
        int loading = R.string.loading;
        int back = R.string.back;
        int close = R.string.close;
        int accountId = R.string.account_id;
        int boundMobile = R.string.bound_mobile;
        int noBoundMobile = R.string.no_bound_mobile;
        int bindSuccess = R.string.bind_success;
        int changePasswordSuccess = R.string.change_password_success;
        int helpText = R.string.help_text;
    }
}
