package com.solmera.widget.photoview;

/**
 * 需要实现以检测旋转操作
 */
interface OnRotateListener {
    /**
     * 操作图片旋转回调
     *
     * @param degrees    旋转角度,正数为顺时针旋转,负数为逆时针旋转
     * @param focusX     旋转的时候的中心点的x坐标
     * @param focusY     旋转的时候的中心点的y坐标
     */
    void onRotate(float degrees, float focusX, float focusY);
}
