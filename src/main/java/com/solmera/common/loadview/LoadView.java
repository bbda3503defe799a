/*
 * Swaps a content view for a generated loading, error or empty view in the same parent, and back
 * again. Builder collects the type, target and text. show() hides the target and inserts a
 * StateLayout, filled by buildContent, right after it, and keeps a reference so restore() can
 * remove it and give the target back its earlier visibility. Because the StateLayout sits directly
 * after its target, a later show() can find and replace it.
 */
package com.solmera.common.loadview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Loading / error / empty state shown in place of a content view. show() hides the target view
 * and puts a state view with the same layout params right after it in its parent; restore()
 * takes the state view away and shows the target again.
 * <p>
 * LoadView.newLoadView().setType(TYPE_LOADING).setView(list).setText("加载中...").build().show();
 */
public class LoadView {

    /**
     * Only TYPE_LOADING changes the content by adding a spinner; error and empty both show just
     * the text.
     */
    public static final int TYPE_LOADING = 1;
    public static final int TYPE_ERROR = 2;
    public static final int TYPE_EMPTY = 3;

    private final int type;
    private final View view;
    private final CharSequence text;
    /**
     * Set by show() and cleared by restore(); null while this LoadView shows nothing.
     */
    private StateLayout stateLayout;

    private LoadView(Builder builder) {
        this.type = builder.type;
        this.view = builder.view;
        this.text = builder.text;
    }

    public static Builder newLoadView() {
        return new Builder();
    }

    /**
     * Shows the state view over the target's place. A state view another LoadView left for the
     * same target is replaced, so only one is shown at a time. Does nothing when the target is
     * not in a layout.
     */
    public void show() {
        ViewParent viewParent = view.getParent();
        if (!(viewParent instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) viewParent;
        int index = parent.indexOfChild(view);
        int targetVisibility = view.getVisibility();
        // getChildAt gives null past the last child, so a target at the end of its parent simply
        // has nothing to replace.
        View next = parent.getChildAt(index + 1);
        if (next instanceof StateLayout && ((StateLayout) next).target == view) {
            // The target is already hidden by that earlier show(), so its visibility from before
            // that show is carried over. Taking the current visibility would leave the target
            // hidden after restore().
            targetVisibility = ((StateLayout) next).targetVisibility;
            parent.removeViewAt(index + 1);
        }
        stateLayout = new StateLayout(view.getContext(), view, targetVisibility);
        buildContent(stateLayout);
        // In a LinearLayout the hidden target must give up its room to the state view; elsewhere
        // it keeps its bounds so siblings placed against it stay where they are.
        view.setVisibility(parent instanceof LinearLayout ? View.GONE : View.INVISIBLE);
        // Takes the target's layout params, so the state view gets its size, margins and placement
        // rules such as weight or alignment in the parent.
        parent.addView(stateLayout, index + 1, view.getLayoutParams());
    }

    /**
     * Puts the target view back as it was before show(). Does nothing if this LoadView is not
     * the one showing.
     */
    public void restore() {
        // Also does nothing when another show() for the same target has already removed this state
        // view from its parent.
        if (stateLayout == null || !(stateLayout.getParent() instanceof ViewGroup)) {
            return;
        }
        ((ViewGroup) stateLayout.getParent()).removeView(stateLayout);
        view.setVisibility(stateLayout.targetVisibility);
        stateLayout = null;
    }

    private void buildContent(LinearLayout layout) {
        Context context = layout.getContext();
        if (type == TYPE_LOADING) {
            ProgressBar progressBar = new ProgressBar(context);
            progressBar.setIndeterminate(true);
            layout.addView(progressBar, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.GRAY);
        textView.setGravity(Gravity.CENTER);
        // 16 dp in pixels; on a screen with density 2.0 that is 32 px on each side.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        layout.addView(textView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * The state view: its content centred, remembering which view it stands in for.
     */
    private static class StateLayout extends LinearLayout {
        final View target;
        /**
         * The target's visibility before the first show(), which restore() puts back.
         */
        final int targetVisibility;

        StateLayout(Context context, View target, int targetVisibility) {
            super(context);
            this.target = target;
            this.targetVisibility = targetVisibility;
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);
            // Taps on the state view do not reach views below it.
            setClickable(true);
        }
    }

    public static class Builder {
        /**
         * The type defaults to loading. setView must be called before show(), which reads the
         * target's parent directly.
         */
        private int type = TYPE_LOADING;
        private View view;
        private CharSequence text;

        /**
         * TYPE_LOADING (1), TYPE_ERROR (2) or TYPE_EMPTY (3).
         */
        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        /**
         * The content view the state takes the place of.
         */
        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        public LoadView build() {
            return new LoadView(this);
        }
    }
}
