/*
 * Shows one talent-pool row per string in the list. Every row loads the same fixed remote image
 * into a circular avatar, whatever the item is. The avatar's transition name and tag are keyed by
 * getParentPosition(item) so rows can be told apart for a shared-element transition.
 */
package com.solmera.oa.business.adapter;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.solmera.oa.R;
import com.solmera.oa.base.ImageViewUtils;
import com.solmera.widget.recyclerview.BaseQuickAdapter;
import com.solmera.widget.recyclerview.BaseViewHolder;

import java.util.List;

public class HRMTalentPoolAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public HRMTalentPoolAdapter(List<String> list) {
        super(R.layout.item_talent_pool, list);
    }


    @Override
    protected void convert(BaseViewHolder helper, String item) {


        String url = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1495778098&di=2486e28d673dcb1787fb5d08709a66c2&imgtype=jpg&er=1&src=http%3A%2F%2Fwww.2cto.com%2Fuploadfile%2FCollfiles%2F20161109%2F2016110910452415418.jpg";
        ImageView mImageHeader = helper.getView(R.id.mImageHeader);
        ImageViewUtils.bindCircleImageView(mImageHeader, url);

        int position = getParentPosition(item);
        // setTransitionName exists only from Lollipop, so older versions get just the tag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mImageHeader.setTransitionName("transition" + position);
        }
        mImageHeader.setTag("tag" + position);

        helper.getView(R.id.mLayoutParent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }
}
