package com.solmera.oa.business.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import com.solmera.data.model.bean.kpi.KpiDepartDetailBean
import com.solmera.data.model.bean.kpi.KpiDetailLabel
import com.solmera.oa.R
import com.solmera.oa.format_yyyy_MM_dd
import com.solmera.oa.formatPercent

/**
 * 描    述：kpi部门主管详情列表Adapter
 */

class KpiDepartDetailInputAdapter(data: ArrayList<KpiDepartDetailCard>, listener : OnItemInputListener) :RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    /**
     * This is the adapter's backing list. Delete clicks remove entries from it in place.
     */
    var data = data
    var listener: OnItemInputListener? = listener
    /**
     * Captions for the view-only rows. Until it is replaced, this holds a default-constructed
     * KpiDetailLabel.
     */
    var labels = KpiDetailLabel()

    inner class InsertViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mLayoutParent: View = itemView.findViewById(R.id.mLayoutParent)
    }

    interface OnItemInputListener {
        /**
         * The order argument tells which field of the row is being edited, counted from 1 in
         * on-screen order. The comment argument carries the current value, or "" when it is null
         * or empty. isNumber is true only for weight and completion fields, and title is the
         * prompt shown to the user.
         */
        fun onItemInput(position: Int,order:Int,comment:String,isNumber:Boolean=false,title:String="")
        fun onInsertManager(position:Int)
        fun onRejectMore(rejects: ArrayList<KpiDepartDetailBean.InfoBean.CommintsBean.RejectBean>)
    }

    override fun getItemCount(): Int = data.size


    /**
     * The holder's class alone picks which branch fills the row. Each branch reads its own bean
     * field from the row's data.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder){
            is TitleViewHolder ->{
                holder.mTextTitle.text = data[position].title
                holder.mImageTitle.setImageResource(data[position].titleDrawable)
                holder.mTextRightTitle.text = data[position].titleRight
            }
            is InsertViewHolder ->{
                holder.mLayoutParent.setOnClickListener {
                    listener?.onInsertManager(holder.adapterPosition)
                }

            }
            is NextInputViewHolder ->{
                holder.mTextNumber.text = data[holder.adapterPosition].sort.toString()
                // Task rows show the delete icon, divider and red dot, and all three fields are
                // editable. The delete icon's visibility is then decided again by the row's
                // isDelete flag.
                if(data[holder.adapterPosition].isTask){
                    holder.mImageDelete.visibility = View.VISIBLE
                    holder.mLine.visibility = View.VISIBLE
                    holder.mViewRedPoint.visibility = View.VISIBLE

                    holder.mTextTitleType.text = "改进项目"
                    holder.mTextTitle.text = "请输入改进内容"

                    holder.mImageDelete.setOnClickListener {
                        // The entry is removed from the backing list before notifyItemRemoved, so
                        // the item count already matches when RecyclerView handles the removal.
                        // The same adapter position is used for both calls.
                        data.removeAt(holder.adapterPosition)
                        notifyItemRemoved(holder.adapterPosition)
                        compatibilityDataSizeChanged(1)
                    }

                    val bean = data[holder.adapterPosition].nextTASKTARGETBeanX
                    // A null field leaves the view's text as it was. Only an empty string gets the
                    // input prompt. The same rule holds for every field filled this way below.
                    if (bean?.assesS_PROJECT != null) {
                        val text01 = when {
                            // Values longer than 10 characters are cut to their first 9 plus "..".
                            // For example, a 12-character value becomes 11 characters. A value of
                            // exactly 10 characters is shown unchanged.
                            bean.assesS_PROJECT.length>10 ->"${bean.assesS_PROJECT.substring(0,9)}.."
                            else -> bean.assesS_PROJECT
                        }
                        holder.mTextTitle.text = if("" == text01) "请输入考核项目" else text01
                    }

                    if (bean?.referencE_POINT != null) {
                        val text02 = when {
                            bean.referencE_POINT.length>10 ->"${bean.referencE_POINT.substring(0,9)}.."
                            else -> bean.referencE_POINT
                        }
                        holder.mTextOrder2.text = if("" == text02) "请输入衡量标准" else text02
                    }

                    if (bean?.weight != null) {
                        val details = bean.weight.formatPercent()
                        holder.mTextOrder3.text = if("" == details) "请输入1-100" else details
                    }

                    //控制删除按钮是否显示
                    if (data[position].isDelete) {
                        holder.mImageDelete.visibility = View.VISIBLE
                    } else {
                        holder.mImageDelete.visibility = View.GONE
                    }
                    holder.mTextTitle.setOnClickListener {
                        // The bean!! is reached only when the field is neither null nor empty, so
                        // the bean cannot be null there. When it is null or empty, the editor
                        // receives "".
                        listener?.onItemInput(holder.adapterPosition,1, if (bean?.assesS_PROJECT.isNullOrEmpty()) "" else bean!!.assesS_PROJECT,title = "请输入考核项目")
                    }
                    holder.mLayoutOrder2.setOnClickListener {
                        listener?.onItemInput(holder.adapterPosition,2, if (bean?.referencE_POINT.isNullOrEmpty()) "" else bean!!.referencE_POINT,title = "请输入衡量标准")
                    }

                    holder.mLayoutOrder3.setOnClickListener {
                        listener?.onItemInput(holder.adapterPosition,3, if (bean?.weight.isNullOrEmpty()) "" else bean!!.weight,isNumber = true,title = "请输入权重")
                    }
                }else{
                    // Management rows in the next-period input cannot be deleted. Their project
                    // text is read-only, and only the standard (order 2) and weight (order 3) open
                    // the editor.
                    val bean = data[holder.adapterPosition].nextMANAGETARGETBeanX
                    holder.mImageDelete.visibility = View.GONE
                    holder.mLine.visibility = View.GONE
                    holder.mViewRedPoint.visibility = View.GONE

                    holder.mTextTitleType.text = "考核项目"
                    // The project here is shown in full, not truncated, and an empty value shows
                    // "暂无".
                    holder.mTextTitle.text = if (bean?.improvE_PROJECT.isNullOrEmpty()) "暂无" else bean?.improvE_PROJECT

                    if (bean?.referencE_POINT != null) {
                        val text = when {
                            bean.referencE_POINT.length>10 ->"${bean.referencE_POINT.substring(0,9)}.."
                            else -> bean.referencE_POINT
                        }
                        holder.mTextOrder2.text = if(text == "") "请输入衡量标准" else text
                    }

                    if (bean?.weight!= null) {
                        val result = bean.weight.formatPercent()
                        holder.mTextOrder3.text = if(result == "") "请输入1-100" else result
                    }

                    holder.mLayoutOrder2.setOnClickListener {
                        listener?.onItemInput(holder.adapterPosition,2, if (bean?.referencE_POINT.isNullOrEmpty()) "" else bean!!.referencE_POINT,title = "请输入衡量标准")
                    }

                    holder.mLayoutOrder3.setOnClickListener {
                        listener?.onItemInput(holder.adapterPosition,3, if (bean?.weight.isNullOrEmpty()) "" else bean!!.weight,isNumber = true,title = "请输入权重")
                    }

                }
            }
            is EvaViewInputHolderI ->{

                val bean = data[position].currentTASKTARGETBean

                holder.mLayoutOrder1.setOnClickListener {
                    // Completion is flagged as numeric, so the editor receives isNumber = true.
                    // The remark is free text.
                    listener?.onItemInput(position,1, if (bean?.finisH_CONDITION.isNullOrEmpty()) "" else bean!!.finisH_CONDITION,isNumber = true,title = "请输入完成情况")
                }
                holder.mLayoutOrder2.setOnClickListener {
                    listener?.onItemInput(position,2, if (bean?.remark.isNullOrEmpty()) "" else bean!!.remark,title = "请输入说明")
                }

                holder.mTextNumber.text = data[position].sort.toString()

                if (bean?.finisH_CONDITION != null) {
                    val result = bean.finisH_CONDITION.formatPercent()
                    holder.mTextOrder1.text = if(result == "") "请输入1-100" else result
                }

                if (bean?.remark != null) {
                    val result = when {
                        bean.remark.length>10 ->"${bean.remark.substring(0,9)}.."
                        else -> bean.remark
                    }
                    holder.mTextOrder2.text = if("" == result) "请输入说明" else result
                }


                // These read-only copies of the target are shown in full, not truncated. A null or
                // empty value shows "暂无".
                holder.mTextValue01.text = if (bean?.assesS_PROJECT.isNullOrEmpty()) "暂无" else bean?.assesS_PROJECT
                holder.mTextValue02.text = if (bean?.referencE_POINT.isNullOrEmpty()) "暂无" else bean?.referencE_POINT
                holder.mTextValue03.text = if (bean?.weight.isNullOrEmpty()) "暂无" else bean?.weight?.formatPercent()

            }
            is EvaViewHolderViewI ->{
                holder.mTextNumber.text = data[position].sort.toString()
                val bean = data[position].currentTASKTARGETBean
                // Captions come from labels, so replacing labels changes these titles on the next
                // bind.
                holder.mTextTaskProjectTitle.text = labels.ASSESS_PROJECT
                holder.mTextTaskProjectValue.text = if (bean?.assesS_PROJECT.isNullOrEmpty()) "暂无" else bean?.assesS_PROJECT
                holder.mTextTaskStandardTitle.text = labels.REFERENCE_POINT
                holder.mTextTaskStandardValue.text = if (bean?.referencE_POINT.isNullOrEmpty()) "暂无" else bean?.referencE_POINT
                holder.mTextTaskWeightTitle.text = labels.WEIGHT
                holder.mTextTaskWeightValue.text = if (bean?.weight.isNullOrEmpty()) "暂无" else bean?.weight?.formatPercent()

                holder.mTextTaskResult.text = if (bean?.finisH_CONDITION.isNullOrEmpty()) "暂无" else bean?.finisH_CONDITION?.formatPercent()
                holder.mTextTaskRemark.text = if (bean?.remark.isNullOrEmpty()) "暂无" else bean?.remark
            }

            is EvaViewManagerInputHolderView ->{
                holder.mTextNumber.text = data[position].sort.toString()
                holder.mTextTitle01.text = "改进项目"
                val bean = data[position].currentMANAGETARGETBean
                holder.mLayoutOrder1.setOnClickListener {
                    listener?.onItemInput(position,1, if (bean?.finisH_CONDITION.isNullOrEmpty()) "" else bean!!.finisH_CONDITION,isNumber = true,title = "请输入完成情况")
                }
                holder.mLayoutOrder2.setOnClickListener {
                    listener?.onItemInput(position,2, if (bean?.remark.isNullOrEmpty()) "" else bean!!.remark,title = "请输入说明")
                }
                if (bean?.finisH_CONDITION != null) {
                    val result = bean.finisH_CONDITION.formatPercent()
                    holder.mTextOrder1.text = if(result == "") "请输入1-100" else result
                }

                if (bean?.remark != null) {
                    val result = when {
                        bean.remark.length>10 ->"${bean.remark.substring(0,9)}.."
                        else -> bean.remark
                    }
                    holder.mTextOrder2.text = if("" == result) "请输入说明" else result
                }
                holder.mTextValue01.text = if (bean?.improvE_PROJECT.isNullOrEmpty()) "暂无" else bean?.improvE_PROJECT
                holder.mTextValue02.text = if (bean?.referencE_POINT.isNullOrEmpty()) "暂无" else bean?.referencE_POINT
                holder.mTextValue03.text = if (bean?.weight.isNullOrEmpty()) "暂无" else bean?.weight
            }

            is EvaViewManagerHolderView ->{
                holder.mTextNumber.text = data[position].sort.toString()
                val bean = data[position].currentMANAGETARGETBean
                holder.mTextTaskProjectTitle.text = labels.IMPROVE_PROJECT
                holder.mTextTaskProjectValue.text = if (bean?.improvE_PROJECT.isNullOrEmpty()) "暂无" else bean?.improvE_PROJECT
                holder.mTextTaskStandardTitle.text = labels.REFERENCE_POINT
                holder.mTextTaskStandardValue.text = if (bean?.referencE_POINT.isNullOrEmpty()) "暂无" else bean?.referencE_POINT
                holder.mTextTaskWeightTitle.text = labels.WEIGHT
                holder.mTextTaskWeightValue.text = if (bean?.weight.isNullOrEmpty()) "暂无" else bean?.weight?.formatPercent()
                holder.mTextTaskResult.text = if (bean?.finisH_CONDITION.isNullOrEmpty()) "暂无" else bean?.finisH_CONDITION?.formatPercent()
                holder.mTextTaskRemark.text = if (bean?.remark.isNullOrEmpty()) "暂无" else bean?.remark
            }

            is NextViewHolder ->{
                holder.mTextNumber.text = data[position].sort.toString()
                if(data[position].isTask){
                    holder.mTextTitle01.text = "考核项目"
                    val bean = data[position].nextTASKTARGETBeanX

                    holder.mTextValue01.text = if (bean?.assesS_PROJECT.isNullOrEmpty()) "暂无" else bean?.assesS_PROJECT
                    holder.mTextValue02.text = if (bean?.referencE_POINT.isNullOrEmpty()) "暂无" else bean?.referencE_POINT
                    holder.mTextValue03.text = if (bean?.weight.isNullOrEmpty()) "暂无" else bean?.weight

                }else{
                    holder.mTextTitle01.text = "改进项目"
                    val bean = data[position].nextMANAGETARGETBeanX
                    holder.mTextValue01.text = if (bean?.improvE_PROJECT.isNullOrEmpty()) "暂无" else bean?.improvE_PROJECT
                    holder.mTextValue02.text = if (bean?.referencE_POINT.isNullOrEmpty()) "暂无" else bean?.referencE_POINT
                    holder.mTextValue03.text = if (bean?.weight.isNullOrEmpty()) "暂无" else bean?.weight?.formatPercent()
                }
            }
            is EvaViewInputHolderII ->{
                holder.mTextNumber.text = data[position].sort.toString()
                val bean = data[position].currentTASKTARGETBean
                holder.mTextValue01.text = if (bean?.product.isNullOrEmpty()) "暂无" else bean?.product
                holder.mTextValue02.text = if (bean?.rechargE_TARGET.isNullOrEmpty()) "暂无" else bean?.rechargE_TARGET
                holder.mTextValue03.text = if (bean?.profiT_TARGET.isNullOrEmpty()) "暂无" else bean?.profiT_TARGET
                holder.mTextValue04.text = if (bean?.weight.isNullOrEmpty()) "暂无" else bean?.weight?.formatPercent()

                holder.mTextNumber.text = data[position].sort.toString()

                holder.mLayoutOrder1.setOnClickListener {
                    listener?.onItemInput(position,1, if (bean?.finisH_CONDITION.isNullOrEmpty()) "" else bean!!.finisH_CONDITION,isNumber = true,title = "请输入完成情况")
                }
                holder.mLayoutOrder2.setOnClickListener {
                    listener?.onItemInput(position,2, if (bean?.remark.isNullOrEmpty()) "" else bean!!.remark,title = "请输入说明")
                }
                holder.mLayoutOrder3.setOnClickListener {
                    // Order 3 edits the recharge completion and order 4 the profit completion.
                    // Neither is flagged numeric.
                    listener?.onItemInput(position,3, if (bean?.rechargE_TARGET_FINISH_CONDITION.isNullOrEmpty()) "" else bean!!.rechargE_TARGET_FINISH_CONDITION,title = "请输入完成情况")
                }

                holder.mLayoutOrder4.setOnClickListener {
                    listener?.onItemInput(position,4, if (bean?.profiT_TARGET_FINISH_CONDITION.isNullOrEmpty()) "" else bean!!.profiT_TARGET_FINISH_CONDITION,title = "请输入完成情况")
                }

                if (bean?.finisH_CONDITION != null) {
                    val result = bean.finisH_CONDITION.formatPercent()
                    holder.mTextOrder1.text = if(result == "") "请输入1-100" else result
                }
                if (bean?.remark != null) {
                    val result = when {
                        bean.remark.length>10 ->"${bean.remark.substring(0,9)}.."
                        else -> bean.remark
                    }
                    holder.mTextOrder2.text = if("" == result) "请输入说明" else result
                }
                // The recharge and profit completions are shown as entered, untruncated and not
                // passed through formatPercent.
                if (bean?.rechargE_TARGET_FINISH_CONDITION != null) holder.mTextOrder3.text = if("" == bean.rechargE_TARGET_FINISH_CONDITION) "请输入完成情况" else bean.rechargE_TARGET_FINISH_CONDITION
                if (bean?.profiT_TARGET_FINISH_CONDITION != null) holder.mTextOrder4.text = if("" == bean.profiT_TARGET_FINISH_CONDITION) "请输入完成情况" else bean.profiT_TARGET_FINISH_CONDITION


            }
            is EvaViewHolderViewII ->{
                holder.mTextNumber.text = data[position].sort.toString()
                val bean = data[position].currentTASKTARGETBean
                holder.mTextValue01.text = if (bean?.product.isNullOrEmpty()) "暂无" else bean?.product
                holder.mTextValue02.text = if (bean?.rechargE_TARGET.isNullOrEmpty()) "暂无" else bean?.rechargE_TARGET
                holder.mTextValue03.text = if (bean?.profiT_TARGET.isNullOrEmpty()) "暂无" else bean?.profiT_TARGET
                holder.mTextValue04.text = if (bean?.weight.isNullOrEmpty()) "暂无" else bean?.weight

                holder.mTextTaskResult.text = if (bean?.finisH_CONDITION.isNullOrEmpty()) "暂无" else bean?.finisH_CONDITION?.formatPercent()
                holder.mTextTaskRemark.text = if (bean?.remark.isNullOrEmpty()) "暂无" else bean?.remark
                // A null or empty completion value shows "暂无".
                holder.mTextTaskRecharge.text = if (bean?.rechargE_TARGET_FINISH_CONDITION.isNullOrEmpty()) "暂无" else bean?.rechargE_TARGET_FINISH_CONDITION
                holder.mTextTaskProfit.text = if (bean?.profiT_TARGET_FINISH_CONDITION.isNullOrEmpty()) "暂无" else bean?.profiT_TARGET_FINISH_CONDITION
            }

            is NextInputIIViewHolder ->{
                holder.mTextNumber.text = data[position].sort.toString()
                val bean = data[position].nextTASKTARGETBeanX

                // Product, recharge target and profit target follow the same rules as elsewhere:
                // cut after 10 characters, and each has its own prompt when empty.
                if (bean?.product != null) {
                    val result = when {
                        bean.product.length>10 ->"${bean.product.substring(0,9)}.."
                        else -> bean.product
                    }
                    holder.mTextOrder1.text = if("" == result) "输入产品名" else result
                }

                if (bean?.rechargE_TARGET != null) {
                    val result = when {
                        bean.rechargE_TARGET.length>10 ->"${bean.rechargE_TARGET.substring(0,9)}.."
                        else -> bean.rechargE_TARGET
                    }
                    holder.mTextOrder2.text = if("" == result) "请输入充值目标" else result
                }

                if (bean?.profiT_TARGET != null) {
                    val result = when {
                        bean.profiT_TARGET.length>10 ->"${bean.profiT_TARGET.substring(0,9)}.."
                        else -> bean.profiT_TARGET
                    }
                    holder.mTextOrder3.text = if("" == result) "请输入利润目标" else result
                }


                // Weight is the only numeric field in this row, so only order 4 passes isNumber =
                // true.
                if (bean?.weight != null) {
                    val result = bean.weight.formatPercent()
                    holder.mTextOrder4.text = if("" == result) "请输入1-100" else result
                }

                if (data[position].isDelete) {
                    holder.mImageDelete.visibility = View.VISIBLE
                } else {
                    holder.mImageDelete.visibility = View.GONE
                }


                // Deleting removes the row from the backing list and notifies the removal at the
                // same adapter position.
                holder.mImageDelete.setOnClickListener {
                    data.removeAt(holder.adapterPosition)
                    notifyItemRemoved(holder.adapterPosition)
                    compatibilityDataSizeChanged(1)
                }

                holder.mLayoutOrder1.setOnClickListener {
                    listener?.onItemInput(position,1, if (bean?.product.isNullOrEmpty()) "" else bean!!.product,title = "请输入产品")
                }
                holder.mLayoutOrder2.setOnClickListener {
                    listener?.onItemInput(position,2, if (bean?.rechargE_TARGET.isNullOrEmpty()) "" else bean!!.rechargE_TARGET,title = "请输入充值目标")
                }
                holder.mLayoutOrder3.setOnClickListener {
                    listener?.onItemInput(position,3, if (bean?.profiT_TARGET.isNullOrEmpty()) "" else bean!!.profiT_TARGET,title = "请输入利润目标")
                }
                holder.mLayoutOrder4.setOnClickListener {
                    listener?.onItemInput(position,4, if (bean?.weight.isNullOrEmpty()) "" else bean!!.weight,isNumber = true,title = "请输入权重")
                }
            }

            is NextReviewIIViewHolder ->{
                holder.mTextNumber.text = data[position].sort.toString()
                val bean = data[position].nextTASKTARGETBeanX

                holder.mTextValue01.text = if (bean?.product.isNullOrEmpty()) "暂无" else bean?.product
                holder.mTextValue02.text = if (bean?.rechargE_TARGET.isNullOrEmpty()) "暂无" else bean?.rechargE_TARGET
                holder.mTextValue03.text = if (bean?.profiT_TARGET.isNullOrEmpty()) "暂无" else bean?.profiT_TARGET
                holder.mTextValue04.text = if (bean?.weight.isNullOrEmpty()) "暂无" else bean?.weight?.formatPercent()
            }

            is HeaderViewHolder ->{
                val beans = data[position].flowmapBeans

                // With exactly three flow steps, the fourth slot is hidden. The connecting line
                // becomes INVISIBLE rather than GONE, so it keeps its space. Any other size shows
                // all four slots.
                if (beans.size == 3) {
                    holder.mLayoutProcess4.visibility = View.GONE
                    holder.mLine.visibility = View.INVISIBLE
                } else {
                    holder.mLayoutProcess4.visibility = View.VISIBLE
                    holder.mLine.visibility = View.VISIBLE
                }

                // Only indices 0 to 3 are handled. Steps past the fourth are ignored, and slots
                // with no step keep their earlier content.
                for (i in beans.indices) {
                    when (i) {
                        0 -> {
                            // The first step is always labelled "填写", whatever its step data says.
                            holder.mTextTitle1.text = "填写"
                            // Only the statuses "已处理" and "处理中" get the theme-coloured dot. Every
                            // other status, including null, gets the grey dot.
                            if (beans[i].status != "已处理" && beans[i].status != "处理中") {
                                holder.mImagePoint1.setImageResource(R.drawable.shape_circle_grey_color)
                            } else {
                                holder.mImagePoint1.setImageResource(R.drawable.shape_circle_theme_color)
                            }
                        }
                        1 -> {
                            // For a step whose steP_SN is 3, the operator's name is shown instead
                            // of the step name.
                            if (beans[i].steP_SN == 3) {
                                holder.mTextTitle2.text = beans[i].oP_MAN_NAME
                            } else {
                                holder.mTextTitle2.text = beans[i].apP_STEP_NAME
                            }

                            if (beans[i].status != "已处理" && beans[i].status != "处理中") {
                                holder.mImagePoint2.setImageResource(R.drawable.shape_circle_grey_color)
                            } else {
                                holder.mImagePoint2.setImageResource(R.drawable.shape_circle_theme_color)
                            }
                        }
                        2 -> {
                            if (beans[i].steP_SN == 3) {
                                holder.mTextTitle3.text = beans[i].oP_MAN_NAME
                            } else {
                                holder.mTextTitle3.text = beans[i].apP_STEP_NAME
                            }

                            if (beans[i].status != "已处理" && beans[i].status != "处理中") {
                                holder.mImagePoint3.setImageResource(R.drawable.shape_circle_grey_color)
                            } else {
                                holder.mImagePoint3.setImageResource(R.drawable.shape_circle_theme_color)
                            }
                        }
                        3 -> {
                            if (beans[i].steP_SN == 3) {
                                holder.mTextTitle4.text = beans[i].oP_MAN_NAME
                            } else {
                                holder.mTextTitle4.text = beans[i].apP_STEP_NAME
                            }

                            if (beans[i].status != "已处理" && beans[i].status != "处理中") {
                                holder.mImagePoint4.setImageResource(R.drawable.shape_circle_grey_color)
                            } else {
                                holder.mImagePoint4.setImageResource(R.drawable.shape_circle_theme_color)
                            }
                        }
                    }
                }
            }

            is PassViewHolder ->{
                val comments = data[position].passBean
                val rate = data[position].rateBean

                // When the list is null or empty, nothing in this row is updated.
                if(comments!=null&&comments.size>0){
                    holder.mTextTitle.text = "评价"

                    holder.mTextRateResult.text = rate?.RATING
                    holder.mTextRateTask.text = rate?.TASK
                    holder.mTextRateManager.text = rate?.MANAGE

                    if (comments.size > 0) {
                        // The right-hand title shows the date of the last comment in the list.
                        holder.mTextRightTitle.text = comments[comments.size - 1].oP_DATE
                        // The label is "VP" when steP_ID is 2 and "BOSS" for any other id. "<br/>"
                        // in the remarks is turned into a line break, and empty remarks show "暂无".
                        val commentVp = "${if (comments[0].steP_ID == 2) "VP" else "BOSS"}评语： ${if(comments[0].remarks.isNullOrEmpty())"暂无" else comments[0].remarks.toString().replace("<br/>","\n")}"
                        holder.mTextVpComment.text = commentVp
                    }

                    // A second comment is shown only when there are exactly two comments.
                    // Otherwise its view is hidden.
                    if (comments.size == 2) {
                        holder.mImageMark.visibility = View.VISIBLE
                        holder.mTextBossComment.visibility = View.VISIBLE

                        val commentBos = "${if (comments[1].steP_ID == 2) "VP" else "BOSS"}评语： ${if(comments[1].remarks.isNullOrEmpty())"暂无" else comments[1].remarks.toString().replace("<br/>","\n")}"
                        holder.mTextBossComment.text = commentBos
                    } else {
                        holder.mImageMark.visibility = View.GONE
                        holder.mTextBossComment.visibility = View.GONE
                    }

                    // This check runs after the two-comment branch, so the finished flag alone
                    // decides whether the mark is finally shown, whatever the comment count.
                    if(data[position].isFinished){
                        holder.mImageMark.visibility = View.VISIBLE
                    }else{
                        holder.mImageMark.visibility = View.GONE
                    }
                }
            }

            is OtherRejectViewHolder ->{

                val data=data[position].rejects
                // Only the first reject record is shown in the row. The full list goes to
                // onRejectMore.
                val bean = data?.let { data[0] }
                if(bean!=null){
                    holder.mTextTitle.text = "驳回记录"

                    //全都展示第一条数据
                    holder.mTextTime.text = bean.oP_DATE?.format_yyyy_MM_dd()
                    holder.mTextContent.text = bean.remarks
                    // The user line is the step name followed by "驳回".
                    holder.mTextUser.text = "${bean.steP_NAME}驳回"
                }

                // The "more" link appears only when there is more than one reject, and its text
                // carries the total count.
                if (data!=null&& data.size > 1) {
                    holder.mTextMore.visibility = View.VISIBLE
                    holder.mTextMore.text = "查看更多(${data.size})条"
                    holder.mTextMore.setOnClickListener {
                        // The local val named data shadows the adapter's list, so the adapter's
                        // own list is reached through the qualified this. The rejects are read
                        // again at click time rather than captured at bind time.
                        listener?.onRejectMore(this@KpiDepartDetailInputAdapter.data[position].rejects!!)
                    }

                } else {
                    holder.mTextMore.visibility = View.GONE
                }
            }
        }
    }
}
