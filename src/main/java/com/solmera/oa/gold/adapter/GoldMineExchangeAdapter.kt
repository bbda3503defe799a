/*
 * Binds rows of the user's exchange orders: goods name, gold price, application time, quantity,
 * image, and a status icon chosen from STATUS. Only a pending order (STATUS 1) gets a visible
 * action view, and tapping it passes the order ID to OnItemActionListener.cancel. Delivered and
 * cancelled orders hide that view.
 */
package com.solmera.oa.gold.adapter

import android.view.View
import android.widget.ImageView

import com.solmera.data.model.bean.gold.GoldMineExchangeBean
import com.solmera.oa.R
import com.solmera.oa.format_yyyy_MM_dd_hh_mm
import com.solmera.oa.base.ImageViewUtils
import com.solmera.widget.recyclerview.BaseQuickAdapter
import com.solmera.widget.recyclerview.BaseViewHolder

class GoldMineExchangeAdapter(private val listener: OnItemActionListener)
    : BaseQuickAdapter<GoldMineExchangeBean.InfoBean.DataBean, BaseViewHolder>(R.layout.item_gold_mine_exchange) {

    override fun convert(helper: BaseViewHolder, item: GoldMineExchangeBean.InfoBean.DataBean) {
        helper.setText(R.id.mTextTitle, item.GOODS_NAME)

        // GOLD is shown with the coin suffix, so 300 reads "300金币".
        helper.setText(R.id.mTextPrice, "${item.GOLD}金币")
        helper.setText(R.id.mTextTime, item.APPLY_TIME.format_yyyy_MM_dd_hh_mm())
        // The quantity gets an x prefix, so NUM 3 shows "x3".
        helper.setText(R.id.mTextNumber, "x${item.NUM}")

        ImageViewUtils.bindAuctionImageView(helper.getView<ImageView>(R.id.mImageLogo), item.IMG_URL)

        //状态 1兑换申请中 2已成功发货 3已取消
        when (item.STATUS) {
            1 -> {
                helper.getView<ImageView>(R.id.mImageStatus).setImageResource(R.drawable.ic_gold_exchange_wait)
                helper.getView<View>(R.id.mTextAction).visibility = View.VISIBLE
                // ID is converted to a string before it reaches the listener.
                helper.getView<View>(R.id.mTextAction).setOnClickListener { listener.cancel(item.ID.toString()) }
            }
            2 -> {
                helper.getView<ImageView>(R.id.mImageStatus).setImageResource(R.drawable.ic_gold_exchange_finish)
                // The action view is hidden for delivered and cancelled orders, so a recycled row
                // that last held a pending order cannot still show cancel.
                helper.getView<View>(R.id.mTextAction).visibility = View.GONE
            }
            3 -> {
                helper.getView<ImageView>(R.id.mImageStatus).setImageResource(R.drawable.ic_gold_exchange_cancel)
                helper.getView<View>(R.id.mTextAction).visibility = View.GONE
            }
        }


    }

    interface OnItemActionListener {
        fun cancel(id: String)
        fun onItemClick(taskId: String)
    }

}
