/*
 * The game fills this and passes it to Api.pay, and gets it back in onPay. Only the order id, both
 * prices and the goods id and name have setters. Currency, reserved, notifyUrl, goodsCount and
 * goodsPrice have getters only.
 */
package com.netease.yofun.external.data;

/**
 * An order the game asks to pay; prices are in cents.
 */
public class PayInfo {
    private String gameOrderId;
    /**
     * Both prices are in cents. The sample sets both to 600, an order of 6.00.
     */
    private int orderPrice;
    private int actualPrice;
    private String currency;
    private String reserved;
    private String notifyUrl;
    private String goodsId;
    private String goodsName;
    private int goodsCount;
    private int goodsPrice;

    public String getGameOrderId() {
        return gameOrderId;
    }

    public void setGameOrderId(String gameOrderId) {
        this.gameOrderId = gameOrderId;
    }

    public int getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(int orderPrice) {
        this.orderPrice = orderPrice;
    }

    public int getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(int actualPrice) {
        this.actualPrice = actualPrice;
    }

    public String getCurrency() {
        return currency;
    }

    public String getReserved() {
        return reserved;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public int getGoodsPrice() {
        return goodsPrice;
    }
}
