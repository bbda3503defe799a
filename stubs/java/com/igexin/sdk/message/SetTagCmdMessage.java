/*
 * Stand-in for com.igexin.sdk.message.SetTagCmdMessage (Getui push SDK, not served by any
 * registry).
 */
package com.igexin.sdk.message;

/**
 * Result of PushManager.setTag (action 10009): the caller's serial number and a result code
 * ("0" = success).
 */
public class SetTagCmdMessage extends GTCmdMessage {

    public static final int ACTION = 10009;

    private final String sn;
    private final String code;

    public SetTagCmdMessage(String sn, String code, String appid, String pkgName, String clientId) {
        super(ACTION, appid, pkgName, clientId);
        this.sn = sn;
        this.code = code;
    }

    public String getSn() {
        return sn;
    }

    public String getCode() {
        return code;
    }
}
