/*
 * Adds a marquee switch to TextView. setMarquee sets single line, marquee ellipsis, endless repeat
 * and the selected state. isFocused reports focus while the switch is on, so the scrolling keeps
 * going when another view takes focus.
 */
package com.solmera.widget.textview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that can run its text as a marquee: one line scrolling sideways for as long as it is
 * shown, whether or not it has focus.
 */
public class SpanTextView extends TextView {

    private boolean marquee = false;

    public SpanTextView(Context context) {
        super(context);
    }

    public SpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpanTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMarquee(boolean marquee) {
        this.marquee = marquee;
        if (marquee) {
            setSingleLine(true);
            setEllipsize(TextUtils.TruncateAt.MARQUEE);
            // -1 repeats the marquee forever.
            setMarqueeRepeatLimit(-1);
        } else {
            // Turning it off only swaps the ellipsis to END; single line stays set.
            setEllipsize(TextUtils.TruncateAt.END);
        }
        // A marquee only runs while the view is selected (or focused).
        setSelected(marquee);
    }

    @Override
    public boolean isFocused() {
        return marquee || super.isFocused();
    }
}
