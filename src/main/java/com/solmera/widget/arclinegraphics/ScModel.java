/*
 * Holds one chart item: ArcGraphicsView draws xLabel under the point and pointText above it and
 * places the point by y, while x and xStr are only stored and printed by toString.
 */
package com.solmera.widget.arclinegraphics;

/**
 * 曲线上每个点的实体类
 */

public class ScModel {

    private String xStr;
    private String xLabel;//x轴标签
    private String pointText;//点上方显示的文字
    private float x;
    /**
     * Chart value; its sign decides how setData splits the plotting height.
     */
    private float y;


    /**
     * Leaves y at 0; findMaxYPoint and findMinYPoint use such an object as their starting value.
     */
    public ScModel() {

    }

    public ScModel(String xStr, String xLabel, String pointText, float x, float y) {
        this.xStr = xStr;
        this.xLabel = xLabel;
        this.pointText = pointText;
        this.x = x;
        this.y = y;
    }

    public String getxLabel() {
        return xLabel;
    }

    public void setxLabel(String xLabel) {
        this.xLabel = xLabel;
    }

    public String getPointText() {
        return pointText;
    }

    public void setPointText(String pointText) {
        this.pointText = pointText;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public String getxStr() {
        return xStr;
    }

    public void setxStr(String xStr) {
        this.xStr = xStr;
    }

    @Override
    public String toString() {
        return "[x:" + x + ",y:" + y + ",xStr:" + xStr + ",xLabel:" + xLabel + ",pointText:" + pointText + "]";
    }
}
