package com.solmera.widget.cycleview.holder;

import android.content.Context;
import android.view.View;

/**
 * Makes and fills the view of one page of a {@link com.solmera.widget.cycleview.CrystalCycleView}.
 * One holder is created per page view.
 *
 * @param <T> the type of the page data
 */
public interface Holder<T> {

    /**
     * @return a new, empty page view
     */
    View createView(Context context);

    /**
     * Shows data, the item at position of the page list, in the view made by createView.
     */
    void updateUI(Context context, int position, T data);
}
