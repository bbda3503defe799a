/*
 * Binds auction goods records to list rows, filling prices, asset details, a status label and a
 * highlighted bid count for each row. The adapter decides from its fixed auctionType whether the
 * bid and buy-now buttons show at all, and from each item's state whether the buy layout or a
 * status text shows. Clicks on the image, bid and buy-now controls are forwarded to the
 * onItemClickListener given at construction, with prices picked from the item. refreshItem merges
 * updated data into matching rows and redraws the whole list.
 */
package com.solmera.oa.business.adapter

import android.graphics.Paint
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.SparseBooleanArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.solmera.common.util.Spanny
import com.solmera.data.model.bean.auction.AuctionHomeBean
import com.solmera.oa.R
import com.solmera.oa.base.ImageViewUtils
import com.solmera.widget.recyclerview.BaseQuickAdapter
import com.solmera.widget.recyclerview.BaseViewHolder

class AuctionSessionAdapter(val auctionType: String, val listener: onItemClickListener)
    : BaseQuickAdapter<AuctionHomeBean.InfoBean.GoodsBean, BaseViewHolder>(R.layout.item_auction_session) {

    override fun convert(helper: BaseViewHolder, item: AuctionHomeBean.InfoBean.GoodsBean) {

        val paint = helper.getView<TextView>(R.id.mTextClapPrice).paint
        paint.flags = Paint.STRIKE_THRU_TEXT_FLAG

        // A row with no image name gets its drawable cleared, so a recycled row never keeps the
        // previous item's picture.
        if (!TextUtils.isEmpty(item.img)) {
            ImageViewUtils.bindAuctionImageView(helper.getView(com.solmera.data.R.id.mImageLogo), "http://auction.example:9527/file/download?name=" + item.img)
        } else {
            helper.getView<ImageView>(com.solmera.data.R.id.mImageLogo).setImageDrawable(null)
        }

        helper.getView<ImageView>(com.solmera.data.R.id.mImageLogo).setOnClickListener {
            // adapterPosition is read when the click happens, not at bind time, so it reflects the
            // row's current place in the list.
            listener.onImageClick("http://auction.example:9527/file/download?name=" + item.img, helper.adapterPosition)
        }

        helper.getView<View>(R.id.mBtnBid).setOnClickListener {

            // The offered price falls back to the starting price until a bid exists: current_price
            // 0 with low_price 100 sends 100. isFirst is true only while auction_count is 0.
            listener.onBid(item.auction_goods_id.toString(),
                    if (item.current_price == 0) item.low_price else item.current_price,
                    item.high_price,
                    item.auction_count == 0)
        }

        helper.getView<View>(R.id.mBtnBuyNow).setOnClickListener {
            listener.onBuyNow(item.auction_goods_id.toString(), item.high_price)
        }

        // Only the "current" auction type shows the buttons; INVISIBLE rather than GONE keeps
        // their space so row layout stays the same across types.
        if (auctionType == "current") {
            helper.getView<View>(R.id.mBtnBid).visibility = View.VISIBLE
            helper.getView<View>(R.id.mBtnBuyNow).visibility = View.VISIBLE
        } else {
            helper.getView<View>(R.id.mBtnBid).visibility = View.INVISIBLE
            helper.getView<View>(R.id.mBtnBuyNow).visibility = View.INVISIBLE
        }

        // States 1, 3 and 4 hide the buy layout and show a fixed status text, while state 2 shows
        // the buy layout; any other state changes neither view, so a recycled row keeps its
        // earlier settings.
        when (item.state) {
            1 //未竞拍
            -> {
                helper.getView<View>(R.id.mLayoutBuy).visibility = View.GONE
                helper.getView<View>(R.id.mTextStatus).visibility = View.VISIBLE

                helper.setText(R.id.mTextStatus, "未竞拍")
            }
            2 //竞拍中
            -> {
                helper.getView<View>(R.id.mLayoutBuy).visibility = View.VISIBLE
                helper.getView<View>(R.id.mTextStatus).visibility = View.INVISIBLE
            }
            3 //已成交
            -> {
                helper.getView<View>(R.id.mLayoutBuy).visibility = View.GONE
                helper.getView<View>(R.id.mTextStatus).visibility = View.VISIBLE

                helper.setText(R.id.mTextStatus, "已成交")
            }
            4 //未成交
            -> {
                helper.getView<View>(R.id.mLayoutBuy).visibility = View.GONE
                helper.getView<View>(R.id.mTextStatus).visibility = View.VISIBLE

                helper.setText(R.id.mTextStatus, "未成交")
            }
        }


        helper.setText(R.id.mGoodsName, item.getName())
        helper.setText(R.id.mTextClapPrice, "起拍价:￥" + item.low_price)
        // Shows the same fallback price that a bid click sends.
        helper.setText(R.id.mTextPrice, "￥" + if (item.current_price == 0) item.low_price else item.current_price)


        helper.setText(R.id.mBtnBuyNow, "一口价￥" + item.high_price)

        helper.setText(R.id.mTextDetailTitle, "资产编号：" + item.asset_code + "    类别：" + item.type_name)
        helper.setText(R.id.mTextAddress, "领取地址:" + item.address)
        helper.setText(R.id.mTextDetailDesc, "配置说明:" + item.explain)
        // The text is reset before appending because a recycled row would otherwise add to the
        // previous item's count; only the number itself is coloured red.
        helper.getView<TextView>(R.id.mTextAuctionCount).text = ""
        helper.getView<TextView>(R.id.mTextAuctionCount).append("(")
        helper.getView<TextView>(R.id.mTextAuctionCount).append(
                Spanny.spanText(item.auction_count.toString(), ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.red_500)))
        )
        helper.getView<TextView>(R.id.mTextAuctionCount).append("次出价)")
    }

    val mCollapsedStatus = SparseBooleanArray()


    /**
     * Every entry whose auction_goods_id matches is updated in place through the bean's own
     * refreshItem, and then the whole list is redrawn rather than just the changed rows.
     */
    fun refreshItem(item: AuctionHomeBean.InfoBean.GoodsBean) {
        for (i in 0..data.size - 1) {
            if (getData().get(i).auction_goods_id == item.auction_goods_id) {
                getData().get(i).refreshItem(item)
            }
        }
        notifyDataSetChanged()
    }

    interface onItemClickListener {
        fun onImageClick(imgUrl: String, itemPos: Int)
        fun onBid(auction_goods_id: String, currentPrice: Int, highPrice: Int, isFirst: Boolean)
        fun onBuyNow(auction_goods_id: String, highPrice: Int)
    }

    companion object {
        /**
         * Returns the row's logo view only when the holder is a BaseViewHolder and null otherwise;
         * pos is not read.
         */
        fun getImage(holder: RecyclerView.ViewHolder, pos: Int): ImageView? {
            if (holder is BaseViewHolder) {
                return holder.getView<ImageView>(com.solmera.data.R.id.mImageLogo)
            } else {
                return null
            }

        }
    }
}
