/*
 * Fills grid cells from a list of ApplicationGridData entries held in the inherited datas list.
 * Each cell shows an icon, then either a text title or a bottom image, and an optional red dot.
 * getView inflates a cell layout once and caches its child views in a tag holder. On every call it
 * sets the contents and visibility of those views from the entry at that position. A recycled cell
 * therefore never keeps the title, bottom image or dot state of the row it showed before.
 */
package com.solmera.oa.business.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmera.oa.R;
import com.solmera.oa.base.BaseListAdapter;

public class ApplicationGridAdapter extends BaseListAdapter<ApplicationGridAdapter.ApplicationGridData> {

    /**
     * Plain holder for one grid cell: a title, an icon resource, an optional bottom image resource
     * and a red-dot flag.
     */
    public static class ApplicationGridData {
        String title;
        int resId;
        /**
         * Zero means no bottom image, and getView then shows the title instead.
         */
        int bottomIcon;
        boolean isRedPoint = false;

        /**
         * Leaves bottomIcon at 0, so a cell built this way always shows its title text.
         */
        public ApplicationGridData(String title, int resId) {
            this.title = title;
            this.resId = resId;
        }

        public ApplicationGridData(String title, int resId, int bottomIcon) {
            this.title = title;
            this.resId = resId;
            this.bottomIcon = bottomIcon;
        }

        public int getResId() {
            return resId;
        }

        public void setResId(int resId) {
            this.resId = resId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getBottomIcon() {
            return bottomIcon;
        }

        public void setBottomIcon(int bottomIcon) {
            this.bottomIcon = bottomIcon;
        }

        public boolean isRedPoint() {
            return isRedPoint;
        }

        public void setRedPoint(boolean redPoint) {
            isRedPoint = redPoint;
        }
    }

    /**
     * Caches the cell's child views so a recycled cell skips the findViewById lookups.
     */
    class ApplicationGridConteiner {
        TextView tvItemTitle;
        ImageView ivItemIco;
        ImageView ivItemBottomIco;
        View mViewRedPoint;
    }

    private Context context;

    public ApplicationGridAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ApplicationGridConteiner applicationGridConteiner;
        // A null convertView means nothing can be recycled, so a cell is inflated and its holder
        // is attached as the view tag; otherwise the tag set on that earlier inflation is read
        // back.
        if (convertView == null) {
            applicationGridConteiner = new ApplicationGridConteiner();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_business_gridview, null);
            applicationGridConteiner.tvItemTitle = convertView.findViewById(R.id.tvItemTitle);
            applicationGridConteiner.ivItemIco = convertView.findViewById(R.id.ivItemIco);
            applicationGridConteiner.ivItemBottomIco = convertView.findViewById(R.id.ivItemBottomIco);
            applicationGridConteiner.mViewRedPoint = convertView.findViewById(R.id.mViewRedPoint);
            convertView.setTag(applicationGridConteiner);
        } else {
            applicationGridConteiner = (ApplicationGridConteiner) convertView.getTag();
        }

        // A nonzero bottom image replaces the title: the title is set to GONE and the image is
        // shown. For example, an entry with bottomIcon 0 takes the else branch and shows its title
        // text.
        if (datas.get(position).getBottomIcon() != 0) {
            applicationGridConteiner.tvItemTitle.setVisibility(View.GONE);
            applicationGridConteiner.ivItemBottomIco.setVisibility(View.VISIBLE);
            applicationGridConteiner.ivItemBottomIco.setImageResource(datas.get(position).getBottomIcon());
        } else {
            applicationGridConteiner.tvItemTitle.setVisibility(View.VISIBLE);
            applicationGridConteiner.ivItemBottomIco.setVisibility(View.GONE);

            // The typeface is created from the assets file on every bind of a title cell, not
            // cached.
            Typeface mTf = Typeface.createFromAsset(context.getAssets(), "OpenSans-Regular.ttf");
            applicationGridConteiner.tvItemTitle.setTypeface(mTf);

            applicationGridConteiner.tvItemTitle.setText(datas.get(position).getTitle());
        }
        // The main icon is set on both branches, so each cell always shows its resId.
        applicationGridConteiner.ivItemIco.setImageResource(datas.get(position).getResId());

        // Both states are set explicitly, because a recycled cell would otherwise keep the dot
        // from the row it showed before.
        if (datas.get(position).isRedPoint()) {
            applicationGridConteiner.mViewRedPoint.setVisibility(View.VISIBLE);
        } else {
            applicationGridConteiner.mViewRedPoint.setVisibility(View.GONE);
        }

        return convertView;
    }

}
