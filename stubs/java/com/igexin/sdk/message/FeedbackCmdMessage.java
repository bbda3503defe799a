/*
 * Stand-in for com.igexin.sdk.message.FeedbackCmdMessage (Getui push SDK, not served by any
 * registry).
 */
package com.igexin.sdk.message;

/**
 * Result of PushManager.sendFeedbackMessage (action 10006).
 */
public class FeedbackCmdMessage extends GTCmdMessage {

    public static final int ACTION = 10006;

    private final String taskId;
    private final String actionId;
    private final String result;
    private final long timeStamp;

    public FeedbackCmdMessage(String taskId, String actionId, String result, long timeStamp, String appid,
                              String pkgName, String clientId) {
        super(ACTION, appid, pkgName, clientId);
        this.taskId = taskId;
        this.actionId = actionId;
        this.result = result;
        this.timeStamp = timeStamp;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getActionId() {
        return actionId;
    }

    public String getResult() {
        return result;
    }

    public long getTimeStamp() {
        return timeStamp;
    }
}
