/*
 * Built by ApiClient from the reply's optional "mobile"; the field never changes after
 * construction.
 */
package com.obbedex.services.data.bean;

/**
 * What the account server tells of an account: its bound mobile, or null.
 */
public class UserCenterInfo {

    private final String mobile;

    public UserCenterInfo(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }
}
