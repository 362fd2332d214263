/*
 * Has getters only. Given this type, Post.parse fills its fields by reflection from snake_case
 * keys: appOrderId from "app_order_id", and actualPrice through getInt.
 */
package com.netease.yofun.wrapper;

/**
 * The order the hub server creates for a payment; actualPrice is in cents.
 */
public class MuMuPayResponse {
    private String appOrderId;
    private String productId;
    private String productName;
    private int actualPrice;
    private String callbackUrl;

    public String getAppOrderId() {
        return appOrderId;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public int getActualPrice() {
        return actualPrice;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }
}
