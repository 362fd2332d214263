/*
 * Plain holder of getters and setters. Api.getInfo takes the object the plug-in returns with
 * channel and channelVersion, then sets hubUid and channelToken from the last successful login, or
 * null when there is none.
 */
package com.netease.yofun.external.data;

/**
 * The channel and its version, with the hub uid and channel token of the current login.
 */
public class ApiInfo {
    private String hubUid;
    private String channelToken;
    private String channel;
    private String channelVersion;

    public String getHubUid() {
        return hubUid;
    }

    public void setHubUid(String hubUid) {
        this.hubUid = hubUid;
    }

    public String getChannelToken() {
        return channelToken;
    }

    public void setChannelToken(String channelToken) {
        this.channelToken = channelToken;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannelVersion() {
        return channelVersion;
    }

    public void setChannelVersion(String channelVersion) {
        this.channelVersion = channelVersion;
    }
}
