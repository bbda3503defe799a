/*
 * Builds and fills the row views of a wheel. getItem checks the index against getItemsCount, makes
 * a view or reuses one, finds where the text goes and puts getItemText into it. Subclasses supply
 * only the count and the text for each index. The two resource ids, given at construction or later
 * through setItemTextResource, decide whether views are plain TextViews or inflated layouts.
 */
package com.solmera.widget.wheel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Base of the wheel adapters that show one text per item. The item view is inflated from
 * itemResource; the text goes into the TextView with id itemTextResource, or into the item view
 * itself when that is a TextView and no text resource is given.
 */
public abstract class AbstractWheelTextAdapter {

    /** No resource: a plain TextView is made for the item, or the item view is the text view. */
    public static final int NO_RESOURCE = 0;

    protected Context context;
    /**
     * Taken once from the context in the constructor and reused for every inflate.
     */
    protected LayoutInflater inflater;

    protected int itemResourceId;
    /**
     * NO_RESOURCE here means the text goes into the item view itself, and only when that view is a
     * TextView.
     */
    protected int itemTextResourceId;

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * @param itemTextResourceId id of the TextView inside the item layout that shows the text
     */
    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    /**
     * @return the number of items on the wheel
     */
    public abstract int getItemsCount();

    /**
     * @return the text shown for the item at index
     */
    protected abstract CharSequence getItemText(int index);

    /**
     * Returns the view for the item at index, reusing cachedView when given. Null for an index
     * outside the items.
     */
    public View getItem(int index, View cachedView, ViewGroup parent) {
        // An index out of range gives null rather than a view, and so does every index when the
        // count is 0.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        View view = cachedView;
        if (view == null) {
            // A cached view is filled as it is, so it must have the shape this adapter would
            // inflate. inflate with attachToRoot false takes layout params from parent but leaves
            // the view unattached.
            view = itemResourceId == NO_RESOURCE
                    ? new TextView(context)
                    : inflater.inflate(itemResourceId, parent, false);
        }
        // With an id set, the found view is cast, so an id that names something other than a
        // TextView throws ClassCastException. An id that is not found gives null, and the item
        // gets no text. For example, no text id and a LinearLayout root also give null.
        TextView textView = itemTextResourceId == NO_RESOURCE
                ? (view instanceof TextView ? (TextView) view : null)
                : (TextView) view.findViewById(itemTextResourceId);
        if (textView != null) {
            CharSequence text = getItemText(index);
            // Null text becomes an empty string, so a reused view does not keep the previous
            // item's text.
            textView.setText(text == null ? "" : text);
        }
        return view;
    }
}
