/*
 * Draws itself as an oval filled with the theme_color resource, with the image centred and not
 * scaled, and always measures to a fixed square.
 */
package com.solmera.widget.fab;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.solmera.widget.R;

/**
 * A round button in the theme colour with its image in the middle, 56dp across whatever size
 * the layout asks for.
 */
public class FloatingActionButton extends ImageButton {

    private static final int SIZE_DP = 56;

    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(ContextCompat.getColor(context, R.color.theme_color));
        setBackground(background);
        setScaleType(ScaleType.CENTER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 56dp in pixels, rounded to the nearest; at density 1.5 that is 84 px. The measure specs
        // are not read.
        int size = (int) (SIZE_DP * getResources().getDisplayMetrics().density + 0.5f);
        setMeasuredDimension(size, size);
    }
}
