/*
 * Event object for message updates: an opt code saying what happened and the id of the affected
 * message. The nested TYPE annotation lists the opt values that lint accepts for the constructor
 * argument, while the field itself can hold any int.
 */
package com.solmera.oa.eventbus;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MessageEventBus {

    public static final int OPT_DELETE = 1;//删除一条数据
    public static final int OPT_NULL = -1;//无效
    public static final int OPT_GET_NUM = 2;//获取消息数
    public static final int OPT_STATUS_CHANGE = 0;//改变状态
    public static final int OPT_PUSH_NEW = 3;//收到新推送
    public static final int OPT_READ_ALL = 4;//读取全部消息
    public String messageId;//当前对象id
    public int opt = OPT_NULL;

    public MessageEventBus(@TYPE int opt, String messageId) {
        this.opt = opt;
        this.messageId = messageId;
    }

    @IntDef({OPT_DELETE, OPT_NULL, OPT_STATUS_CHANGE, OPT_GET_NUM,OPT_PUSH_NEW})
    @Retention(RetentionPolicy.RUNTIME)
    @interface TYPE {
    }
}
