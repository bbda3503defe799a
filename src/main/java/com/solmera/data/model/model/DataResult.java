/*
 * Splits a parsed response into a status, a message, and either an object or a list, so callers
 * read info in whichever shape it came. Every field starts filled with an empty message, an empty
 * item and an empty array. A field that info does not fill is therefore still safe to read.
 */
package com.solmera.data.model.model;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A response of the form {"code": 1, "info": ...}. status is code. An object info fills data, an
 * array info fills items, and any other info (a message, a number) is the message; without one,
 * msg is the message. hasError and localError are set by the caller for failures found on this
 * side (bad body, HTTP error).
 */
public class DataResult {

    public int status;
    public String message = "";
    public DataItem data = new DataItem();
    public DataItemArray items = new DataItemArray();
    public boolean hasError;
    public boolean localError;

    public DataResult() {
    }

    public DataResult(JSONObject json) {
        status = json.optInt("code", 0);
        message = json.isNull("msg") ? "" : json.optString("msg", "");
        Object info = json.opt("info");
        if (info instanceof JSONObject) {
            data = new DataItem((JSONObject) info);
        } else if (info instanceof JSONArray) {
            items = new DataItemArray((JSONArray) info);
        } else if (info != null && info != JSONObject.NULL) {
            message = String.valueOf(info);
        }
    }

    /**
     * Returns null for an index out of range or for an element that was not an object. When info
     * was an object, items stays empty, so this then returns null for every index.
     */
    public DataItem getItem(int index) {
        return items.getItem(index);
    }
}
