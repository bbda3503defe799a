/*
 * Fills a list of expense statistics with StatisticDetileBean.DetailBean entries taken from the
 * inherited datas list. Each row shows a 1-based index, the WF_ID, project name, category, expense
 * subject name and amount. Views are cached in a ContainerHV stored as the row's tag.
 */
package com.solmera.oa.process.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmera.data.model.bean.StatisticDetileBean;
import com.solmera.oa.R;
import com.solmera.oa.base.BaseListAdapter;

/**
 * 统计详情List的适配器
 */
public class ProcessDetailListAdapter extends BaseListAdapter<StatisticDetileBean.DetailBean> {
    /**
     * Used only to get the LayoutInflater for new rows.
     */
    private Context context;

    public ProcessDetailListAdapter(Context context) {
        super();
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ContainerHV containerHV;
        if (null == convertView) {
            containerHV = new ContainerHV();
            // Inflating with a null parent means the root's layout attributes from the XML are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_process_detail_list, null);
            containerHV.tvIdx = (TextView) convertView.findViewById(R.id.tvIdx);//序号
            containerHV.tvOrderCode = (TextView) convertView.findViewById(R.id.tvOrderCode);//报销单号
            containerHV.tvProgram = (TextView) convertView.findViewById(R.id.tvProgram);//项目名称
            containerHV.tvType = (TextView) convertView.findViewById(R.id.tvType);//类型
            containerHV.tvCastName = (TextView) convertView.findViewById(R.id.tvCastName);//费用科目名称
            containerHV.tvCastMoney = (TextView) convertView.findViewById(R.id.tvCastMoney);//费用金额

            convertView.setTag(containerHV);
        } else {
            containerHV = (ContainerHV) convertView.getTag();
        }

        // position 0 is shown as "1".
        containerHV.tvIdx.setText(String.valueOf(position+1));
        containerHV.tvOrderCode.setText(datas.get(position).getWF_ID());
        containerHV.tvProgram.setText(datas.get(position).getBENEFIT_PROJECT_NAME());
        containerHV.tvType.setText(datas.get(position).getCATEGORY_NAME());
        containerHV.tvCastName.setText(datas.get(position).getEXPENSES_COURSE_NAME());
        containerHV.tvCastMoney.setText(datas.get(position).getAMOUNT());
        return convertView;
    }

    /**
     * Holds the six text views of one row so that recycled views skip the findViewById lookups.
     */
    public static class ContainerHV {
        TextView tvIdx, tvOrderCode, tvProgram,tvType,  tvCastName, tvCastMoney;
    }


}
