/*
 * Empty shadows still replace Robolectric's defaults. Extending ShadowViewGroup keeps the
 * view-group shadow's behaviour, while TabHost's and TabSpec's own methods run unshadowed.
 */
package com.solmera.oa.testutil;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host setting: Robolectric's own TabHost shadow adds tab indicators to the TabHost itself rather
 * than to its TabWidget, so TabWidget.getChildTabViewAt finds none. These shadows replace it and
 * its TabSpec shadow with no methods of their own, so the framework's TabHost runs as on a device.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
