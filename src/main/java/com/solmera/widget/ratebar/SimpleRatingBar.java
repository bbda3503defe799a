package com.solmera.widget.ratebar;

import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;

/**
 * Contract for the rating bars: a star count, an integer rating, spacing between stars, filled and
 * empty images given directly or as resource IDs, and a switch for accepting rating input.
 */
interface SimpleRatingBar {

    /**
     * @return 星星的总数
     */
    int getNumStars();


    /**
     * 设置星星的总数
     *
     * @param numStars 星星总数
     */
    void setNumStars(int numStars);


    /**
     * @return 评分数值
     */
    int getRating();


    /**
     * 设置评分
     *
     * @param rating 评分数值
     */
    void setRating(int rating);


    /**
     * @return 星星之间的间距
     */
    int getStarPadding();


    /**
     * 设置星星的间距
     *
     * @param starPadding 间距
     */
    void setStarPadding(int starPadding);


    /**
     * @param filledDrawable 填充的 Drawable
     */
    void setFilledDrawable(Drawable filledDrawable);


    /**
     * @param filledDrawableRes 填充的 Drawable 资源 ID
     */
    void setFilledDrawableRes(@DrawableRes int filledDrawableRes);


    /**
     * @param emptyDrawable 未填充的 Drawable
     */
    void setEmptyDrawable(Drawable emptyDrawable);


    /**
     * @param emptyDrawableRes 未填充的 Drawable 资源 ID
     */
    void setEmptyDrawableRes(@DrawableRes int emptyDrawableRes);


    /**
     * 设置是否支持评分事件
     *
     * @param enable true: 支持  false: 不支持
     */
    void setRatingEnable(boolean enable);
}
