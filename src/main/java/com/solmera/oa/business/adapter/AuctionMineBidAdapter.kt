/*
 * Binds each auction the user has bid on to a row of item_auction_mine_bid, showing goods details,
 * the user's last bid, the current price, the bid count and the buy-now price. Bid and buy-now
 * taps go to an AuctionSessionAdapter.onItemClickListener, with prices converted to Int. The state
 * string decides the status mark and whether the bid area and tip show. In the bidding state it
 * compares the user's price with the current one to pick the tip. refreshItem merges pushed bid
 * data into matching entries and then rebinds every row.
 */
package com.solmera.oa.business.adapter

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import com.solmera.data.model.bean.auction.AuctionHomeBean
import com.solmera.data.model.bean.auction.AuctionMineBidBean
import com.solmera.oa.R
import com.solmera.oa.base.ImageViewUtils
import com.solmera.widget.recyclerview.BaseQuickAdapter
import com.solmera.widget.recyclerview.BaseViewHolder

/**
 * 我 参与的竞拍 适配器
 */
class AuctionMineBidAdapter(val listener: AuctionSessionAdapter.onItemClickListener)
    : BaseQuickAdapter<AuctionMineBidBean.InfoBean, BaseViewHolder>(R.layout.item_auction_mine_bid) {

    override fun convert(helper: BaseViewHolder, item: AuctionMineBidBean.InfoBean) {
        item.let {
            helper.setText(R.id.mTextGoodsName, it.name)
            helper.setText(R.id.mTextDetailTitle, "资产编号：${it.asset_code}    类别：${it.type_name}")
            helper.setText(R.id.mDetailText, "配置说明: ${it.explain}")
            helper.setText(R.id.mTextYourPrice, "您上次的出价:￥${it.my_price}")
            helper.setText(R.id.mTextPresentPrice, "￥${it.current_price.toString()}")
            helper.setText(R.id.mTextNumber, "(${it.auction_count}次出价)")
            helper.setText(R.id.mBtnBuyNow, "一口价￥${it.high_price}")
            helper.setText(R.id.mTextAddress, "领取地址:${it.address}")

            if (!TextUtils.isEmpty(it.img)) {
                ImageViewUtils.bindAuctionImageView(helper.getView(com.solmera.data.R.id.mImageLogo), "http://files.example:9527/file/download?name=" + it.img)
            } else {
                helper.getView<ImageView>(com.solmera.data.R.id.mImageLogo).setImageDrawable(null)
            }
            helper.getView<ImageView>(com.solmera.data.R.id.mImageLogo).setOnClickListener {
                listener.onImageClick("http://files.example:9527/file/download?name=" + item.img, helper.adapterPosition)
            }
            // 出价
            helper.getView<View>(R.id.mBtnBid).setOnClickListener {
                // The start price is low_price while current_price is "0", otherwise
                // current_price; for example, current_price "0" and low_price "100" passes 100.
                // The last argument marks a first bid when auction_count is "0". toInt throws
                // NumberFormatException if a price string is not an integer.
                listener.onBid(item.auction_goods_id.toString(),
                        if (item.current_price == "0") item.low_price.toInt() else item.current_price.toInt(),
                        item.high_price.toInt(),
                        item.auction_count == "0"
                )
            }
            // 一口价
            helper.getView<View>(R.id.mBtnBuyNow).setOnClickListener { listener.onBuyNow(item.auction_goods_id.toString(), item.high_price.toInt()) }
            // For states "1", "3" and "4", the tip is hidden but keeps its space, while the bid
            // layout is removed with GONE. State "2" shows both.
            when (it.state) {
                "1" -> {
                    helper.setText(R.id.mTextMark, "未竞拍")
                    helper.setTextColor(R.id.mTextMark, ContextCompat.getColor(mContext, R.color.text_999))
                    helper.getView<View>(R.id.mTextTips).visibility = View.INVISIBLE
                    helper.getView<View>(R.id.mLayoutBid).visibility = View.GONE
                }
                "2" -> { // 竞拍中 1)出价领先 2)出价被超 3) 出价平
                    helper.setTextColor(R.id.mTextMark, ContextCompat.getColor(mContext, R.color.theme_color))
                    helper.setText(R.id.mTextMark, "竞价中")
                    helper.getView<View>(R.id.mLayoutBid).visibility = View.VISIBLE
                    helper.getView<View>(R.id.mTextTips).visibility = View.VISIBLE

                    // A non-negative difference means the user matches or beats the current price,
                    // and self_first then separates leading from a tie someone else reached
                    // earlier. For example, my_price 500, current_price 500 and self_first 0 gives
                    // the earlier-bidder tip, while my_price 400 gives the overtaken tip.
                    if ((item.my_price.toInt() - item.current_price.toInt()) >= 0) {
                        if (item.self_first == 1) helper.setText(R.id.mTextTips, "出价还领先哦～") else helper.setText(R.id.mTextTips, "有人出价比你早哦～")
                    } else {
                        helper.setText(R.id.mTextTips, "出价已被赶超~")
                    }
                }
                "3" -> {
                    helper.setTextColor(R.id.mTextMark, ContextCompat.getColor(mContext, R.color.green_200))
                    helper.setText(R.id.mTextMark, "已成交")
                    helper.getView<View>(R.id.mTextTips).visibility = View.INVISIBLE
                    helper.getView<View>(R.id.mLayoutBid).visibility = View.GONE
                }
                "4" -> {
                    helper.setTextColor(R.id.mTextMark, ContextCompat.getColor(mContext, R.color.text_999))
                    helper.setText(R.id.mTextMark, "未成交")
                    helper.getView<View>(R.id.mTextTips).visibility = View.INVISIBLE
                    helper.getView<View>(R.id.mLayoutBid).visibility = View.GONE
                }
                else -> {
                }
            }
        }
    }

    /**
     * 收到出价+一口价数据时，更新对应item并刷新UI
     */
    fun refreshItem(item: AuctionHomeBean.InfoBean.GoodsBean) {
        // Every entry whose auction_goods_id equals the pushed id as a string is updated, so
        // duplicates are all refreshed. When nothing matches, no entry changes but the list is
        // still refreshed.
        for (i in 0 until data.size) {
            if (data[i].auction_goods_id == item.auction_goods_id.toString()) {
                data[i].refreshItem(item) // 这里需要将AuctionHomeBean.InfoBean.GoodsBean转换成AuctionMineBidBean.InfoBean
            }
        }
        // A full dataset refresh rebinds all visible rows rather than only the changed position.
        notifyDataSetChanged()
    }

    companion object {
        fun getImage(holder: RecyclerView.ViewHolder, pos: Int): ImageView? {
            // Returns the logo ImageView for a BaseViewHolder and null for any other holder.
            if (holder is BaseViewHolder) {
                return holder.getView(com.solmera.data.R.id.mImageLogo)
            }
            return null
        }
    }


}
