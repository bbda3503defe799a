/*
 * Event object that pairs an opt code with an integer id, both supplied by the constructor.
 */
package com.solmera.oa.eventbus;

public class KpiPersonEventBus {

    public static final int OPT_ACTION = 1;
    public static final int OPT_NULL = -1;
    public int opt = OPT_NULL;
    public int id = 0;

    public KpiPersonEventBus(int opt,int id) {
        this.opt = opt;
        this.id = id;
    }
}
