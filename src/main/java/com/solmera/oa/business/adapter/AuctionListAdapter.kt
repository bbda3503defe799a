/*
 * Binds each auction cycle InfoBean to a row of the item_auction_list layout, filling in the name,
 * asset code, type, explanation, low and high prices and pickup address. Image clicks and like
 * toggles go to the onItemClickListener passed to the constructor, along with the holder's adapter
 * position. The state string picks the text and colour of the status mark. The companion getImage
 * lets outside code reach a holder's logo ImageView.
 */
package com.solmera.oa.business.adapter

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.widget.ImageView

import com.solmera.data.model.bean.auction.AuctionCycleBean
import com.solmera.oa.R
import com.solmera.oa.base.ImageViewUtils
import com.solmera.widget.likebutton.LikeButtonView
import com.solmera.widget.recyclerview.BaseQuickAdapter
import com.solmera.widget.recyclerview.BaseViewHolder

class AuctionListAdapter(val listener: onItemClickListener)
    : BaseQuickAdapter<AuctionCycleBean.InfoBean, BaseViewHolder>(R.layout.item_auction_list) {

    override fun convert(helper: BaseViewHolder, item: AuctionCycleBean.InfoBean) {
        item.let {
            helper.setText(R.id.mTextGoodsName, it.name)
            helper.setText(R.id.mTextDetailTitle, "资产编号：${it.asset_code}    类别：${it.type_name}")
            helper.setText(R.id.mDetailText, "配置说明: ${it.explain}")
            helper.setText(R.id.mTextClapPrice, "￥${it.low_price}")
            helper.setText(R.id.mTextBuyNow, "￥${it.high_price}")
            helper.setText(R.id.mTextAddress, "领取地址:${it.address}")
            // An empty img skips loading and clears whatever image the recycled holder
            // last showed.
            if (!TextUtils.isEmpty(it.img)) {
                // The image URL is the fixed download endpoint with img appended as the name
                // parameter, and the click handler below rebuilds the same string.
                ImageViewUtils.bindAuctionImageView(helper.getView(com.solmera.data.R.id.mImageLogo), "http://files.example:9527/file/download?name=" + it.img)
            } else {
                helper.getView<ImageView>(com.solmera.data.R.id.mImageLogo).setImageDrawable(null)
            }
            helper.getView<ImageView>(com.solmera.data.R.id.mImageLogo).setOnClickListener {
                // An empty img still produces a URL, namely the endpoint with an empty name.
                listener.onImageClick("http://files.example:9527/file/download?name=" + item.img, helper.adapterPosition)
            }
            // Only attention equal to 1 shows the row as liked; any other value shows it
            // unchecked.
            helper.getView<LikeButtonView>(R.id.mBtnLike).isChecked = it.attention == 1
            helper.getView<LikeButtonView>(R.id.mBtnLike).onChangeListener = object : LikeButtonView.OnChangeListener {
                override fun onChange(isChecked: Boolean) {
                    // The goods id is the one captured at bind time, while the position is read
                    // when the change happens, so it reflects the row's current place after
                    // insertions or removals.
                    listener.onItemLikeOrCancelLike(it.auction_cycle_goods_id, helper.adapterPosition)
                }
            }

            // States "1" to "4" map to not auctioned, bidding, sold and unsold; any other value
            // leaves the mark as the recycled holder last showed it.
            when (it.state) {
                "1" -> {
                    helper.setTextColor(R.id.mTextMark, ContextCompat.getColor(mContext, R.color.text_999))
                    helper.setText(R.id.mTextMark, "未竞拍")
                }
                "2" -> {
                    helper.setTextColor(R.id.mTextMark, ContextCompat.getColor(mContext, R.color.theme_color))
                    helper.setText(R.id.mTextMark, "竞价中")
                }
                "3" -> {
                    helper.setTextColor(R.id.mTextMark, ContextCompat.getColor(mContext, R.color.green_200))
                    helper.setText(R.id.mTextMark, "已成交")
                }
                "4" -> {
                    helper.setTextColor(R.id.mTextMark, ContextCompat.getColor(mContext, R.color.text_999))
                    helper.setText(R.id.mTextMark, "未成交")
                }
                else -> {
                }
            }

        }
    }

    companion object {
        /**
         * Returns the logo ImageView when the holder is a BaseViewHolder, otherwise null.
         */
        fun getImage(holder: RecyclerView.ViewHolder, pos: Int): ImageView? {
            if (holder is BaseViewHolder) {
                return holder.getView(com.solmera.data.R.id.mImageLogo)
            }
            return null
        }
    }

    interface onItemClickListener {
        /**
         * @param auction_cycle_goods_id 竞拍商品id
         * @param position               item位置
         */
        fun onItemLikeOrCancelLike(auction_cycle_goods_id: String, position: Int)

        /**
         * 点击了图片
         *
         * @param imgUrl  图片地址
         * @param itemPos 点击了哪个item
         */
        fun onImageClick(imgUrl: String, itemPos: Int)
    }
}
