/*
 * Binds a sectioned interview list in which each entry is either a header string or a `DataBean`
 * wrapped in `InterViewSection`. `convertHead` writes the header text. `convert` fills an item row
 * with time, lock-state badge, avatar, name, position and department, and hands row clicks to the
 * listener given to the constructor. `itemRefresh` swaps one entry's bean, matched by `DETAIL_ID`,
 * and then redraws the whole list.
 */
package com.solmera.oa.business.adapter

import android.view.View
import android.widget.ImageView

import com.solmera.data.model.bean.interview.InterViewListBean
import com.solmera.oa.R
import com.solmera.oa.format_hh_mm
import com.solmera.widget.recyclerview.BaseSectionQuickAdapter
import com.solmera.widget.recyclerview.BaseViewHolder
import com.solmera.widget.recyclerview.entity.SectionEntity
import com.nostra13.universalimageloader.core.ImageLoader

class InterViewListAdapter(layoutResId: Int, sectionHeadResId: Int,
                           data: MutableList<InterViewSection>, private val listener: onItemClickListener) :
        BaseSectionQuickAdapter<InterViewListAdapter.InterViewSection, BaseViewHolder>(layoutResId, sectionHeadResId, data) {

    override fun convertHead(helper: BaseViewHolder?, item: InterViewSection?) {
        // 设置标题
       helper?.setText(R.id.mTextTitleTime, item?.header)
    }

    override fun convert(helper: BaseViewHolder?, item: InterViewSection?) {
        // 设置时间
        helper?.setText(R.id.mTextAlreadyTime, item?.t?.getINTERVIEW_TIME()?.format_hh_mm())

        // 设置面试状态
        when(item?.t?.getLOCK_STATE()){
            // Lock states 4, 5 and 6 show the badge, each with its own drawable. States 2 and 3,
            // and any other value including null, hide it. Every branch sets visibility, so a
            // recycled row never keeps a stale badge.
            2 -> helper?.getView<ImageView>(R.id.mImageAlreadyStatus)?.visibility = View.GONE
            3 -> helper?.getView<ImageView>(R.id.mImageAlreadyStatus)?.visibility = View.GONE
            4 -> {
                helper?.getView<ImageView>(R.id.mImageAlreadyStatus)?.visibility = View.VISIBLE
                helper?.getView<ImageView>(R.id.mImageAlreadyStatus)?.setImageResource(R.drawable.img_interview_close_pass)
            }
            5 -> {
                helper?.getView<ImageView>(R.id.mImageAlreadyStatus)?.visibility = View.VISIBLE
                helper?.getView<ImageView>(R.id.mImageAlreadyStatus)?.setImageResource(R.drawable.img_interview_close_unpass)
            }
            6 -> {
                helper?.getView<ImageView>(R.id.mImageAlreadyStatus)?.visibility = View.VISIBLE
                helper?.getView<ImageView>(R.id.mImageAlreadyStatus)?.setImageResource(R.drawable.img_interview_close_prepare)
            }
            else -> {
                helper?.getView<ImageView>(R.id.mImageAlreadyStatus)?.visibility = View.GONE
            }
        }

        // 设置头像
        if (item?.t?.getGENDER() == 2) {
            // The gender-based default image is set first. Gender 2 selects one image, and every
            // other value selects the other. It stays in place unless the remote avatar loads over
            // it.
            helper?.getView<ImageView>(R.id.mImageHeader)?.setImageResource(R.drawable.img_lady_header)
        } else {
            helper?.getView<ImageView>(R.id.mImageHeader)?.setImageResource(R.drawable.img_man_header)
        }
        // When `AVATAR` is not the empty string, it is appended to a fixed download address.
        // Otherwise any pending load on this reused `ImageView` is cancelled, so an image
        // requested for an earlier row cannot replace the default.
        if (item?.t?.getAVATAR() != "") {
            ImageLoader.getInstance().displayImage("https://hrm.example/file/download?name=" +
                    item?.t?.getAVATAR(), helper?.getView<ImageView>(R.id.mImageHeader))
        } else {
            helper?.getView<ImageView>(R.id.mImageHeader)?.let { ImageLoader.getInstance().cancelDisplayTask(it) }
        }

        helper?.setText(R.id.mTextNameAndPosition, item?.t?.getNAME())
        helper?.setText(R.id.mTextPosition, "@" + item?.t?.getPOSITION())
        // Department and the `BUS_NAME` value are joined by a padded vertical bar after a fixed
        // prefix.
        helper?.setText(R.id.mTextPositionDepart, "应聘部门: " + item?.t?.getDEP_NAME() + "  " + "|" + "  " + item?.t?.getBUS_NAME())

        helper?.getView<View>(R.id.mLayoutParent)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                // The listener receives the row's bean, which can be null.
                listener.onItemClick(item?.t)
            }
        })

    }

    /**
     * Header entries, which have a null `t`, are skipped. The first entry whose `DETAIL_ID`
     * matches takes the new bean. A null item matches nothing, yet the list is still fully
     * redrawn.
     */
    fun itemRefresh(item: InterViewListBean.InfoBean.DataBean?){
        for (iis in data){
            if (iis.t == null){
                continue
            }
            val t = iis.t
            val detail_ID = t.getDETAIL_ID()
            if (item != null) {
                if (detail_ID == item.getDETAIL_ID()){
                    iis.t = item
                    break
                }
            }
        }
        notifyDataSetChanged()
    }

    interface onItemClickListener {
        fun onItemClick(id: InterViewListBean.InfoBean.DataBean?)
    }

    /**
     * The first constructor makes a content entry holding a bean. The second makes a header entry
     * holding only the header string.
     */
    class InterViewSection : SectionEntity<InterViewListBean.InfoBean.DataBean> {
        constructor(t: InterViewListBean.InfoBean.DataBean) : super(t)
        constructor(isHeader: Boolean, header: String?) : super(isHeader, header)
    }
}
