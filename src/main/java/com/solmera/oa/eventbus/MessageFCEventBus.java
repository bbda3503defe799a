/*
 * Event object with an opt code and a message id. The TYPE annotation limits the constructor's opt
 * to the listed constants under lint checks, but the public field can still be assigned any int.
 */
package com.solmera.oa.eventbus;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MessageFCEventBus {
    public static final int OPT_STATUS_UPDATE = 0;//刷新当前
    public static final int OPT_USER_UPDATE = 1;//添加标注
    public static final int OPT_NULL = -1;//无效
    public String messageId;//当前对象id
    public int opt = OPT_NULL;

    public MessageFCEventBus(@TYPE int opt, String messageId) {
        this.opt = opt;
        this.messageId = messageId;
    }

    @IntDef({OPT_STATUS_UPDATE, OPT_USER_UPDATE, OPT_NULL})
    @Retention(RetentionPolicy.RUNTIME)
    @interface TYPE {
    }
}
