/*
 * Stand-in for com.github.mikephil.charting.components.Description (MPAndroidChart 3.0.x, not
 * served by any registry). The app only switches it off; this stand-in draws no description.
 */
package com.github.mikephil.charting.components;

/**
 * The chart's description text; only its on/off switch is used.
 */
public class Description extends ComponentBase {
}
