/*
 * Extends BaseRatingBar so that stars change one after another with short delays instead of all at
 * once, and the star matching a new rating spins using R.anim.rotation. Both overrides work on
 * mRatingViewStatus, which maps each star view to whether it is filled. Each call cancels
 * runnables still pending from an earlier call, so only the latest rating's updates take effect.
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

public class RotationRatingBar extends BaseRatingBar {

    /**
     * Created together with the view, so posted runnables run on the looper of the thread that
     * built it.
     */
    private final Handler mUiHandler = new Handler();  // UI 线程关联的 Handler


    public RotationRatingBar(Context context) {
        super(context);
    }

    public RotationRatingBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RotationRatingBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override protected void emptyRatingBar() {
        // Dropping every pending runnable keeps a fill still queued from an earlier rating from
        // overwriting this emptying.
        mUiHandler.removeCallbacksAndMessages(null);
        int index = 0;
        for (ImageView view : mRatingViewStatus.keySet()) {
            // The nth star in the map's iteration order empties after n * 5 ms: 5, 10, 15 and so
            // on.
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
            // Each star's view id is compared with the rating. For example, with ids 1 to 5 and
            // rating 3, the three matching stars fill 15, 30 and 45 ms apart in iteration order,
            // while stars 4 and 5 are emptied immediately.
            if (view.getId() <= rating) {
                int delay = 0 + (++index * 15);
                mUiHandler.postDelayed(new Runnable() {
                    @Override public void run() {
                        view.setImageDrawable(mFilledDrawable);
                        mRatingViewStatus.put(view, true);
                        // Only the star whose id equals the rating spins. If no star has that id,
                        // for example rating 0, nothing animates.
                        if (view.getId() == rating) {
                            Animation rotation = AnimationUtils.loadAnimation(
                                    getContext(), R.anim.rotation);
                            view.startAnimation(rotation);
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
