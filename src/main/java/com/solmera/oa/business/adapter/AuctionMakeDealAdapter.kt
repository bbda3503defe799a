/*
 * Binds each made-deal auction InfoBean to a row of item_auction_make_deal, showing goods details,
 * the deal price, the formatted auction time and the pickup address. The state, has_pay and
 * has_get flags decide whether the pay and cancel buttons appear. Clicks on the image, pay and
 * cancel buttons go to the OnItemClickListener from the constructor.
 */
package com.solmera.oa.business.adapter

import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import com.solmera.data.model.bean.auction.AuctionMakeDealBean
import com.solmera.oa.R
import com.solmera.oa.base.ImageViewUtils
import com.solmera.oa.format_yyyy_MM_dd
import com.solmera.widget.recyclerview.BaseQuickAdapter
import com.solmera.widget.recyclerview.BaseViewHolder

class AuctionMakeDealAdapter(val listener: OnItemClickListener) :
        BaseQuickAdapter<AuctionMakeDealBean.InfoBean, BaseViewHolder>(R.layout.item_auction_make_deal) {

    override fun convert(helper: BaseViewHolder, item: AuctionMakeDealBean.InfoBean) {
        item.let {
            helper.setText(R.id.mTextGoodsName, it.name)
            helper.setText(R.id.mTextDetailTitle, "资产编号：${it.asset_code}    类别：${it.type_name}")
            helper.setText(R.id.mDetailText, "配置说明: ${it.explain}")
            helper.setText(R.id.mTextPrice, "￥${it.price}")
            var auction_time = it.auction_time
            helper.setText(R.id.mTextTime, auction_time.format_yyyy_MM_dd())
            helper.setText(R.id.mTextAddress, "领取地址:${it.address}")
            if (!TextUtils.isEmpty(it.img)) {
                ImageViewUtils.bindAuctionImageView(helper.getView(com.solmera.data.R.id.mImageLogo), "http://files.example:9527/file/download?name=" + it.img)
            } else {
                helper.getView<ImageView>(com.solmera.data.R.id.mImageLogo).setImageDrawable(null)
            }
            helper.getView<ImageView>(com.solmera.data.R.id.mImageLogo).setOnClickListener {
                listener.onImageClick("http://files.example:9527/file/download?name=" + item.img, helper.adapterPosition)
            }
            // The pay button shows only for state "3" with has_pay "0". Using INVISIBLE rather
            // than GONE keeps the row the same size either way.
            if (it.state == "3" && it.has_pay == "0") {
                helper.getView<View>(R.id.mBtnPay).visibility = View.VISIBLE
            } else {
                helper.getView<View>(R.id.mBtnPay).visibility = View.INVISIBLE
            }
            // Cancel also needs has_get "0". For example, state "3", has_pay "0" and has_get "1"
            // shows pay but hides cancel.
            if (it.state == "3" && it.has_get == "0" && it.has_pay == "0") {
                helper.getView<View>(R.id.mBtnCancel).visibility = View.VISIBLE
            } else {
                helper.getView<View>(R.id.mBtnCancel).visibility = View.INVISIBLE
            }
            // Handlers are attached on every bind, whether or not the buttons are visible, and
            // replace those from the holder's previous item.
            helper.getView<View>(R.id.mBtnCancel).setOnClickListener {
                run {
                    // Cancel reports the goods id and type name of the item captured at bind time.
                    listener.onItemNoPay(item.auction_goods_id, item.type_name)
                }
            }
            helper.getView<View>(R.id.mBtnPay).setOnClickListener {
                run {
                    // Pay passes no item data or position to the listener.
                    listener.onItemToPay()
                }
            }
        }
    }

    companion object {
        fun getImage(holder: RecyclerView.ViewHolder, pos: Int): ImageView? {
            if (holder is BaseViewHolder) {
                return holder.getView(com.solmera.data.R.id.mImageLogo)
            }
            return null
        }
    }

    interface OnItemClickListener {
        /**
         * @param auction_goods_id 竞拍商品id
         * @param type_name        设备类别 笔记本, 手机
         */
        fun onItemNoPay(auction_goods_id: String, type_name: String)

        fun onItemToPay()

        fun onImageClick(imgUrl: String, itemPos: Int)
    }
}
