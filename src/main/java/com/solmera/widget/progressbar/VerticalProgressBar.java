/*
 * Draws progress as a vertical rounded column centred horizontally, filling from the bottom up:
 * grey for the track and blue for the reached part. It reads getProgress and getMax from its
 * parent class and replaces the parent's paint with its own. onMeasure stores the measured width
 * and height that onDraw relies on.
 */
package com.solmera.widget.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.solmera.widget.loadingdialog.UIHelper;

public class VerticalProgressBar extends HorizontalProgressBarWithNumber {

   private int mRealHeight;
   private int mRealWidth;

   private static final int COLOR_UNFILL = 0xFFBDBDBD;//灰色
   private static final int COLOR_FILL = 0xFF5C9FCA;//蓝色

   public VerticalProgressBar(Context context) {
      this(context, null);
   }

   public VerticalProgressBar(Context context, AttributeSet attrs) {
      super(context, attrs);
      // Derived from the inherited unreached height; for example, 4 becomes (int)(4 * 2.5) = 10.
      mReachedProgressBarHeight = (int) (mUnReachedProgressBarHeight * 2.5f);
      mPaint = new Paint();
      mPaint.setStyle(Paint.Style.STROKE);
      mPaint.setAntiAlias(true);//抗锯齿
      mPaint.setDither(true);    //防抖动
   }

   /**
    * The spec sizes are used whatever the measure mode, so the bar takes all the space it is
    * offered.
    */
   @Override protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      int width = MeasureSpec.getSize(widthMeasureSpec);
      int height = MeasureSpec.getSize(heightMeasureSpec);
      setMeasuredDimension(width, height);
      mRealHeight = getMeasuredHeight();  // 真实高度
      mRealWidth = getMeasuredWidth();    // 真实宽度
   }

   @Override protected synchronized void onDraw(Canvas canvas) {
      canvas.save();

      // 已到达区域的高度
      float radio = getProgress() * 1.0f / getMax();
      // This is the reached height in pixels. For example, progress 30 of max 100 in a 200 px tall
      // view gives 60 px.
      float progressPosY = (int) (mRealHeight * radio);

      // 判断是否画背景底色
      boolean noNeedBg = false;
      // At or past max, the fill covers the whole height and the grey track is not drawn.
      if (progressPosY >= mRealHeight) {
         progressPosY = mRealHeight;
         noNeedBg = true;
      }
      // This is the top edge of the blue part. In the example, 200 - 60 = 140, so blue spans 140
      // to 200.
      float middleHeight = mRealHeight - progressPosY;
      int radiusWidth = mRealWidth / 2;
      // The column extends imageWidth to each side of the horizontal centre, using half the value
      // returned for 28.
      int imageWidth = UIHelper.dip2px(getContext(), 28) / 2;
      int mRadiusLLeft = radiusWidth - imageWidth;
      int mRadiusLTop = 0;
      int mRadiusLRight = radiusWidth + imageWidth;

      int unreachedHeight = mRealHeight - (int) progressPosY;
      // 底色未到达区域
      if (!noNeedBg) {
         mPaint.setStyle(Paint.Style.FILL);
         mPaint.setColor(COLOR_UNFILL);
         // The grey track spans the full height and is drawn first, so the blue part is painted
         // over its lower end. Corners use a 10 px radius.
         canvas.drawRoundRect(new RectF(mRadiusLLeft, mRadiusLTop, mRadiusLRight, mRealHeight), 10, 10, mPaint);
      }

      // 前景色已到达区域
      mPaint.setStyle(Paint.Style.FILL);
      mPaint.setColor(COLOR_FILL);
      canvas.drawRoundRect(new RectF(mRadiusLLeft, middleHeight, mRadiusLRight, mRealHeight), 10, 10, mPaint);

      canvas.restore();
   }
}
