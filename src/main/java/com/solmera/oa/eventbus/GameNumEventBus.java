/*
 * Event object that carries an opt code; OPT_CHANGE_TYPE (1) is its only non-null code.
 */
package com.solmera.oa.eventbus;

public class GameNumEventBus {

    public static final int OPT_NULL = -1;
    public static final int OPT_CHANGE_TYPE = 1;
    public int opt = OPT_NULL;

    public GameNumEventBus(int opt) {
        this.opt = opt;
    }
}
