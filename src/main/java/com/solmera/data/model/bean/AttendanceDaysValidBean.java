/*
 * Holds a map from day to a type code, both as text. Lookups use get with a "yyyy-MM-dd" key, and
 * a missing day returns null.
 */
package com.solmera.data.model.bean;

import java.util.Map;

/**
 * The type of each day in a date range, keyed by "yyyy-MM-dd". A day missing from info has no
 * type; type "3" marks a day that can be picked.
 */
public class AttendanceDaysValidBean {

    private int code;
    /**
     * Null if the response has no info object, so callers must check it before any lookup.
     */
    private Map<String, String> info;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Map<String, String> getInfo() {
        return info;
    }

    public void setInfo(Map<String, String> info) {
        this.info = info;
    }
}
