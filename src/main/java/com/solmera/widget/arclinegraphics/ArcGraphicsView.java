/*
 * Draws a scrollable line chart in which each ScModel becomes a point joined to the next by a
 * cubic curve, with its label below the plotting area and its point text above the point, and the
 * item at currentIndex drawn larger in the selected colour. setData must be called before anything
 * is drawn, because it converts the y values into pixel points and sets the width that onMeasure
 * reports. ArcGraphicsHSV scrolls this wide view, reads its spacing, margins and points, and sets
 * currentIndex.
 */
package com.solmera.widget.arclinegraphics;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.solmera.widget.R;
import com.solmera.widget.loadingdialog.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class ArcGraphicsView extends View {

    public final static float COORDINATE_MARGIN_TOP_DP = 30;
    public final static float COORDINATE_MARGIN_BOTTOM_DP = 30;
    // 屏幕上显示多少个
    public final static int SHOW_NUM = 4;

    /**
     * 坐标各边的边距
     */
    // x坐标轴左右边距
    private float coordinateMarginLeft;
    /**
     * Left and right margins are two spacings each, half of a screen of SHOW_NUM spacings, so the
     * first and last points lie half a screen width from the content edges.
     */
    private float coordinateMarginRight;
    // y坐标轴上下边距
    private float coordinateMarginTop;
    private float coordinateMarginBottom;

    /**
     * 曲线区域的宽度
     */
    private float mTotalWidth;
    /**
     * 曲线区域的高度
     */
    private float mTotalHeight;

    // 当前index
    private int currentIndex;

    /**
     * 连线的点列表
     */
    private ArrayList<PointF> points;

    /**
     * Holds the items passed to setData; points holds one pixel position per item at the same
     * index, and onDraw reads both lists by that index.
     */
    private List<ScModel> scModels;

    /**
     * 每个点之间的x轴距离
     */

    private float spacingOfX;
    /**
     * y轴每个单位对应的高度
     */
    private float spacingOfY;

    private final float TOTAL_Y_DP = 200;
    private Context mContext;

    private float distance = 4;
    // x轴标签与坐标区域底部之间的距离
    private float disAxisDp;

    // 连线的颜色
    private int lineColorRes = R.color.color_solmera;
    // 连结两点线的宽度
    private float lineWidthDp = 2;

    private float disTextPointDp;
    // 选中的字体颜色
    private int textColorSelectedRes = R.color.color_solmera;
    // 未选中的字体颜色
    private int textColorNormalRes = R.color.md_grey_400_color_code;

    // 点的半径
    private float pointRadioDp = 4;


    // 获取标准字体的宽高
    private Rect rectComputeTextBounds;
    private Paint paintArcLine;
    private Paint paintText;
    private RectF rectfPointArc;

    private float textSizeNormal =32;    // working area text size
    private float textSizeSelected =36;    // working area text size

    public ArcGraphicsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        points = new ArrayList<PointF>();
        mContext = context;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ArcGraphicsAttr);

        // Height of the plotting area in pixels, excluding the top and bottom margins; 200dp when
        // the attribute is absent.
        mTotalHeight = ta.getDimension(R.styleable.ArcGraphicsAttr_totalHeight, DeviceUtil.dip2px(mContext, TOTAL_Y_DP));
        coordinateMarginBottom = ta.getDimension(R.styleable.ArcGraphicsAttr_disBottomHeight, DeviceUtil.dip2px(mContext, COORDINATE_MARGIN_BOTTOM_DP));
        coordinateMarginTop = ta.getDimension(R.styleable.ArcGraphicsAttr_disBottomHeight, DeviceUtil.dip2px(mContext, COORDINATE_MARGIN_TOP_DP));

        ta.recycle();
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();

        // Integer division of the screen width: 1080 px gives 270 px between points, so four gaps
        // span one screen.
        spacingOfX = dm.widthPixels/SHOW_NUM;
        coordinateMarginLeft = spacingOfX * 2;
        coordinateMarginRight = spacingOfX * 2;

                pointRadioDp =UIHelper.dip2px(getContext(), 1);
                textSizeNormal =UIHelper.dip2px(getContext(), 11);    // working area text size
                textSizeSelected =UIHelper.dip2px(getContext(), 13);    // working area text size
                disAxisDp =UIHelper.dip2px(getContext(), 1);
                disTextPointDp =UIHelper.dip2px(getContext(), 1);
                distance =UIHelper.dip2px(getContext(), 2);

        initDraw();
    }

    /**
     * 初始化绘制工具
     */
    public void initDraw() {
        // 笔刷
        paintText = new Paint();
        paintText.setAntiAlias(true);


        // 设置抗锯齿
        paintText.setAntiAlias(true);
        // 设置笔刷宽度
        paintText.setStrokeWidth(1);

        // 笔刷
        paintArcLine = new Paint();
        paintArcLine.setColor(ContextCompat.getColor(mContext, lineColorRes));
        // 设置绘制模式：空心
        paintArcLine.setStyle(Paint.Style.STROKE);
        // 设置笔刷宽度
        paintArcLine.setStrokeWidth(DeviceUtil.dip2px(mContext, lineWidthDp));
        paintArcLine.setAntiAlias(true);


        // 用于测量文字的宽高
        rectComputeTextBounds = new Rect();

        rectfPointArc = new RectF();
    }

    public float getAllWidth() {
        return (float) (mTotalWidth + coordinateMarginLeft + coordinateMarginRight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (null == scModels || scModels.size() == 0 || points == null) {
            return;
        }
        drawScrollLine(canvas, paintArcLine);




        for (int i = 0; i < scModels.size(); i++) {
            ScModel energy = scModels.get(i);


            PointF textPoint = points.get(i);

            if (i == currentIndex) {
                paintText.setTextSize(textSizeSelected);
                paintText.setColor(ContextCompat.getColor(mContext, textColorSelectedRes));
            } else {
                paintText.setTextSize(textSizeNormal);
                paintText.setColor(ContextCompat.getColor(mContext, textColorNormalRes));
            }


            paintText.getTextBounds(energy.getxLabel(), 0, energy.getxLabel().length(), rectComputeTextBounds);
            int w = rectComputeTextBounds.width();
            int h = rectComputeTextBounds.height();
            // drawText takes a baseline, so adding the text height and two gaps below the bottom
            // of the plotting area keeps each label under the curve.
            canvas.drawText(energy.getxLabel(), textPoint.x - w / 2, mTotalHeight + coordinateMarginTop
                     + h + DeviceUtil.dip2px(mContext, disAxisDp)+DeviceUtil.dip2px(mContext, distance)
                    ,paintText); // x轴标签

            if (i == currentIndex) {
                paintText.setTextSize(textSizeSelected);
                paintText.setColor(ContextCompat.getColor(mContext, textColorSelectedRes));
            } else {
                paintText.setTextSize(textSizeNormal);
                paintText.setColor(ContextCompat.getColor(mContext, textColorNormalRes));
            }

            // Bounds are measured again for the point text, whose baseline sits its own height
            // plus a gap above the point.
            paintText.getTextBounds(energy.getPointText(), 0, energy.getPointText().length(), rectComputeTextBounds);
            w = rectComputeTextBounds.width();
            h = rectComputeTextBounds.height();
            // 根据点坐标画数值
            canvas.drawText(energy.getPointText(), textPoint.x - w / 2, textPoint.y - DeviceUtil.dip2px(mContext, disTextPointDp) - h, paintText);

            // 画点
            paintText.setColor(ContextCompat.getColor(mContext, textColorSelectedRes));
            int radio = DeviceUtil.dip2px(mContext, pointRadioDp);
            // rect(float left, float top, float right, float bottom) 参数的大致意思：左边距离,上边距离,右边距离,下边距离
            rectfPointArc.set(textPoint.x - radio, textPoint.y - radio, textPoint.x + radio, textPoint.y + radio);
            // A full 360-degree sweep with useCenter gives a disc around the point in the selected
            // colour, filled because paintText keeps the default fill style.
            canvas.drawArc(rectfPointArc, 0, 360, true, paintText);
        }
    }

    /**
     * Each segment uses two control points at the horizontal midpoint, one at the start height and
     * one at the end height, so the curve is flat at every data point. Example: from (540,100) to
     * (810,40) the controls are (675,100) and (675,40). With fewer than two points the path stays
     * empty.
     */
    private void drawScrollLine(Canvas canvas, Paint paint) {
        Path path = new Path();
        // 用三次贝塞尔曲线依次连接相邻两点
        for (int i = 0; i < points.size() - 1; i++) {
            PointF startp = points.get(i); // 起点
            PointF endp = points.get(i + 1); // 终点
            float wt = (startp.x + endp.x) / 2;
            PointF p3 = new PointF();
            PointF p4 = new PointF();
            p3.y = startp.y;
            p3.x = wt;
            p4.y = endp.y;
            p4.x = wt;
            // 移动到起始点
            if (path.isEmpty()) path.moveTo(startp.x, startp.y);
            // 贝塞尔曲线的画法  a , p3, p4  , b 知道这4个点的坐标绘制出贝塞尔曲线
            path.cubicTo(p3.x, p3.y, p4.x, p4.y, endp.x, endp.y);
        }

        canvas.drawPath(path, paint);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's constraints and reports the full content size. Example: five points
        // 270 px apart give 4*270 + 540 + 540 = 2160 px wide.
        setMeasuredDimension((int) (mTotalWidth + coordinateMarginLeft + coordinateMarginRight),
                (int) (mTotalHeight + coordinateMarginTop + coordinateMarginBottom));
    }

    /**
     * Rebuilds points from scratch and selects the last item; it requests no new layout or redraw
     * itself. An empty list yields a width of minus one spacing and currentIndex -1.
     */
    public void setData(List<ScModel> scModels) {
        this.scModels = scModels;
        // 最高点的数据
        ScModel maxYData = findMaxYPoint(scModels);
        // 最低点的数据
        ScModel minYData = findMinYPoint(scModels);

        // 计算出宽度
        mTotalWidth = (scModels.size() - 1) * spacingOfX;
        // Share of mTotalHeight given to the positive range: half when values span both signs, a
        // fifth when all are at most zero with some negative, otherwise all of it.
        float height = 0;

        // 小于0 和大于0，那高度就是一半
        if (minYData.getY() < 0 && maxYData.getY() > 0) {
            height = mTotalHeight / 2;

        } else if (maxYData.getY() == 0 && minYData.getY() < 0) { // 最大值为0且有负值，高度为总高度的1/5
            height = mTotalHeight / 5;
        } else {
            height = mTotalHeight;
        }

        // 全部为0时使用固定的y轴单位高度
        if (maxYData.getY() == 0 && minYData.getY() == 0) {
            // All values zero would divide by zero below, so a fixed 10 px per unit puts every
            // point at the bottom of the plotting area.
            spacingOfY = 10;
        } else if (maxYData.getY() == 0) {
            spacingOfY = height / Math.abs(minYData.getY());
        } else if (minYData.getY() == 0) {
            spacingOfY = height / maxYData.getY();
        } else {
            // Example: values from -10 to 30 with height H/2 give H/80 per unit.
            spacingOfY = height / (maxYData.getY() - minYData.getY()); // 每个点要花费的高度  总高度 /单位 y
        }

        points.clear();
        for (int i = 0; i < scModels.size(); i++) {// 每个点
            ScModel energy = scModels.get(i);

            float f = scModels.get(i).getY();   // y坐标轴的数据
            // Zero lands at top + height and larger values rise. Example with values -10..30 and
            // height H/2: 30 maps to top + H/8 and -10 to top + 5H/8.
            float y = coordinateMarginTop + height - (spacingOfY * f); // y坐标轴的位置
            float x = i * spacingOfX + coordinateMarginLeft; // x坐标轴的位置
            PointF point = new PointF(x, y); //点的坐标实体类
            points.add(point);//点集合
        }

        currentIndex = scModels.size() - 1;
    }


    /**
     * 找到最大的点的Y值
     */
    private static ScModel findMaxYPoint(List<ScModel> energys) {
        // Starts from a new ScModel whose y is 0, so the result is never below 0; if all values
        // are negative the fresh object itself is returned. Because of >=, ties go to the later
        // item.
        ScModel scModel = new ScModel();
        for (int i = 0; i < energys.size(); i++) {
            if (energys.get(i).getY() >= scModel.getY()) {
                scModel = energys.get(i);
            }
        }
        return scModel;
    }


    /**
     * 找到最小的点的Y值
     */
    private static ScModel findMinYPoint(List<ScModel> energys) {
        // Mirror of findMaxYPoint: the result is never above 0, and an all-positive list returns
        // the fresh object with y 0, which setData treats as a zero minimum.
        ScModel scModel = new ScModel();
        for (int i = 0; i < energys.size(); i++) {
            if (energys.get(i).getY() <= scModel.getY()) {
                scModel = energys.get(i);
            }
        }
        return scModel;
    }


    // getter ///////////////////////

    public float getSpacingOfX() {
        return spacingOfX;
    }

    public float getCoordinateMarginLeft() {
        return coordinateMarginLeft;
    }

    public float getCoordinateMarginRight() {
        return coordinateMarginRight;
    }

    /**
     * Returns the internal list itself, which setData clears and refills.
     */
    public ArrayList<PointF> getPoints() {
        return points;
    }

    public List<ScModel> getStudyGraphItems() {
        return scModels;
    }

    /**
     * Only stores the index; a redraw has to be requested separately, as ArcGraphicsHSV does with
     * invalidate.
     */
    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }
}
