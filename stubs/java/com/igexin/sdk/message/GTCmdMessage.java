/*
 * Stand-in for com.igexin.sdk.message.GTCmdMessage (Getui push SDK, not served by any registry).
 */
package com.igexin.sdk.message;

/**
 * The result of a command sent to the push service; action says which command.
 */
public class GTCmdMessage extends GTPushMessage {

    private final int action;

    public GTCmdMessage(int action, String appid, String pkgName, String clientId) {
        super(appid, pkgName, clientId);
        this.action = action;
    }

    public int getAction() {
        return action;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{action=" + action + "}";
    }
}
