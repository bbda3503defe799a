/*
 * Stand-in for com.lzy.imagepicker.bean.ImageItem (ImagePicker, not served by any registry). Only
 * the fields the app reads.
 */
package com.lzy.imagepicker.bean;

import java.io.Serializable;

/**
 * A picked image: its file name and absolute path.
 */
public class ImageItem implements Serializable {

    public String name;
    public String path;
}
