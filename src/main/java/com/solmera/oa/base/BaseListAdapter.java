/*
 * Adds, replaces or clears the rows of a list-backed adapter and calls notifyDataSetChanged after
 * each change so the bound list view redraws; count, item and id all read the same list, and the
 * id is simply the position.
 */
package com.solmera.oa.base;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseAdapter over a list kept in datas. Subclasses only write getView.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected List<T> datas = new ArrayList<>();

    public void addDatas(List<T> list) {
        datas.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Replaces the rows with the given list's.
     */
    public void upateDatas(List<T> list) {
        // A fresh copy, so later changes to the caller's list do not reach the rows; addDatas and
        // clearData then work on this copy.
        datas = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    public void clearData() {
        datas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
