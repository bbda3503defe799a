/*
 * Builds the data center debug activity through the full Robolectric lifecycle and checks the
 * fixed text that its content view shows after setup.
 */
package com.solmera.oa.datacenter.presentation;

import android.widget.TextView;

import com.solmera.oa.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The data center's debug screen (nothing in the app starts it; see README). */
@RunWith(RobolectricTestRunner.class)
public class DCTabTest {

    @Test
    public void debugScreenOpens() {
        // setup() runs create, start and resume, so the layout is inflated before findViewById
        // looks up the text view.
        DCTabActivity dc = Robolectric.buildActivity(DCTabActivity.class).setup().get();
        assertEquals("哈哈哈哈哈哈哈", ((TextView) dc.findViewById(R.id.mTextContent)).getText().toString());
    }
}
