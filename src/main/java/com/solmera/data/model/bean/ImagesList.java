/*
 * Serializable holder for a list of image strings, so the list can be passed between components.
 */
package com.solmera.data.model.bean;

import java.io.Serializable;
import java.util.List;

public class ImagesList implements Serializable {

    public List<String>  images;
}
