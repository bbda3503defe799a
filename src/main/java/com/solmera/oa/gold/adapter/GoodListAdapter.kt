/*
 * Shows each item from a goods list with its image, name, coin price and a stock line. It also
 * sets up an action button whose look and click depend on stock and on the user's coin balance.
 * The balance is held in the adapter and set through refreshMineGoldNum, and it is read only when
 * a row binds, so rows must be rebound to reflect a new balance. Button presses go to exchange and
 * row taps go to onItemClick.
 */
package com.solmera.oa.gold.adapter

import android.view.View
import android.widget.TextView

import com.solmera.data.model.bean.gold.GoodListBean
import com.solmera.oa.R
import com.solmera.oa.base.ImageViewUtils
import com.solmera.widget.recyclerview.BaseQuickAdapter
import com.solmera.widget.recyclerview.BaseViewHolder

class GoodListAdapter(private val listener: OnItemClickListener) :
        BaseQuickAdapter<GoodListBean.InfoBean.DataBean, BaseViewHolder>(R.layout.item_gold_good_list) {


    /**
     * This starts at 0, so until a balance is set, only items priced at 0 or less are shown as
     * exchangeable.
     */
    private var mineGoldNum = 0

    fun refreshMineGoldNum(num: Int) {
        this.mineGoldNum = num
    }

    override fun convert(helper: BaseViewHolder, item: GoodListBean.InfoBean.DataBean) {
        ImageViewUtils.bindAuctionImageView(helper.getView(com.solmera.data.R.id.mImageLogo), item.IMG_URL)
        helper.setText(com.solmera.data.R.id.mTextTitle, item.NAME)
        helper.setText(R.id.mTextPrice, item.GOLD.toString() + "金币")

        val status = "库存" + item.STOCK_NUM + "件 已被兑换" + item.EXCHANGE_NUM + "件"
        helper.setText(R.id.mTextStatus, status)

        // Zero stock is checked before the balance. The listener is cleared because a reused row
        // may still carry a click listener from an earlier item.
        if (item.STOCK_NUM == 0) {//售罄
            helper.getView<TextView>(R.id.mTextAction).setBackgroundResource(R.drawable.shape_corner_circle_grey)
            (helper.getView<View>(R.id.mTextAction) as TextView).text = "已售罄"
            helper.getView<TextView>(R.id.mTextAction).setOnClickListener(null)
        } else {
            (helper.getView<View>(R.id.mTextAction) as TextView).text = "一键兑换"
            // Example: with a balance of 120, an item costing 120 gets the theme background and a
            // live exchange click. An item costing 121 gets the grey background and no click.
            if (item.GOLD <= mineGoldNum.toInt()) {//可兑换
                helper.getView<TextView>(R.id.mTextAction).setBackgroundResource(R.drawable.shape_corner_circle_theme)
                helper.getView<TextView>(R.id.mTextAction).setOnClickListener {
                    listener.exchange(item)
                }
            } else {//金币数不足
                helper.getView<TextView>(R.id.mTextAction).setBackgroundResource(R.drawable.shape_corner_circle_grey)
                helper.getView<TextView>(R.id.mTextAction).setOnClickListener(null)
            }
        }
        // This is set on every row regardless of stock or price, so taps on sold-out or
        // unaffordable items still reach onItemClick.
        helper.getView<View>(R.id.mLayoutParent).setOnClickListener {
            listener.onItemClick(item)
        }
    }

    interface OnItemClickListener {
        fun exchange(data: GoodListBean.InfoBean.DataBean)
        fun onItemClick(data: GoodListBean.InfoBean.DataBean)
    }
}
