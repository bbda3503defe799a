/*
 * Stand-in for com.igexin.sdk.message.GTTransmitMessage (Getui push SDK, not served by any
 * registry).
 */
package com.igexin.sdk.message;

/**
 * A pass-through push: the task and message ids and the payload bytes.
 */
public class GTTransmitMessage extends GTPushMessage {

    private final String taskId;
    private final String messageId;
    private final byte[] payload;

    public GTTransmitMessage(String taskId, String messageId, byte[] payload, String appid, String pkgName,
                             String clientId) {
        super(appid, pkgName, clientId);
        this.taskId = taskId;
        this.messageId = messageId;
        this.payload = payload;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getMessageId() {
        return messageId;
    }

    public byte[] getPayload() {
        return payload;
    }
}
