/*
 * Stand-in for com.db.chart.animation.Animation (williamchart 2.x, no served version has this
 * API). Only the members the app calls, plus the duration the chart reads.
 */
package com.db.chart.animation;

/**
 * How a chart shows its data: bars grow over the duration (1 s), then the end action runs.
 */
public class Animation {

    private static final int DEFAULT_DURATION = 1000;

    private Runnable endAction;

    public Animation setEndAction(Runnable endAction) {
        this.endAction = endAction;
        return this;
    }

    public Runnable getEndAction() {
        return endAction;
    }

    public int getDuration() {
        return DEFAULT_DURATION;
    }
}
