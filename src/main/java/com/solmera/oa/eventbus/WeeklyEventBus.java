/*
 * Event object that carries a single opt code, which defaults to OPT_NULL (-1).
 */
package com.solmera.oa.eventbus;

public class WeeklyEventBus {
    public static final int OPT_NULL = -1;//null
    public static final int OPT_CONSULT = 1;
    public static final int OPT_ACTION = 10;
    public int opt = OPT_NULL;

    public WeeklyEventBus(int opt) {
        this.opt = opt;
    }
}
