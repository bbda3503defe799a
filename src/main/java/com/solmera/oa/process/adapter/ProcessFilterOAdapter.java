/*
 * Renders a ListView of menu info beans as filter rows, recycling each row's views through a
 * ViewHolder kept in the view's tag. In level-one mode a row shows a check marker when its bean's
 * isChecked flag is set, plus an icon picked from its type id; otherwise both are hidden.
 * updatedata swaps the whole list and redraws. updateChecked clears every flag without notifying,
 * so rows change only on the next redraw.
 */
package com.solmera.oa.process.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmera.data.model.bean.ProcessMenuBean;
import com.solmera.oa.R;

import java.util.List;

public class ProcessFilterOAdapter extends BaseAdapter {

	private List<ProcessMenuBean.InfoBean> dataList;
	private Context mContext;
	/**
	 * Shared across getView calls and reassigned at the start of each one, so it only ever refers
	 * to the row currently being bound.
	 */
	ViewHolder holder;
	/**
	 * The default is always overwritten by the constructor's level argument.
	 */
	boolean levelOne = true;

	public ProcessFilterOAdapter(Context context, List<ProcessMenuBean.InfoBean> dataList,boolean level) {
		mContext = context;
		this.dataList = dataList;
		this.levelOne = level;
	}

	/**
	 * Keeps the caller's list reference rather than a copy, so later changes to that list show up
	 * on the next redraw.
	 */
	public void updatedata(List<ProcessMenuBean.InfoBean> davaList) {
		this.dataList = davaList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so getView is never asked to index into it.
		return dataList == null ? 0 : dataList.size();
	}

	/**
	 * Mutates the beans in place and does not call notifyDataSetChanged; with a null list the
	 * size() call throws.
	 */
	public void updateChecked() {
		for (int i = 0; i < dataList.size(); i++) {
			dataList.get(i).isChecked = false;
		}
	}

	public List<ProcessMenuBean.InfoBean> getDataList() {
		return dataList;
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the bean; callers reach the bean through getDataList.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		try {
			// Inflates and caches view lookups only for a fresh row; a recycled row reuses the
			// holder stored in its tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(mContext, R.layout.item_process_filter_o, null);
				holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				holder.tv_choose = (TextView) convertView.findViewById(R.id.tv_choose);
				holder.iv_type = (ImageView) convertView.findViewById(R.id.iv_type);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			ProcessMenuBean.InfoBean detail = dataList.get(position);
			holder.tv_name.setText(detail.getTYPE_NAME());
			if(levelOne){
				if (detail.isChecked) {
					holder.tv_choose.setVisibility(View.VISIBLE);
				} else {
					holder.tv_choose.setVisibility(View.GONE);
				}
				// Type ids 1 to 6 each pick a drawable, e.g. 2 gives process1; any other id leaves
				// whatever background the recycled view already had.
				int typeid = dataList.get(position).getTYPE_ID();
				holder.iv_type.setVisibility(View.VISIBLE);
				switch (typeid) {
					case 1:
						holder.iv_type.setBackgroundResource(R.drawable.process4);
						break;
					case 2:
						holder.iv_type.setBackgroundResource(R.drawable.process1);
						break;
					case 3:
						holder.iv_type.setBackgroundResource(R.drawable.process10);
						break;
					case 4:
						holder.iv_type.setBackgroundResource(R.drawable.process3);
						break;
					case 5:
						holder.iv_type.setBackgroundResource(R.drawable.process12);
						break;
					case 6:
						holder.iv_type.setBackgroundResource(R.drawable.process7);
						break;
				}
			}else{
				// Below level one, both the marker and the icon stay hidden whatever isChecked
				// holds.
				holder.tv_choose.setVisibility(View.GONE);
				holder.iv_type.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			// The exception is only printed, and the possibly half-bound view is still returned.
			e.printStackTrace();
		}
		return convertView;
	}

	class ViewHolder {
		public TextView tv_name, tv_choose;
		ImageView iv_type;
	}
}
