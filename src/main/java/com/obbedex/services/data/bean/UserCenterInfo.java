package com.obbedex.services.data.bean;

/**
 * What the account server tells of an account.
 */
public class UserCenterInfo {

    private final String mobile;

    public UserCenterInfo(String mobile) {
        this.mobile = mobile;
    }

    /**
     * The bound mobile, or null.
     */
    public String getMobile() {
        return mobile;
    }
}
