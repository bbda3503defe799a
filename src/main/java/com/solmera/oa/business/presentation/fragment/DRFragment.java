/*
 * Fragment holding the DRItem row type; beyond that nested class it adds nothing to
 * KnBaseFragment.
 */
package com.solmera.oa.business.presentation.fragment;

import com.solmera.oa.base.KnBaseFragment;

/**
 * Rate list page; its rows are DRItems, bound by DRItemAdapter.
 */
public class DRFragment extends KnBaseFragment {

    /**
     * One rate row: the title, the rate shown with a "%" sign, the colour of the rate and its
     * line, and whether the row is the checked one.
     */
    public static class DRItem {
        public int color;
        public String text;
        public String rate;
        public boolean isChecked;
    }
}
