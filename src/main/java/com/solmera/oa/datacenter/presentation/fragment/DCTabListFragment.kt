/*
 * Inflates a list page and, once its view exists, sets the empty text and shows the empty state.
 * Nothing is ever loaded or bound to the page, so every page made from this class looks the same.
 */
package com.solmera.oa.datacenter.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.solmera.oa.R
import com.solmera.oa.base.KnBaseFragment

/**
 * One page of the data center's debug tabs (项目 / 第三方). No data source serves these lists, so
 * the page shows its empty state.
 */
class DCTabListFragment : KnBaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_dc_tab_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setEmptyText("暂无数据")
        showEmptyView()
    }
}
