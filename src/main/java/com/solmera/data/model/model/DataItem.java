/*
 * Wraps one org.json object so response fields are read with fixed fallbacks instead of
 * exceptions. DataResult and DataItemArray build it from parsed JSON, and getDataItemArray wraps
 * nested arrays the same way. A whole response can therefore be walked through these two types
 * alone.
 */
package com.solmera.data.model.model;

import org.json.JSONObject;

import java.util.LinkedHashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * One JSON object of a response, read by key. A missing key or a JSON null reads "" / 0 / 0.0 and
 * an empty DataItemArray, so callers need no null checks.
 */
public class DataItem {

    private JSONObject json;

    public DataItem() {
        this(new JSONObject());
    }

    public DataItem(JSONObject json) {
        // The given object is wrapped, not copied, so appendJSONString also changes the caller's
        // JSONObject.
        this.json = json != null ? json : new JSONObject();
    }

    /**
     * Merges the keys of a JSON object text into this item; text that is empty or not an object
     * leaves the item as it was.
     */
    public void appendJSONString(String jsonString) {
        try {
            // Parsing finishes before any key is copied, so bad text leaves the item unchanged. A
            // key already present is overwritten by the new value.
            JSONObject other = new JSONObject(jsonString);
            Iterator<String> keys = other.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                json.put(key, other.get(key));
            }
        } catch (Throwable e) {
        }
    }

    public boolean containsKey(String key) {
        return json.has(key);
    }

    public Set<String> keySet() {
        // Returns a fresh set in the object's key order; changing the set does not change the
        // item.
        Set<String> keys = new LinkedHashSet<>();
        Iterator<String> iterator = json.keys();
        while (iterator.hasNext()) {
            keys.add(iterator.next());
        }
        return keys;
    }

    /**
     * Nested objects and arrays come back as their JSON text.
     */
    public String getString(String key) {
        // isNull is true for a missing key as well as for a JSON null, so both give "" here. A
        // number such as 5 gives "5".
        if (json.isNull(key)) {
            return "";
        }
        return json.optString(key, "");
    }

    public int getInt(String key) {
        // Numbers are cut to an int, so 3.9 gives 3. A numeric string such as "12" also reads as
        // 12.
        return json.optInt(key, 0);
    }

    /**
     * true for JSON true or "true".
     */
    public boolean getBoolean(String key) {
        // Any other value, such as the number 1, reads as false.
        return json.optBoolean(key, false);
    }

    public double getDouble(String key) {
        return json.optDouble(key, 0);
    }

    public DataItemArray getDataItemArray(String key) {
        return new DataItemArray(json.optJSONArray(key));
    }

    /**
     * The item as JSON text.
     */
    @Override
    public String toString() {
        return json.toString();
    }
}
