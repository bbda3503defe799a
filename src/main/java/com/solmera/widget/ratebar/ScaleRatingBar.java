/*
 * Extends BaseRatingBar so that star changes are staggered on a Handler, and the star matching a
 * new rating plays scale animations loaded from R.anim.scale_up and R.anim.scale_down. Both
 * overrides read and update mRatingViewStatus, which maps each star view to its filled flag. Each
 * call first removes all runnables still queued from a previous call, so rapid rating changes do
 * not interleave.
 */
package com.solmera.widget.ratebar;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.solmera.widget.R;

public class ScaleRatingBar extends BaseRatingBar {

    /**
     * Built along with the view, so posted runnables run on the looper of the thread that created
     * it.
     */
    private Handler mUiHandler = new Handler();  // UI 线程关联的 Handler


    public ScaleRatingBar(Context context) {
        super(context);
    }

    public ScaleRatingBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleRatingBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override protected void emptyRatingBar() {
        // Without this removal, fills queued 15 ms apart by fillRatingBar could land after these
        // empties and refill stars.
        mUiHandler.removeCallbacksAndMessages(null);
        int index = 0;
        for (ImageView view : mRatingViewStatus.keySet()) {
            // Delays grow by 5 ms per star in iteration order, so five stars empty at 5, 10, 15,
            // 20 and 25 ms.
            int delay = 0 + (++index * 5);
            mUiHandler.postDelayed(new Runnable() {
                @Override public void run() {
                    view.setImageDrawable(mEmptyDrawable);
                    mRatingViewStatus.put(view, false);
                }
            }, delay);
        }
    }

    @Override protected void fillRatingBar(final int rating) {
        mUiHandler.removeCallbacksAndMessages(null);
        int index = 0;
        for (final ImageView view : mRatingViewStatus.keySet()) {
            // View ids must line up with rating values. Stars with id at or below the rating fill
            // with delays of 15, 30, 45 ms and so on; all others are emptied synchronously in the
            // same loop.
            if (view.getId() <= rating) {
                int delay = 0 + (++index * 15);
                mUiHandler.postDelayed(new Runnable() {
                    @Override public void run() {
                        view.setImageDrawable(mFilledDrawable);
                        mRatingViewStatus.put(view, true);
                        // Only the star equal to the rating is animated, and both animations are
                        // loaded fresh from resources each time it fills.
                        if (view.getId() == rating) {
                            Animation animScaleUp = AnimationUtils.loadAnimation(
                                    getContext(), R.anim.scale_up);
                            Animation animScaleDown = AnimationUtils.loadAnimation(
                                    getContext(), R.anim.scale_down);
                            view.startAnimation(animScaleUp);
                            view.startAnimation(animScaleDown);
                        }
                    }
                }, delay);
            } else {
                view.setImageDrawable(mEmptyDrawable);
                mRatingViewStatus.put(view, false);
            }
        }
    }
}
