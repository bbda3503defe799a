/*
 * Row holder that only wraps the given item view and keeps no child view references.
 */
package com.solmera.oa.business.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 用车总结列表item容器类
 */

public class ECarSummaryViewHolder extends RecyclerView.ViewHolder {

	public ECarSummaryViewHolder(View view) {
		super(view);
	}


}
