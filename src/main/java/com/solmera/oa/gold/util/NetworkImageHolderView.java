/*
 * Supplies the banner's page views. createView makes one center-cropped ImageView and keeps it,
 * and updateUI loads the banner's image address into that same view, so each holder serves only
 * the view it created.
 */
package com.solmera.oa.gold.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.solmera.data.model.bean.gold.GoldHomeBean;
import com.solmera.oa.base.ImageViewUtils;
import com.solmera.widget.cycleview.holder.Holder;

/**
 * One page of the gold home banner: the banner picture, loaded from the network like the other
 * gold pictures.
 */
public class NetworkImageHolderView implements Holder<GoldHomeBean.InfoBean.BannerBean> {

    /**
     * Set by createView and written by updateUI, so createView must run first.
     */
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void updateUI(Context context, int position, GoldHomeBean.InfoBean.BannerBean data) {
        ImageViewUtils.bindAuctionImageView(imageView, data.getBANNER_IMG());
    }
}
