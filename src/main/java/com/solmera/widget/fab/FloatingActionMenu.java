/*
 * Turns its inflated children into a pop-up column over a round menu button and shows or hides
 * that column on toggle. The constructor only builds the parts: the column, and a frame that
 * stacks the menu icon over a FloatingActionButton. onFinishInflate then moves the layout's
 * children into the column and adds the column and the frame to this layout, so both appear only
 * when the menu is inflated from a layout. toggle flips mOpened first and then drives the column's
 * visibility and alpha, with a fade whose end action checks mOpened again.
 */
package com.solmera.widget.fab;

import android.animation.AnimatorSet;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solmera.widget.R;

/**
 * A column of {@link FloatingActionButton}s (its children in the layout) above a menu button.
 * While closed only the menu button shows; opening shows the column. Each toggle plays the icon
 * animation set with setIconToggleAnimatorSet, after the open state has changed. Clicking the
 * menu button toggles the menu unless setOnMenuButtonClickListener replaced that.
 */
public class FloatingActionMenu extends LinearLayout {

    private static final int ANIMATION_DURATION = 200;

    private final FloatingActionButton mMenuButton;
    private final ImageView mImageToggle;
    private final FrameLayout mMenuButtonFrame;
    /** Holds the buttons given in the layout. */
    private final LinearLayout mButtons;
    /**
     * True from the moment toggle opens the menu, before any fade-in ends.
     */
    private boolean mOpened;
    /**
     * Set by the caller; null means no icon animation.
     */
    private AnimatorSet mIconToggleSet;

    public FloatingActionMenu(Context context) {
        this(context, null);
    }

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.END | Gravity.BOTTOM);

        mButtons = new LinearLayout(context);
        mButtons.setOrientation(VERTICAL);
        mButtons.setGravity(Gravity.CENTER_HORIZONTAL);
        mMenuButton = new FloatingActionButton(context);
        mImageToggle = new ImageView(context);
        mImageToggle.setScaleType(ImageView.ScaleType.CENTER);
        // Without attributes the icon is left empty.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FloatingActionMenu);
            mImageToggle.setImageDrawable(a.getDrawable(R.styleable.FloatingActionMenu_menu_icon));
            a.recycle();
        }
        mMenuButtonFrame = new FrameLayout(context);
        // The icon is a separate view centred over the button, so it can be animated on its own
        // through getMenuIconView.
        mMenuButtonFrame.addView(mMenuButton, new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mMenuButtonFrame.addView(mImageToggle, new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mMenuButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(true);
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The buttons from the layout move into a column that is hidden while the menu is
        // closed, so each keeps the visibility the screen gives it. The menu button goes below.
        while (getChildCount() > 0) {
            // Always index 0, since removing shifts the rest down; this keeps the buttons in
            // layout order.
            View child = getChildAt(0);
            removeViewAt(0);
            mButtons.addView(child);
        }
        mButtons.setVisibility(GONE);
        addView(mButtons, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mMenuButtonFrame, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * @return the icon drawn on the menu button
     */
    public ImageView getMenuIconView() {
        return mImageToggle;
    }

    public boolean isOpened() {
        return mOpened;
    }

    /**
     * Opens a closed menu and closes an open one.
     *
     * @param animate true to fade the buttons in or out
     */
    public void toggle(boolean animate) {
        mOpened = !mOpened;
        // Stops a fade still running from the previous toggle; when opening, alpha is then set
        // outright, so a fade-in always starts from 0.
        mButtons.animate().cancel();
        if (mOpened) {
            mButtons.setVisibility(VISIBLE);
            mButtons.setAlpha(animate ? 0f : 1f);
            if (animate) {
                mButtons.animate().alpha(1f).setDuration(ANIMATION_DURATION);
            }
        } else if (animate) {
            mButtons.animate().alpha(0f).setDuration(ANIMATION_DURATION).withEndAction(new Runnable() {
                @Override
                public void run() {
                    // The menu may have been reopened before the fade ended; then the column must
                    // stay visible.
                    if (!mOpened) {
                        mButtons.setVisibility(GONE);
                    }
                }
            });
        } else {
            mButtons.setVisibility(GONE);
        }
        // The same set is started on opening and on closing, so it has to look right in both
        // directions.
        if (mIconToggleSet != null) {
            mIconToggleSet.start();
        }
    }

    /**
     * @param listener run on a click of the menu button instead of toggling the menu
     */
    public void setOnMenuButtonClickListener(OnClickListener listener) {
        // This replaces the listener the constructor set, so after it a click no longer toggles;
        // the new listener can call toggle itself.
        mMenuButton.setOnClickListener(listener);
    }

    /**
     * @param toggleAnimatorSet played on the menu icon each time the menu opens or closes
     */
    public void setIconToggleAnimatorSet(AnimatorSet toggleAnimatorSet) {
        mIconToggleSet = toggleAnimatorSet;
    }
}
