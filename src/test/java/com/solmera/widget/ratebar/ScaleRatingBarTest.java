/*
 * Robolectric test of tapping on ScaleRatingBar. The bar is measured without constraints and laid
 * out at its own measured size. A down/up pair at the horizontal centre of its third child is then
 * sent twice. The first tap must rate 3 and the second must clear the rating to 0, and the
 * listener must see 3 and then 0.
 */
package com.solmera.widget.ratebar;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScaleRatingBarTest {

    @Test
    public void tappingStarRatesWithItsNumberAndTappingItAgainClears() {
        ScaleRatingBar bar = new ScaleRatingBar(RuntimeEnvironment.getApplication());
        // UNSPECIFIED lets the bar choose its natural size from its children, so the child bounds
        // used below are real.
        bar.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        bar.layout(0, 0, bar.getMeasuredWidth(), bar.getMeasuredHeight());
        final List<Integer> ratings = new ArrayList<>();
        bar.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(BaseRatingBar ratingBar, int rating) {
                ratings.add(rating);
            }
        });
        // Child index 2 is the third star; its left and right edges after layout give the tap's x.
        View third = bar.getChildAt(2);
        float x = (third.getLeft() + third.getRight()) / 2f;

        tap(bar, x);
        assertEquals(3, bar.getRating());
        tap(bar, x);
        assertEquals(0, bar.getRating());
        assertEquals(Arrays.asList(3, 0), ratings);
    }

    private static void tap(View view, float x) {
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // y is fixed at 5 px, which the test takes to be inside the bar's height.
            MotionEvent event = MotionEvent.obtain(0, 0, action, x, 5, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }
}
