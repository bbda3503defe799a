/*
 * Renders a list of collapsible investment-project sections, each row showing a title and an inner
 * list of label/value rows drawn from one shared project record. convert picks a section by
 * baseID, and the matching show method checks that its part of the record is present, flattens it
 * into InfoBaseBean rows through InvestmentHelper, and passes them to setItemAdapter.
 * setItemAdapter builds a fresh inner adapter and shows either all rows or only the first few,
 * with an expand/collapse toggle. setProjectAllBeanData must be called before rows bind, or each
 * of the five known sections shows its empty state.
 */
package com.solmera.oa.investment.adapter

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.solmera.data.model.bean.investment.InfoBaseBean
import com.solmera.data.model.bean.investment.InvestmentBaseNameBean
import com.solmera.data.model.bean.investment.InvestmentInfoBean
import com.solmera.oa.R
import com.solmera.oa.investment.InvestmentHelper
import com.solmera.widget.recyclerview.BaseQuickAdapter
import com.solmera.widget.recyclerview.BaseViewHolder

class InvestmentInfoAdapter : BaseQuickAdapter<InvestmentBaseNameBean, BaseViewHolder>(R.layout.item_investment_info) {
    /**
     * Shared by every row; stays null until setProjectAllBeanData is called, and each show method
     * reads it on every bind and every toggle tap.
     */
    private var mProjectAllBeanData: InvestmentInfoBean.InfoBean.ProjectInfoBean? = null

    /**
     * Only stores the record; rows that are already bound keep their old content until they are
     * bound again.
     */
    fun setProjectAllBeanData(beanData: InvestmentInfoBean.InfoBean.ProjectInfoBean) {
        this.mProjectAllBeanData = beanData
    }


