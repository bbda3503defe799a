/*
 * Splits a BaseQuickAdapter list into section heads and rows by each item's isHeader flag. Heads
 * get their own view type. That type picks the section head layout when the holder is created and
 * sends binding to convertHead. Every other type falls through to the base adapter's creation and
 * binding, which ends in convert. Subclasses pass both layouts to the constructor and implement
 * convertHead alongside convert.
 */
package com.solmera.widget.recyclerview;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;

import com.solmera.widget.recyclerview.entity.SectionEntity;

import java.util.List;

/**
 * BaseQuickAdapter for lists cut into sections: header items ({@link SectionEntity#isHeader}) use
 * the section head layout and are bound by {@link #convertHead}, the others use the row layout and
 * {@link #convert}.
 */
public abstract class BaseSectionQuickAdapter<T extends SectionEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    protected static final int SECTION_HEADER_VIEW = 0x00000444;

    protected int mSectionHeadResId;

    public BaseSectionQuickAdapter(@LayoutRes int layoutResId, @LayoutRes int sectionHeadResId, List<T> data) {
        super(layoutResId, data);
        this.mSectionHeadResId = sectionHeadResId;
    }

    protected abstract void convertHead(K helper, T item);

    @Override
    protected int getDefItemViewType(int position) {
        // Non-head items all share type 0, so one row layout serves every one of them.
        return mData.get(position).isHeader ? SECTION_HEADER_VIEW : 0;
    }

    @Override
    protected boolean isFixedViewType(int type) {
        return super.isFixedViewType(type) || type == SECTION_HEADER_VIEW;
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SECTION_HEADER_VIEW) {
            return createBaseViewHolder(parent, mSectionHeadResId);
        }
        return super.onCreateDefViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (holder.getItemViewType() == SECTION_HEADER_VIEW) {
            // Subtracting getHeaderLayoutCount() turns the adapter position into a data index:
            // with one header view, position 3 binds item 2.
            convertHead(holder, getItem(position - getHeaderLayoutCount()));
        } else {
            super.onBindViewHolder(holder, position);
        }
    }
}
