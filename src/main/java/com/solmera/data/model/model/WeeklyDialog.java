/*
 * Serializable pairing of a uid string with an isShowDialog flag, defaulting to empty and false.
 */
package com.solmera.data.model.model;

import java.io.Serializable;

public class WeeklyDialog implements Serializable {
    private static final long serialVersionUID = 108854672312L;

    public String uid = "";
    public boolean isShowDialog = false;
}
