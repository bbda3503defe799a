/*
 * Turns a JSON array into a list of DataItems once, at construction. A null array gives an empty
 * list, the same as the no-argument constructor.
 */
package com.solmera.data.model.model;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * A JSON array of objects as DataItems. Elements that are not objects are kept as null.
 */
public class DataItemArray {

    private final List<DataItem> items = new ArrayList<>();

    public DataItemArray() {
    }

    public DataItemArray(JSONArray array) {
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // A null entry keeps the indexes aligned with the JSON array. size counts it, and
                // getItem returns null for it.
                items.add(array.optJSONObject(i) != null ? new DataItem(array.optJSONObject(i)) : null);
            }
        }
    }

    /**
     * The live list is returned, so adding to it changes size and getItem.
     */
    public List<DataItem> getItems() {
        return items;
    }

    /**
     * Null when index is outside the array.
     */
    public DataItem getItem(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    public int size() {
        return items.size();
    }
}
