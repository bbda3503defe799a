/*
 * Event object that carries a single opt code, which defaults to OPT_NULL (-1) until the
 * constructor sets it.
 */
package com.solmera.oa.eventbus;

/**
 * 委托人对象
 */
public class AgentEventBus {

    public static final int OPT_NULL = -1;
    public static final int OPT_ADD = 3001;
    public static final int OPT_ACTION = 3002;
    public int opt = OPT_NULL;

    public AgentEventBus(int opt) {
        this.opt = opt;
    }
}
