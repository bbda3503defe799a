/*
 * Makes a GridView measure itself to the full height of its rows so that none are cut off inside a
 * scrolling parent.
 */
package com.solmera.widget.AutoGridView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that takes the height of all its rows, so it shows every item inside a ScrollView.
 */
public class MyAutoGridView extends GridView {

    public MyAutoGridView(Context context) {
        super(context);
    }

    public MyAutoGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec's size bits hold; with AT_MOST
        // the grid measures every row instead of one screen.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
