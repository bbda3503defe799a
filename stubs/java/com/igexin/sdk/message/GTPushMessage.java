/*
 * Stand-in for com.igexin.sdk.message.GTPushMessage (Getui push SDK, not served by any registry):
 * the fields every push message carries.
 */
package com.igexin.sdk.message;

import java.io.Serializable;

/**
 * App id, package name and client id of the device a message is for.
 */
public class GTPushMessage implements Serializable {

    private String appid;
    private String pkgName;
    private String clientId;

    public GTPushMessage() {
    }

    public GTPushMessage(String appid, String pkgName, String clientId) {
        this.appid = appid;
        this.pkgName = pkgName;
        this.clientId = clientId;
    }

    public String getAppid() {
        return appid;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getClientId() {
        return clientId;
    }
}
