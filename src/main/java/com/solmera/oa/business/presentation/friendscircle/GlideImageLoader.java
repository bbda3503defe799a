/*
 * Lets the image picker show picked local files by passing each path and its target view to
 * ImageViewUtils.displayFromSDCard; the width and height the picker offers are not passed on.
 */
package com.solmera.oa.business.presentation.friendscircle;

import android.app.Activity;
import android.widget.ImageView;

import com.lzy.imagepicker.loader.ImageLoader;
import com.solmera.oa.base.ImageViewUtils;

/**
 * The image picker's loader for the post screen: shows a picked local file through the app's
 * image loader (Universal Image Loader, from the SD card), which sizes it to the view.
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        ImageViewUtils.displayFromSDCard(path, imageView);
    }
}
