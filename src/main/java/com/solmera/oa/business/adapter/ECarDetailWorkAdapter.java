/*
 * Binds each in-progress vehicle-use record to the item_ecar_detail_work row layout. The base
 * class calls convert for every row, which hands off to setDataIng. That method picks which name
 * fields and icon views to show from the stored "userIdentity" preference and shows the record's
 * start time. It then fills an elapsed-time label, counted from the first record's start time up
 * to now and formatted by getHMS.
 */
package com.solmera.oa.business.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solmera.data.model.bean.ECarDetailBean;
import com.solmera.data.shared.UserSharedPreferences;
import com.solmera.oa.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class ECarDetailWorkAdapter extends SuperBaseAdapter<ECarDetailBean.ListBean.DataBean> {
    /**
     * Same list handed to the superclass, kept here so setDataIng can read record 0's start time
     * whichever row is being bound.
     */
    private List<ECarDetailBean.ListBean.DataBean> dataBeens;

    public ECarDetailWorkAdapter(Context context, List<ECarDetailBean.ListBean.DataBean> data) {
        super(context, data);
        this.dataBeens = data;
    }

    @Override
    protected void convert(BaseViewHolder holder, ECarDetailBean.ListBean.DataBean dataBean, int position) {
        setDataIng(holder, dataBean);
    }

    @Override
    protected int getItemViewLayoutId(int position, ECarDetailBean.ListBean.DataBean dataBean) {
        return R.layout.item_ecar_detail_work;
    }

    /**
     * 设置用车中需显示的数据
     */
    private void setDataIng(BaseViewHolder holder, ECarDetailBean.ListBean.DataBean item) {
        // An identity other than the cases below matches no branch, so the name and icon views
        // keep what the layout or an earlier bind left in them.
        String userIdentity = UserSharedPreferences.getString("userIdentity", "");
        switch (userIdentity) {
            case "driver":
                ((TextView) holder.getView(R.id.mTextDriverNameT)).setText(item.getUSE_MAN_NAME());
                //图标显示
                holder.getView(R.id.mImageLineT).setVisibility(View.VISIBLE);
                holder.getView(R.id.mTextDriverIngT).setVisibility(View.VISIBLE);
                ((TextView) holder.getView(R.id.mTextDriverIngT)).setText(getResString(R.string.ecar_item_user));
                break;
            case "ordinary":
            case "useman":
                ((TextView) holder.getView(R.id.mTextDriverNameT)).setText(item.getDRIVER_NAME());
                //图标不显示
                holder.getView(R.id.mImageLineT).setVisibility(View.GONE);
                holder.getView(R.id.mTextDriverIngT).setVisibility(View.GONE);
                break;
            case "manager":
                holder.getView(R.id.mImageLineT).setVisibility(View.VISIBLE);
                holder.getView(R.id.mTextDriverIngT).setVisibility(View.VISIBLE);
                ((TextView) holder.getView(R.id.mTextDriverNameT)).setText(item.getDRIVER_NAME());
                ((TextView) holder.getView(R.id.mTextDriverIngT)).setText(item.getUSE_MAN_NAME());
                break;
        }
        //设置签到时间
        ((TextView) holder.getView(R.id.mTextSignInTimeIngT)).setText(item.getBEGIN_TIME());
        // Elapsed time comes from record 0, not the bound item, so every row shows the same value.
        // An empty list, or a start time that is null or does not match yyyy-MM-dd HH:mm, ends in
        // the catch and leaves the label unchanged.
        try {
            String timeStartStr = dataBeens.get(0).getBEGIN_TIME();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            long timeStartLong = sdf.parse(timeStartStr).getTime();
            long currentTimeLong = System.currentTimeMillis();
            //秒总数
            long passedSecond = (currentTimeLong - timeStartLong) / 1000;
            //00:00:00
            String passedTimeStr = getHMS((int) passedSecond);
            //设置已用时
            ((TextView) holder.getView(R.id.mTextPassedTimeIngT)).setText(passedTimeStr);
        } catch (Exception ignored) {
        }
    }

    /**
     * 将秒换算成时分秒
     */
    private String getHMS(int passedSecond) {
        // Minutes and seconds are padded to two digits, hours are not, and hours wrap at 24: 3725
        // seconds gives 1:02:05, and 90061 seconds gives 1:01:01.
        int sec = passedSecond % 60;
        int min = (passedSecond / 60) % 60;
        int hour = (passedSecond / 60 / 60) % 24;
        StringBuilder sb = new StringBuilder();
        sb.append(hour).append(':');
        if (min < 10) {
            sb.append(0);
        }
        sb.append(min).append(':');
        if (sec < 10) {
            sb.append(0);
        }
        sb.append(sec);
        return sb.toString();
    }
}
