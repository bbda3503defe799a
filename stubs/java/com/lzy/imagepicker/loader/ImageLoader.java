/*
 * Stand-in for com.lzy.imagepicker.loader.ImageLoader (ImagePicker, not served by any registry):
 * the interface the app's GlideImageLoader implements.
 */
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

/**
 * Shows a local image file in the picker's thumbnails.
 */
public interface ImageLoader extends Serializable {
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);
}
