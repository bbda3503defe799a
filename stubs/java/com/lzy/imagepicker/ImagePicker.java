/*
 * Stand-in for com.lzy.imagepicker.ImagePicker (ImagePicker, not served by any registry). Only the
 * members the app calls, plus what ImageGridActivity reads.
 */
package com.lzy.imagepicker;

import com.lzy.imagepicker.loader.ImageLoader;

/**
 * The picker's settings, shared by the app and ImageGridActivity. ImageGridActivity returns
 * RESULT_CODE_ITEMS with the chosen ImageItems under EXTRA_RESULT_ITEMS.
 */
public class ImagePicker {

    public static final int RESULT_CODE_ITEMS = 1004;
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";

    private static ImagePicker mInstance;

    private ImageLoader imageLoader;
    private boolean showCamera = true;
    private boolean multiMode = true;
    private boolean crop = true;
    private boolean saveRectangle = false;
    /**
     * This stub has no setter, so the limit always stays 9, while the library's setSelectLimit
     * changes it.
     */
    private int selectLimit = 9;

    private ImagePicker() {
    }

    public static ImagePicker getInstance() {
        if (mInstance == null) {
            synchronized (ImagePicker.class) {
                if (mInstance == null) {
                    mInstance = new ImagePicker();
                }
            }
        }
        return mInstance;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    /**
     * Kept only: this stand-in's grid has no camera entry.
     */
    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    /**
     * Kept only: this stand-in does not crop.
     */
    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    /**
     * Kept only: this stand-in does not crop.
     */
    public void setSaveRectangle(boolean isSaveRectangle) {
        this.saveRectangle = isSaveRectangle;
    }

    public int getSelectLimit() {
        return selectLimit;
    }
}
