/*
 * Renders a sectioned recruitment schedule list. Header rows show a day label, text color and
 * status icon chosen by the section's type string, and item rows show one candidate entry or an
 * empty placeholder. The host passes a list that mixes header sections and entry sections, plus a
 * listener. Item rows forward row taps and action-button taps to that listener, and header rows
 * get no click handling.
 */
package com.solmera.oa.business.adapter

import android.view.View
import android.widget.ImageView

import com.solmera.data.model.bean.recruit.RecruitListBean
import com.solmera.oa.R
import com.solmera.widget.recyclerview.BaseSectionQuickAdapter
import com.solmera.widget.recyclerview.BaseViewHolder
import com.solmera.widget.recyclerview.entity.SectionEntity

class RecruitScheduleAdapter(data: ArrayList<RecruitScheduleAdapter.RecruitScheduleSection>, listener: onItemClickListener) : BaseSectionQuickAdapter<RecruitScheduleAdapter.RecruitScheduleSection, BaseViewHolder>(R.layout.item_schedule_item, R.layout.item_schedule_stick, data){

    /**
     * Each click handler calls this through a safe call.
     */
    val listener: onItemClickListener? = listener


    override fun convertHead(helper: BaseViewHolder, item: RecruitScheduleSection) {
        // A type matching no branch, including null, changes nothing, so the row keeps whatever
        // text, color and icon were set before on that view.
        when(item.type){
            "today"->{
                helper.setText(R.id.mTextTitle,"今天（"+item.header+")")
                helper.setTextColor(R.id.mTextTitle,mContext.resources.getColor(R.color.theme_color))
                helper.getView<ImageView>(R.id.mImgState).setBackgroundResource(R.drawable.ic_svg_gn_review)
            }
            "feature"->{
                helper.setText(R.id.mTextTitle,item.header)
                helper.setTextColor(R.id.mTextTitle,mContext.resources.getColor(R.color.text_333))
                helper.getView<ImageView>(R.id.mImgState).setBackgroundResource(R.drawable.ic_svg_gn_wait)
            }
            "last"->{
                helper.setText(R.id.mTextTitle,item.header)
                helper.setTextColor(R.id.mTextTitle,mContext.resources.getColor(R.color.text_333))
                helper.getView<ImageView>(R.id.mImgState).setBackgroundResource(R.drawable.ic_svg_gn_pass)
            }
            "yestoday"->{
                helper.setText(R.id.mTextTitle,"昨天（"+item.header+")")
                helper.setTextColor(R.id.mTextTitle,mContext.resources.getColor(R.color.text_333))
                helper.getView<ImageView>(R.id.mImgState).setBackgroundResource(R.drawable.ic_svg_gn_pass)
            }
            "tomorrow"->{
                helper.setText(R.id.mTextTitle,"明天（"+item.header+")")
                helper.setTextColor(R.id.mTextTitle,mContext.resources.getColor(R.color.text_333))
                helper.getView<ImageView>(R.id.mImgState).setBackgroundResource(R.drawable.ic_svg_gn_wait)
            }
        }
    }

    /**
     * The first constructor builds a header row carrying display text and the type string read by
     * convertHead. The second wraps a schedule entry for convert.
     */
    class RecruitScheduleSection :SectionEntity<RecruitListBean.InfoBean.ListBean>{
        constructor(isHeader: Boolean, header: String?, type: String?) : super(isHeader, header, type)

        constructor(t :RecruitListBean.InfoBean.ListBean):super(t)
    }

    override fun convert(helper: BaseViewHolder, item: RecruitScheduleSection) {
        val infoBean = item.t as RecruitListBean.InfoBean.ListBean
        // Holders are recycled, so every branch sets both layouts' visibility and the row click
        // listener again. Otherwise a previous binding's state or click target would carry over.
        if (infoBean.isEmpty){
            val view=helper.getView<View>(R.id.mLayoutEmpty)
            view.visibility=View.VISIBLE
            val view1=helper.getView<View>(R.id.mLayoutContent)
            view1.visibility=View.GONE
            helper.getView<View>(R.id.mLayoutParent).setOnClickListener(null)

        }else{
            val view=helper.getView<View>(R.id.mLayoutEmpty)
            view.visibility=View.GONE
            val view1=helper.getView<View>(R.id.mLayoutContent)
            view1.visibility=View.VISIBLE

            // With date.ap "AM" and date.time "10:00" this yields "[AM 10:00]". A missing date
            // gives "--".
            val sTime = if(item.t!=null){
                if (item.t.date!=null){
                    "["+item.t.date.ap + " " + item.t.date.time+"]"
                }else{
                    "--"
                }
            }else{
                "--"
            }

            helper.setText(R.id.mTextTitle,sTime)
            helper.setText(R.id.mTextUserName,item.t.name)

            // A null or empty position or dept falls back to "暂无", and the dept line always gets
            // its label prefix.
            helper.setText(R.id.mTextPosition,if (item.t.position==null||item.t.position.isEmpty()){"暂无"}else(item.t.position))
            helper.setText(R.id.mTextDept,"应聘部门:"+if (item.t.dept==null||item.t.dept.isEmpty()){"暂无"}else(item.t.dept))

            helper.getView<View>(R.id.mLayoutParent).setOnClickListener {
                listener?.onItemClick(item.t)
            }

            // The notice line is shown only when a notice object exists. Its own visibility is
            // reset in both branches for recycled rows.
            if (item.t.notice!=null){
                val view=helper.getView<View>(R.id.mTextNotice)
                view.visibility=View.VISIBLE

                // Prefers agenT_NAME and uses iV_NAME when that is null or empty.
                val sName = "已通知"+(if (item.t.notice.agenT_NAME==null||item.t.notice.agenT_NAME.isEmpty()){item.t.notice.iV_NAME}else{item.t.notice.agenT_NAME})
                helper.setText(R.id.mTextNotice,sName)

            }else{
                val view=helper.getView<View>(R.id.mTextNotice)
                view.visibility= View.GONE
            }

            // Both "add_evaluate" and "sign" show the button labelled "评价" and report
            // "add_evaluate" to onButtonClick. Any other value, including null, hides the button
            // and clears its listener.
            when(item.t.button){
            //判断是否是收面试官评价
                "add_evaluate"->{
                    helper.setVisible(com.solmera.data.R.id.mTextConfirm,true)
                    helper.setText(com.solmera.data.R.id.mTextConfirm,"评价")

                    helper.getView<View>(R.id.mLayoutConfirm).setOnClickListener {
                        listener?.onButtonClick(item.t,"add_evaluate")
                    }
                }
            //签字确认
                "sign"->{
                    helper.setVisible(com.solmera.data.R.id.mTextConfirm,true)
                    helper.setText(com.solmera.data.R.id.mTextConfirm,"评价")

                    helper.getView<View>(R.id.mLayoutConfirm).setOnClickListener {
                        listener?.onButtonClick(item.t,"add_evaluate")
                    }
                }
                else->{
                    helper.setVisible(com.solmera.data.R.id.mTextConfirm,false)
                    helper.getView<View>(R.id.mLayoutConfirm).setOnClickListener(null)
                }
            }
        }
    }

    /**
     * Both callbacks receive the bound entry itself. The button argument is the action string
     * chosen in convert.
     */
    interface onItemClickListener{
        fun onButtonClick(id: RecruitListBean.InfoBean.ListBean,button:String)
        fun onItemClick(id: RecruitListBean.InfoBean.ListBean)
    }
}
