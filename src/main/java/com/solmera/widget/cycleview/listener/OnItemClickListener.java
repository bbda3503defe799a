package com.solmera.widget.cycleview.listener;

/**
 * Told when a page of a {@link com.solmera.widget.cycleview.CrystalCycleView} is clicked.
 */
public interface OnItemClickListener {

    /**
     * @param position the index of the clicked page in the page list
     */
    void onItemClick(int position);
}
