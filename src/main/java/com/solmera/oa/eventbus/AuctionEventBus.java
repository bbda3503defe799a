/*
 * Event object that carries only an opt code; OPT_REFRESH is its one non-null code.
 */
package com.solmera.oa.eventbus;

public class AuctionEventBus {

    public static final int OPT_NULL = -1;
    public static final int OPT_REFRESH = 3001;
    public int opt = OPT_NULL;

    public AuctionEventBus(int opt) {
        this.opt = opt;
    }
}
