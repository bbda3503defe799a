/*
 * Adapter that draws each InfoBaseBean row in one of two layouts held in the same item view.
 * isManageTeam decides which container is shown.
 */
package com.solmera.oa.investment.adapter

import android.view.View
import android.widget.LinearLayout

import com.solmera.data.model.bean.investment.InfoBaseBean
import com.solmera.oa.R
import com.solmera.widget.recyclerview.BaseQuickAdapter
import com.solmera.widget.recyclerview.BaseViewHolder

class InfoListAdapter : BaseQuickAdapter<InfoBaseBean, BaseViewHolder>(R.layout.item_investment_info_list) {
    override fun convert(helper: BaseViewHolder, item: InfoBaseBean) {
        // Both containers are set in each branch because reused holders keep their earlier
        // visibility.
        if (item.isManageTeam) {
            (helper.getView(R.id.ll_manage_team) as LinearLayout).visibility = View.VISIBLE
            (helper.getView(R.id.ll_list_item)as LinearLayout).visibility = View.GONE
            // A team header shows only rightContent as its title, and leftName is not used.
            helper.setText(R.id.tv_manage_team_title, item.rightContent)
        }else{
            (helper.getView(R.id.ll_manage_team) as LinearLayout).visibility = View.GONE
            (helper.getView(R.id.ll_list_item)as LinearLayout).visibility = View.VISIBLE
            // A normal row shows leftName on the left and rightContent on the right.
            helper.setText(R.id.tv_info_base_left, item.leftName)
            helper.setText(R.id.tv_info_base_right, item.rightContent)
        }
    }
}
