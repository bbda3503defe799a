/*
 * Binds each project-material section as a title plus a nested RecyclerView of entries obtained
 * from InvestmentHelper.getMaterialListData. Sections with more than five entries start collapsed
 * to the first five and show an expand/collapse toggle. The toggle flips the item's isOpen flag
 * and rebuilds the nested list in place. The download base held here is handed to each nested
 * MaterialListAdapter when it is created, so setFileDownloadApi must run before binding for the
 * entries to build full file URLs.
 */
package com.solmera.oa.investment.adapter

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.solmera.data.model.bean.investment.InvestmentInfoBean
import com.solmera.oa.R
import com.solmera.oa.investment.InvestmentHelper
import com.solmera.widget.recyclerview.BaseQuickAdapter
import com.solmera.widget.recyclerview.BaseViewHolder

class InvestmentMaterialAdapter :
        BaseQuickAdapter<InvestmentInfoBean.InfoBean.ProjectDataBean, BaseViewHolder>(R.layout.item_investment_material) {

    /**
     * Stays empty until setFileDownloadApi is called, and is read each time a nested adapter is
     * built.
     */
    private var mApi: String = ""

    override fun convert(helper: BaseViewHolder, item: InvestmentInfoBean.InfoBean.ProjectDataBean) {
        helper.setText(R.id.tv_info_title, item.name)

        // 5 is the collapsed row limit, passed as subCount.
        setItemAdapter(helper, item, 5)

        val llOpen = helper.getView<LinearLayout>(R.id.ll_info_open)
        // The toggle state lives on the bean rather than the holder, so it survives scrolling and
        // recycling. The click rebuilds this holder directly without notifying the outer adapter.
        llOpen.setOnClickListener {
            item.isOpen = !item.isOpen
            setItemAdapter(helper, item, 5)
        }
    }

    // Shows at most subCount entries unless the item is expanded
    private fun setItemAdapter(
            helper: BaseViewHolder,
            item: InvestmentInfoBean.InfoBean.ProjectDataBean,
            subCount: Int
    ) {
        val mPrimaryRcItem = helper.getView<RecyclerView>(R.id.rv_list_item)

        var mItemDataBean = ArrayList<InvestmentInfoBean.InfoBean.ProjectDataBean.DataBeanX.DataBean>()
        mItemDataBean.clear()
        mItemDataBean = InvestmentHelper.getMaterialListData(item)

        if (mItemDataBean != null && mItemDataBean.size > 0) {
            // A new layout manager and MaterialListAdapter are created on every call, including
            // every toggle click.
            mPrimaryRcItem.layoutManager = LinearLayoutManager(mContext)
            val mMaterialListAdapter = MaterialListAdapter()
            mMaterialListAdapter.setEnableLoadMore(false)
            // Example with subCount 5: five or fewer entries hide the toggle and show every entry.
            // Eight entries show the toggle and list all eight when open, or only the first five
            // when closed.
            if (mItemDataBean.size <= subCount) {
                val llOpen = helper.getView<LinearLayout>(R.id.ll_info_open)
                llOpen.visibility = View.GONE
                mMaterialListAdapter.setNewData(mItemDataBean)
            } else {
                val llOpen = helper.getView<LinearLayout>(R.id.ll_info_open)
                llOpen.visibility = View.VISIBLE
                if (item.isOpen) {
                    val tvOpenCell = helper.getView<TextView>(R.id.tv_info_open)
                    tvOpenCell.text = "收起"
                    val ivOpenCell = helper.getView<ImageView>(R.id.iv_info_open)
                    ivOpenCell.setBackgroundResource(R.drawable.ic_open_up)
                    mMaterialListAdapter.setNewData(mItemDataBean)
                } else {
                    val tvOpenCell = helper.getView<TextView>(R.id.tv_info_open)
                    tvOpenCell.text = "展开"
                    val ivOpenCell = helper.getView<ImageView>(R.id.iv_info_open)
                    ivOpenCell.setBackgroundResource(R.drawable.ic_open_down)
                    val newItems: MutableList<InvestmentInfoBean.InfoBean.ProjectDataBean.DataBeanX.DataBean>
                    // subList returns a view of entries 0 until 5 that is backed by the full list,
                    // not a copy.
                    newItems = mItemDataBean.subList(0, subCount)
                    mMaterialListAdapter.setNewData(newItems)
                }
            }

            mMaterialListAdapter.setFileDownloadApi(mApi)
            mPrimaryRcItem.adapter = mMaterialListAdapter

            // Turns off nested scrolling for the inner list, so it does not take part in nested
            // scrolling with its scrolling parent.
            mPrimaryRcItem.isNestedScrollingEnabled = false
        } else {
            // With no entries, the nested list is cleared, the right-hand title text is shown and
            // the toggle is hidden.
            mPrimaryRcItem.adapter = null
            val tvTitleRight = helper.getView<TextView>(R.id.tv_info_title_right)
            tvTitleRight.visibility = View.VISIBLE
            val llOpen = helper.getView<LinearLayout>(R.id.ll_info_open)
            llOpen.visibility = View.GONE
        }
    }

    fun setFileDownloadApi(api: String) {
        mApi = api
    }
}
