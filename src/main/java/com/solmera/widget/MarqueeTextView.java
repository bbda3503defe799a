/*
 * Configures a single-line TextView to marquee its text without end and reports itself as focused,
 * so the scrolling never stops.
 */
package com.solmera.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line TextView whose text scrolls sideways without end, whether or not it has focus.
 */
public class MarqueeTextView extends TextView {

    public MarqueeTextView(Context context) {
        // Passes a null attribute set so both constructors apply the same marquee setup.
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A repeat limit of -1 means the marquee repeats indefinitely.
        setMarqueeRepeatLimit(-1);
        // Keeps the text on one unwrapped line that is wider than the view, which the marquee
        // needs in order to scroll.
        setHorizontallyScrolling(true);
    }

    /**
     * The marquee only runs in a focused view, so this view counts as focused always.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
