/*
 * Event object that carries one opt code for approval-flow updates.
 */
package com.solmera.oa.eventbus;

/**
 * 审批流程
 */
public class ProcessEventBus {
    public static final int OPT_NULL = -1;
    public static final int OPT_ACTION = 10;//删除一条数据
    public static final int OPT_HOME_UPDATE = 99;//刷新首页
    /**
     * Has the same value, 99, as OPT_HOME_UPDATE, so a receiver comparing opt sees both as the
     * same code.
     */
    public static final int OPT_UPDATE = 99;//刷新首页
    public static final int OPT_PUSH_NEW = 11;//获得推送刷新
    public static final int OPT_CONSULT = 12;//由我复核,改变状态,刷新首页
    public int opt = OPT_NULL;

    public ProcessEventBus(int opt) {
        this.opt = opt;
    }
}