    override fun convert(helper: BaseViewHolder, item: InvestmentBaseNameBean) {
        helper.setText(R.id.tv_info_title, item.baseName)
        // Clears any inner list left on a recycled holder, so an empty-state section or an
        // unmatched baseID does not show another section's rows.
        helper.getView<RecyclerView>(R.id.recyclerView).adapter = null
        when (item.baseID) {
            InvestmentHelper.PROJECT_BASE_INFO -> {//项目基本情况
                showBaseInfoView(helper, item)
            }
            InvestmentHelper.PROJECT_REGISTRATION_INFO -> {//注册信息
                showRegistrationInfoView(helper, item)
            }
            InvestmentHelper.PROJECT_MANAGE_TEAM -> {//管理团队
                showManageTeamView(helper, item)
            }
            InvestmentHelper.PROJECT_DIRECTOR_BOARD -> {//董事会
                showDirectorBoardView(helper, item)
            }
            InvestmentHelper.PROJECT_FINANCING_HISTORY -> {//融资历史
                showFinancingHistoryView(helper, item)
            }
        }

        // Set again on each bind, so the listener always holds this holder and this item; the tap
        // redraws the holder directly instead of notifying the adapter.
        helper.getView<LinearLayout>(R.id.ll_info_open).setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View?) {
                // The flag lives on the item, so convert reads the same expanded state again after
                // the row is recycled.
                item.isOpen = !item.isOpen
                when (item.baseID) {
                    InvestmentHelper.PROJECT_BASE_INFO -> {//项目基本情况
                        showBaseInfoView(helper, item)
                    }
                    InvestmentHelper.PROJECT_REGISTRATION_INFO -> {//注册信息
                        showRegistrationInfoView(helper, item)
                    }
                    InvestmentHelper.PROJECT_MANAGE_TEAM -> {//管理团队
                        showManageTeamView(helper, item)
                    }
                    InvestmentHelper.PROJECT_DIRECTOR_BOARD -> {//董事会
                        showDirectorBoardView(helper, item)
                    }
                    InvestmentHelper.PROJECT_FINANCING_HISTORY -> {//融资历史
                        showFinancingHistoryView(helper, item)
                    }
                }
            }
        })
    }

    private fun showFinancingHistoryView(helper: BaseViewHolder, item: InvestmentBaseNameBean) {
        // A null or empty list takes the empty state: tv_info_title_right is shown and the expand
        // toggle is hidden.
        if (mProjectAllBeanData?.financing_history == null
            || (mProjectAllBeanData?.financing_history ?: ArrayList()).size <= 0
        ) {
            helper.getView<TextView>(R.id.tv_info_title_right).visibility = View.VISIBLE
            helper.getView<LinearLayout>(R.id.ll_info_open).visibility = View.GONE
            return
        } else {
            helper.getView<TextView>(R.id.tv_info_title_right).visibility = View.GONE
            val list = arrayListOf<InfoBaseBean>()
            // Each history entry can expand to several rows, and rows from all entries are joined
            // in order, so the limit of 5 counts rows, not entries.
            mProjectAllBeanData!!.financing_history!!.forEach { bean ->
                list.addAll(InvestmentHelper.getFinancingHistoryBeanList(bean))
            }
            setItemAdapter(helper, item, list, 5)
        }
    }

    private fun showDirectorBoardView(helper: BaseViewHolder, item: InvestmentBaseNameBean) {
        if (mProjectAllBeanData?.director_board == null
            || (mProjectAllBeanData?.director_board ?: ArrayList()).size <= 0
        ) {
            helper.getView<TextView>(R.id.tv_info_title_right).visibility = View.VISIBLE
            helper.getView<LinearLayout>(R.id.ll_info_open).visibility = View.GONE
            return
        } else {
            helper.getView<TextView>(R.id.tv_info_title_right).visibility = View.GONE
            val list = arrayListOf<InfoBaseBean>()
            mProjectAllBeanData!!.director_board!!.forEach { bean ->
                list.addAll(InvestmentHelper.getDirectorBoardBeanList(bean))
            }
            setItemAdapter(helper, item, list, 5)
        }
    }

    private fun showManageTeamView(helper: BaseViewHolder, item: InvestmentBaseNameBean) {
        if (mProjectAllBeanData?.manage_team == null
            || (mProjectAllBeanData?.manage_team ?: ArrayList()).size <= 0
        ) {
            helper.getView<TextView>(R.id.tv_info_title_right).visibility = View.VISIBLE
            helper.getView<LinearLayout>(R.id.ll_info_open).visibility = View.GONE
            return
        } else {
            helper.getView<TextView>(R.id.tv_info_title_right).visibility = View.GONE
            val list = arrayListOf<InfoBaseBean>()
            mProjectAllBeanData!!.manage_team!!.forEach { bean ->
                list.addAll(InvestmentHelper.getManageTeamBeanList(bean))
            }
            setItemAdapter(helper, item, list, 5)
        }
    }

    private fun showRegistrationInfoView(helper: BaseViewHolder, item: InvestmentBaseNameBean) {
        // registration is a single object rather than a list, and an id of 0 counts as no
        // registration data.
        if (mProjectAllBeanData?.registration == null
            || mProjectAllBeanData!!.registration!!.id == 0
        ) {
            helper.getView<TextView>(R.id.tv_info_title_right).visibility = View.VISIBLE
            helper.getView<LinearLayout>(R.id.ll_info_open).visibility = View.GONE
            return
        } else {
            helper.getView<TextView>(R.id.tv_info_title_right).visibility = View.GONE
            val list = InvestmentHelper.getInfoRegistrationBeanList(mProjectAllBeanData!!.registration!!)
            // The registration section collapses to 2 rows, while the other sections collapse to
            // 5.
            setItemAdapter(helper, item, list, 2)
        }
    }

    private fun showBaseInfoView(helper: BaseViewHolder, item: InvestmentBaseNameBean) {
        // Only null is checked here, so an empty base object still goes to setItemAdapter, which
        // handles an empty row list.
        if (mProjectAllBeanData?.base == null) {
            helper.getView<TextView>(R.id.tv_info_title_right).visibility = View.VISIBLE
            helper.getView<LinearLayout>(R.id.ll_info_open).visibility = View.GONE
            return
        } else {
            helper.getView<TextView>(R.id.tv_info_title_right).visibility = View.GONE
            val list = InvestmentHelper.getInfoBaseBeanList(mProjectAllBeanData!!.base!!)
            setItemAdapter(helper, item, list, 5)
        }
    }

    private fun setItemAdapter(
        helper: BaseViewHolder,
        item: InvestmentBaseNameBean,
        list: ArrayList<InfoBaseBean>?,
        subCount: Int
    ) {
        val recyclerView = helper.getView<RecyclerView>(R.id.recyclerView)
        // The helper may return null or no rows even when the source data exists, so the same
        // empty state is repeated here.
        if (list == null || list.size <= 0) {
            helper.getView<TextView>(R.id.tv_info_title_right).visibility = View.VISIBLE
            helper.getView<LinearLayout>(R.id.ll_info_open).visibility = View.GONE
            return
        } else {
            // A new layout manager and adapter are created on every call, including each toggle
            // tap, so no inner list state is reused.
            recyclerView.layoutManager = LinearLayoutManager(mContext)
            val mInfoListAdapter = InfoListAdapter()
            mInfoListAdapter.setEnableLoadMore(false)
            // Example: 7 rows with subCount 5 makes the toggle visible; collapsed shows rows 0 to
            // 4 with the label "展开", and expanded shows all 7 with "收起". With 5 rows or fewer, the
            // toggle is hidden and every row is shown.
            if (list.size <= subCount) {
                helper.getView<LinearLayout>(R.id.ll_info_open).visibility = View.GONE
                mInfoListAdapter.setNewData(list)
            } else {
                helper.getView<LinearLayout>(R.id.ll_info_open).visibility = View.VISIBLE
                if (item.isOpen) {//展开
                    helper.getView<TextView>(R.id.tv_info_open).text = "收起"
                    helper.getView<ImageView>(R.id.iv_info_open).setBackgroundResource(R.drawable.ic_open_up)
                    mInfoListAdapter.setNewData(list)
                } else {
                    helper.getView<TextView>(R.id.tv_info_open).text = "展开"
                    helper.getView<ImageView>(R.id.iv_info_open).setBackgroundResource(R.drawable.ic_open_down)
                    // subList is a view of list, and list.size is greater than subCount on this
                    // branch, so the end index is within range.
                    val subList = list.subList(0, subCount)
                    mInfoListAdapter.setNewData(subList)
                }
            }
            recyclerView.adapter = mInfoListAdapter
            // Turned off so the inner list does not scroll on its own inside the outer scrolling
            // list.
            recyclerView.isNestedScrollingEnabled = false
        }

    }
}
