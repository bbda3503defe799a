package com.solmera.oa.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver for network connection state change broadcasts.
 */
public class NetWorkStateReceiver extends BroadcastReceiver {
    /**
     * 网络连接状态发生变化
     *
     * @param context   上下文
     * @param intent    数据意图
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
