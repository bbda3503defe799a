package com.solmera.data.websocket;

import okhttp3.WebSocket;

import okio.ByteString;

/**
 * WebSocket接口
 */
interface IWsManager {

    /**
     * 开启WebSocket连接
     */
    void startConnect();

    /**
     * 关闭WebSocket连接
     */
    void stopConnect();

    /**
     * 当前连接是否处于连接状态
     */
    boolean isWsConnected();

    /**
     * 获取当前连接状态
     */
    int getCurrentStatus();

    /**
     * 设置当前连接状态
     */
    void setCurrentStatus(int currentStatus);

    /**
     * 发送字符串消息
     * @return true发送成功
     */
    boolean sendMessage(String msg);

    /**
     * 发送ByteString对象
     * @return true发送成功
     */
    boolean sendMessage(ByteString byteString);

    /**
     * 获取WebSocket对象
     */
    WebSocket getWebSocket();
}
