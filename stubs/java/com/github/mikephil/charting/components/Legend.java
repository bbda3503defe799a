/*
 * Stand-in for com.github.mikephil.charting.components.Legend (MPAndroidChart 3.0.x, not served by
 * any registry). The app only switches it off; this stand-in draws no legend.
 */
package com.github.mikephil.charting.components;

/**
 * The chart's legend; only its on/off switch is used.
 */
public class Legend extends ComponentBase {
}
