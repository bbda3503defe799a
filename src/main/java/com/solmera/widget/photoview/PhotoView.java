/*
 * Shows the image through three matrices: mBaseMatrix fits it to the view, mSuppMatrix holds the
 * user's zoom and drag, and mDrawMatrix, base followed by supp, is what the ImageView draws. The
 * gesture listeners only post changes into mSuppMatrix and then call applyMatrix. applyMatrix
 * pushes the image back against the edges and hands the result to setImageMatrix. resetMatrix
 * rebuilds the fit and clears the zoom whenever the image or the view size changes. Touch goes to
 * the detectors only after enable().
 */
package com.solmera.widget.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that shows its image fitted and centred and, once enable() was called, lets the
 * user zoom it: pinch between 1x and 4x, double tap between 1x and 2.5x, drag a zoomed image
 * within its edges. A new image starts fitted again.
 */
public class PhotoView extends ImageView {

    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2.5f;

    /**
     * False until enable(); while false, touch is handled by ImageView as usual.
     */
    private boolean isEnable = false;
    /** Fits the image into the view. */
    private final Matrix mBaseMatrix = new Matrix();
    /** The user's zoom and drag on top of the fit. */
    private final Matrix mSuppMatrix = new Matrix();
    /**
     * Reused by applyMatrix on each call, together with mRect; mValues is reused by getScale.
     */
    private final Matrix mDrawMatrix = new Matrix();
    private final RectF mRect = new RectF();
    private final float[] mValues = new float[9];

    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ImageView draws with the matrix given to setImageMatrix only under MATRIX.
        super.setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float scale = getScale();
                // The total zoom is clamped to 1 to 4 before the step is posted: at 3.5 a factor
                // of 1.5 would give 5.25, so the step is 4 / 3.5, about 1.14, around the pinch
                // focus.
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
                mSuppMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Taking the down event lets the detector see the rest of the gesture, which
                // scroll and double tap need.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At 1x the image fits and applyMatrix would centre it again, so drags are applied
                // only when zoomed.
                if (getScale() > 1f) {
                    // distanceX and distanceY are the last position minus the new one, so they are
                    // negated to move the image with the finger.
                    mSuppMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                // Example: at 1x the step is 2.5 around the tap; at 3x after pinching it is 1/3,
                // back to the fit.
                float target = scale > 1f ? 1f : DOUBLE_TAP_SCALE;
                mSuppMatrix.postScale(target / scale, target / scale, e.getX(), e.getY());
                applyMatrix();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // onTouchEvent consumes every event without passing it to ImageView, so a
                // confirmed single tap calls performClick to reach click listeners.
                return performClick();
            }
        });
    }

    /**
     * Turns on zooming and dragging by touch.
     */
    public void enable() {
        isEnable = true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetMatrix();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        resetMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnable) {
            return super.onTouchEvent(event);
        }
        if (getParent() != null) {
            // A zoomed image takes the drag; at 1x the pager may take it.
            getParent().requestDisallowInterceptTouchEvent(getScale() > 1f || event.getPointerCount() > 1);
        }
        // Both detectors see every event; returning true keeps the whole gesture here.
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private float getScale() {
        mSuppMatrix.getValues(mValues);
        // Reading only the x scale works because mSuppMatrix gets only equal x and y scales and
        // translations.
        return mValues[Matrix.MSCALE_X];
    }

    /**
     * Fits the image into the view, centred, and drops the user's zoom.
     */
    private void resetMatrix() {
        // Called from ImageView's constructor before this class's fields exist.
        if (mBaseMatrix == null) {
            return;
        }
        mSuppMatrix.reset();
        mBaseMatrix.reset();
        Drawable drawable = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Without a drawable, a view size or an intrinsic size, the fit stays the identity.
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            // Example: a 400 x 200 image in a 300 x 300 view is scaled by 0.75 to 300 x 150 and
            // moved 75 down.
            RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, viewWidth, viewHeight);
            mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    /**
     * Keeps a zoomed image over the whole view where it is larger than the view, and centred
     * where it is smaller, then shows it.
     */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0
                && getWidth() > 0 && getHeight() > 0) {
            mDrawMatrix.set(mBaseMatrix);
            mDrawMatrix.postConcat(mSuppMatrix);
            mRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // mRect becomes where the image lands on screen with the current fit and zoom.
            mDrawMatrix.mapRect(mRect);
            float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            float viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
            float dx = 0;
            float dy = 0;
            // Example for width 300: an image 200 wide is centred; one 600 wide at left 50 moves
            // 50 left; one at left -400 has its right edge at 200, so it moves 100 right.
            if (mRect.width() <= viewWidth) {
                dx = (viewWidth - mRect.width()) / 2 - mRect.left;
            } else if (mRect.left > 0) {
                dx = -mRect.left;
            } else if (mRect.right < viewWidth) {
                dx = viewWidth - mRect.right;
            }
            if (mRect.height() <= viewHeight) {
                dy = (viewHeight - mRect.height()) / 2 - mRect.top;
            } else if (mRect.top > 0) {
                dy = -mRect.top;
            } else if (mRect.bottom < viewHeight) {
                dy = viewHeight - mRect.bottom;
            }
            // The correction goes into mSuppMatrix, so the next gesture starts from the corrected
            // place.
            mSuppMatrix.postTranslate(dx, dy);
        }
        // Rebuilt after the correction, and also when there is nothing to measure, so the view
        // always gets the current matrix.
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        setImageMatrix(mDrawMatrix);
    }
}
