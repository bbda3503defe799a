/*
 * Shows images in an ImageView through Universal Image Loader's shared ImageLoader, which the
 * library requires to be initialised before any display call. Each helper builds fresh
 * DisplayImageOptions with memory and disk caching and a fallback drawable for empty URIs and
 * failures, then hands the path and view to displayImage. The helpers differ in placeholder
 * drawable, circular display, the URI scheme prefix they add and whether a listener is attached;
 * two of them are instance methods rather than static.
 */
package com.solmera.oa.base;

import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.ImageView;

import com.solmera.oa.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class ImageViewUtils {
    public static void bindCircleImageView(@NonNull ImageView imageView, String path) {
        // Circular cropping, with the header logo shown while loading as well as for an empty path
        // or a failure.
        final DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(R.drawable.image_header_logo)
                .showImageForEmptyUri(R.drawable.image_header_logo)
                .showImageOnFail(R.drawable.image_header_logo)
                .displayer(new CircleBitmapDisplayer()).build();
        ImageLoader.getInstance().displayImage(path, imageView, options);
    }

    public static void bindImageView(@NonNull ImageView imageView, String path) {
        // Unlike bindCircleImageView, no loading placeholder is set here, only the empty-URI and
        // failure fallbacks.
        final DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageForEmptyUri(R.drawable.image_header_logo)
                .showImageOnFail(R.drawable.image_header_logo)
                .build();

        ImageLoader.getInstance().displayImage(path, imageView, options);
    }

    //从SD卡中加载图片
    public static void displayFromSDCard(String uri, ImageView imageView) {
        final DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageForEmptyUri(R.drawable.image_header_logo)
                .showImageOnFail(R.drawable.image_header_logo)
                .build();
        ImageLoader.getInstance().displayImage("file://" + uri,imageView, options);
    }

    //从Assets中加载图片
    public void dispalyFromAssets(String imageName, ImageView imageView) {
        final DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageForEmptyUri(R.drawable.image_header_logo)
                .showImageOnFail(R.drawable.image_header_logo)
                .build();
        ImageLoader.getInstance().displayImage("assets://" + imageName,imageView, options);
    }

    //从Drawable中加载图片
    public static void displayFromDrawable(int imageId, ImageView imageView) {
        final DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageForEmptyUri(R.drawable.image_header_logo)
                .showImageOnFail(R.drawable.image_header_logo)
                .build();
        ImageLoader.getInstance().displayImage("drawable://" + imageId,imageView, options);
    }

    //图片来源为Content Provider
    public void displayFromContent(String uri, ImageView imageView) {
        final DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageForEmptyUri(R.drawable.image_header_logo)
                .showImageOnFail(R.drawable.image_header_logo)
                .build();
        ImageLoader.getInstance().displayImage("content://" + uri,imageView, options);
    }

    public static void bindAuctionImageView(@NonNull ImageView imageView, String path) {
        final DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageForEmptyUri(R.drawable.img_auction_default)
                .showImageOnFail(R.drawable.img_auction_default)
                .build();
        // Logs each requested path at error level under the tag ===== before loading starts.
        Log.e("=====","url:"+path);
        ImageLoader.getInstance().displayImage(path, imageView, options);
    }

    public static void bindImageViewClean(@NonNull ImageView imageView, String path, SimpleImageLoadingListener listener){
        final DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(R.drawable.image_splash)
                .showImageForEmptyUri(R.drawable.image_splash)
                .showImageOnFail(R.drawable.image_splash)
                .build();
        // The splash art covers the loading, empty and failed states, so the splash image stays
        // visible until the advert arrives; the listener receives completion, failure or
        // cancellation, which SplashActivity uses to start its countdown or go to login.
        ImageLoader.getInstance().displayImage(path, imageView, options, listener);
    }
}
