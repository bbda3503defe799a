/*
 * Turns a mutable list of KpiDepartDetailCard into the rows of a KPI department detail list. Each
 * card's type picks both the layout built in onCreateViewHolder and the branch that fills it in
 * onBindViewHolder. Read-only rows show stored bean values, with "暂无" for empty fields. Input rows
 * show prompts, and when a field is tapped they pass the position, a field number and the current
 * text to OnItemInputListener. Edited text comes back through inputEdit, which writes it into the
 * card's bean using the same field numbers and rebinds that row. The list belongs to the caller
 * and is changed in place, because the delete icons remove cards from it directly.
 */
package com.solmera.oa.business.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.solmera.data.model.bean.kpi.KpiDepartDetailBean
import com.solmera.data.model.bean.kpi.KpiDeptInputForm
import com.solmera.data.model.bean.kpi.KpiDeptRateBean
import com.solmera.data.model.bean.kpi.KpiDetailLabel
import com.solmera.oa.R
import com.solmera.oa.format_yyyy_MM_dd
import com.solmera.oa.formatPercent
import java.io.Serializable

/**
 * 描    述：kpi部门主管详情列表Adapter
 */

class KpiDepartDetailInputAdapter(data: ArrayList<KpiDepartDetailCard>, listener : OnItemInputListener?) :RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    /**
     * This list is the adapter's only source of rows. It is the same ArrayList object the caller
     * passed in, so cards removed here by the delete icons also disappear from the caller's list,
     * and cards the caller adds only appear after it calls a notify method.
     */
    var data = data
    /**
     * Every click handler calls through this with ?., so with a null listener all rows still
     * render but taps on input fields, the insert row and the "more" link do nothing.
     */
    var listener: OnItemInputListener? = listener
    /**
     * Gives the left-hand titles of the two review layouts (EvaViewHolderViewI and
     * EvaViewManagerHolderView). Nothing here calls notify when it is replaced, so a new label set
     * only appears on rows bound after the change.
     */
    var labels = KpiDetailLabel()

    /**
     * Holder for TypeMenu.INSERT rows. It carries no card data and only reports a tap on its
     * parent layout.
     */
    inner class InsertViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mLayoutParent: View = itemView.findViewById(R.id.mLayoutParent)
    }

    /**
     * Callbacks through which rows ask the host to act. The code shown never opens an editor or
     * dialog by itself; it only reports which field was tapped.
     */
    interface OnItemInputListener {
        /**
         * position is the row index. order is the field number within that row (1 to 4), the same
         * numbers inputEdit uses to choose which bean field to write. comment is the field's
         * current full text, with null or empty passed as "". isNumber is true only for weight and
         * completion fields. title is the prompt shown to the user.
         */
        fun onItemInput(position: Int,order:Int,comment:String,isNumber:Boolean=false,title:String="")
        /**
         * Receives the position of the INSERT row as read at tap time.
         */
        fun onInsertManager(position:Int)
        /**
         * Receives the complete reject list of a card, not just the first entry that the row
         * shows.
         */
        fun onRejectMore(rejects: ArrayList<KpiDepartDetailBean.InfoBean.CommintsBean.RejectBean>)
    }

    /**
     * One card makes one row. An empty list shows nothing, and every position the RecyclerView
     * passes in indexes straight into data.
     */
    override fun getItemCount(): Int = data.size


    /**
     * Chooses what to bind by the holder's class, which onCreateViewHolder picked from the card's
     * type. VpRejectViewHolder and SpaceInputViewHolder have no branch here, so their rows keep
     * the text of the inflated layout.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder){
            is TitleViewHolder ->{
                // Title rows copy title, titleDrawable and titleRight straight from the card.
                // titleDrawable is passed to setImageResource, so it must be a drawable resource
                // id.
                holder.mTextTitle.text = data[position].title
                holder.mImageTitle.setImageResource(data[position].titleDrawable)
                holder.mTextRightTitle.text = data[position].titleRight
            }
            is InsertViewHolder ->{
                // Only a listener is set here. The position is read through adapterPosition when
                // the tap happens, so it stays correct after rows above this one are removed.
                holder.mLayoutParent.setOnClickListener {
                    listener?.onInsertManager(holder.adapterPosition)
                }

            }
            is NextInputViewHolder ->{
                // NEXTINPUT rows edit targets for the next period. isTask chooses
                // nextTASKTARGETBeanX with three tappable fields (orders 1 to 3); otherwise the
                // row uses nextMANAGETARGETBeanX, and this branch sets listeners only for orders 2
                // and 3.
                holder.mTextNumber.text = data[holder.adapterPosition].sort.toString()
                if(data[holder.adapterPosition].isTask){
                    // Only task rows show the delete icon, the line and the red point. The delete
                    // icon's visibility is set again further down from isDelete, and that later
                    // check replaces this one.
                    holder.mImageDelete.visibility = View.VISIBLE
                    holder.mLine.visibility = View.VISIBLE
                    holder.mViewRedPoint.visibility = View.VISIBLE

                    // These defaults remain when the bean or its project field is null. The checks
                    // below replace the text only when a field is non-null.
                    holder.mTextTitleType.text = "改进项目"
                    holder.mTextTitle.text = "请输入改进内容"

                    // Removes the card from the shared list and notifies the removal.
                    // compatibilityDataSizeChanged(1) then refreshes every row, but only if
                    // exactly one card is left.
                    holder.mImageDelete.setOnClickListener {
                        data.removeAt(holder.adapterPosition)
                        notifyItemRemoved(holder.adapterPosition)
                        compatibilityDataSizeChanged(1)
                    }

                    val bean = data[holder.adapterPosition].nextTASKTARGETBeanX
                    if (bean?.assesS_PROJECT != null) {
                        // Text longer than 10 characters is cut to its first 9 characters plus
                        // "..". For example, a 12-character project shows 9 characters and "..",
                        // while a 10-character project is shown whole. An empty string is replaced
                        // by the prompt below.
                        val text01 = when {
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
                        // The raw weight goes through formatPercent. If that returns "", the
                        // "请输入1-100" prompt is shown instead.
                        val details = bean.weight.formatPercent()
                        holder.mTextOrder3.text = if("" == details) "请输入1-100" else details
                    }

                    //控制删除按钮是否显示
                    if (data[position].isDelete) {
                        holder.mImageDelete.visibility = View.VISIBLE
                    } else {
                        holder.mImageDelete.visibility = View.GONE
                    }
                    // Each tap sends the stored full value, not the shortened label, so the editor
                    // opens with the complete text. inputEdit maps orders 1, 2 and 3 of a task row
                    // to ASSESS_PROJECT, REFERENCE_POINT and WEIGHT.
                    holder.mTextTitle.setOnClickListener {
                        listener?.onItemInput(holder.adapterPosition,1, if (bean?.assesS_PROJECT.isNullOrEmpty()) "" else bean!!.assesS_PROJECT,title = "请输入考核项目")
                    }
                    holder.mLayoutOrder2.setOnClickListener {
                        listener?.onItemInput(holder.adapterPosition,2, if (bean?.referencE_POINT.isNullOrEmpty()) "" else bean!!.referencE_POINT,title = "请输入衡量标准")
                    }

                    holder.mLayoutOrder3.setOnClickListener {
                        listener?.onItemInput(holder.adapterPosition,3, if (bean?.weight.isNullOrEmpty()) "" else bean!!.weight,isNumber = true,title = "请输入权重")
                    }
                }else{
                    // Manage rows hide the delete icon, line and red point. They show
                    // improvE_PROJECT in full without the 10-character cut, and "暂无" when it is
                    // null or empty.
                    val bean = data[holder.adapterPosition].nextMANAGETARGETBeanX
                    holder.mImageDelete.visibility = View.GONE
                    holder.mLine.visibility = View.GONE
                    holder.mViewRedPoint.visibility = View.GONE

                    holder.mTextTitleType.text = "考核项目"
                    holder.mTextTitle.text = if (bean?.improvE_PROJECT.isNullOrEmpty()) "暂无" else bean?.improvE_PROJECT

                    // Same 10-character cut as task rows. The text is only updated when the bean's
                    // reference point is non-null.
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

                    // For manage rows, inputEdit writes order 2 to the manage bean's
                    // REFERENCE_POINT and order 3 to its WEIGHT.
                    holder.mLayoutOrder2.setOnClickListener {
                        listener?.onItemInput(holder.adapterPosition,2, if (bean?.referencE_POINT.isNullOrEmpty()) "" else bean!!.referencE_POINT,title = "请输入衡量标准")
                    }

                    holder.mLayoutOrder3.setOnClickListener {
                        listener?.onItemInput(holder.adapterPosition,3, if (bean?.weight.isNullOrEmpty()) "" else bean!!.weight,isNumber = true,title = "请输入权重")
                    }

                }
            }
            is EvaViewInputHolderI ->{

                // Evaluation input row (evaViewI) for a current task target. Order 1 edits the
                // completion value as a number and order 2 edits the remark. Both listeners use
                // the position passed to this bind call, not adapterPosition.
                val bean = data[position].currentTASKTARGETBean

                holder.mLayoutOrder1.setOnClickListener {
                    listener?.onItemInput(position,1, if (bean?.finisH_CONDITION.isNullOrEmpty()) "" else bean!!.finisH_CONDITION,isNumber = true,title = "请输入完成情况")
                }
                holder.mLayoutOrder2.setOnClickListener {
                    listener?.onItemInput(position,2, if (bean?.remark.isNullOrEmpty()) "" else bean!!.remark,title = "请输入说明")
                }

                holder.mTextNumber.text = data[position].sort.toString()

                // When formatPercent returns "" for the stored completion value, the "请输入1-100"
                // prompt is shown instead.
                if (bean?.finisH_CONDITION != null) {
                    val result = bean.finisH_CONDITION.formatPercent()
                    holder.mTextOrder1.text = if(result == "") "请输入1-100" else result
                }

                // The remark uses the same cut as other input fields: more than 10 characters
                // shows the first 9 plus "..", and an empty remark shows "请输入说明".
                if (bean?.remark != null) {
                    val result = when {
                        bean.remark.length>10 ->"${bean.remark.substring(0,9)}.."
                        else -> bean.remark
                    }
                    holder.mTextOrder2.text = if("" == result) "请输入说明" else result
                }


                // These three read-only lines show the target's project, standard and weight. The
                // weight goes through formatPercent, and a null or empty value shows "暂无".
                holder.mTextValue01.text = if (bean?.assesS_PROJECT.isNullOrEmpty()) "暂无" else bean?.assesS_PROJECT
                holder.mTextValue02.text = if (bean?.referencE_POINT.isNullOrEmpty()) "暂无" else bean?.referencE_POINT
                holder.mTextValue03.text = if (bean?.weight.isNullOrEmpty()) "暂无" else bean?.weight?.formatPercent()

            }
            is EvaViewHolderViewI ->{
                holder.mTextNumber.text = data[position].sort.toString()
                val bean = data[position].currentTASKTARGETBean
                // Review row for a task target. Column titles come from labels and values from
                // currentTASKTARGETBean. Weight and completion are formatted with formatPercent,
                // and every empty value shows "暂无".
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
                // Manager evaluation input row (mangerInput). It uses the evaViewI layout but
                // reads currentMANAGETARGETBean. inputEdit writes order 1 to FINISH_CONDITION and
                // any other order to REMARK.
                holder.mTextNumber.text = data[position].sort.toString()
                holder.mTextTitle01.text = "改进项目"
                val bean = data[position].currentMANAGETARGETBean
                holder.mLayoutOrder1.setOnClickListener {
                    listener?.onItemInput(position,1, if (bean?.finisH_CONDITION.isNullOrEmpty()) "" else bean!!.finisH_CONDITION,isNumber = true,title = "请输入完成情况")
                }
                holder.mLayoutOrder2.setOnClickListener {
                    listener?.onItemInput(position,2, if (bean?.remark.isNullOrEmpty()) "" else bean!!.remark,title = "请输入说明")
                }
                // Completion and remark prompts follow the same rules as the task input row: ""
                // from formatPercent shows "请输入1-100", and a remark longer than 10 characters is
                // cut to 9 plus "..".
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
                // The read-only project line here shows improvE_PROJECT, and the weight is shown
                // as stored, without formatPercent.
                holder.mTextValue01.text = if (bean?.improvE_PROJECT.isNullOrEmpty()) "暂无" else bean?.improvE_PROJECT
                holder.mTextValue02.text = if (bean?.referencE_POINT.isNullOrEmpty()) "暂无" else bean?.referencE_POINT
                holder.mTextValue03.text = if (bean?.weight.isNullOrEmpty()) "暂无" else bean?.weight
            }

            is EvaViewManagerHolderView ->{
                // Review row for a manager target. Its layout is the same as the task review row,
                // but the project column shows improvE_PROJECT under labels.IMPROVE_PROJECT.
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
                // NEXTREVIEW rows are the read-only form of NEXTINPUT. isTask chooses the bean and
                // the heading of the first value line.
                holder.mTextNumber.text = data[position].sort.toString()
                if(data[position].isTask){
                    holder.mTextTitle01.text = "考核项目"
                    val bean = data[position].nextTASKTARGETBeanX

                    // In the task branch the weight is shown as stored. The manage branch below
                    // passes it through formatPercent.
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
                // Evaluation input row (evaViewII) for product targets. Product, recharge target,
                // profit target and weight are read-only, and four fields can be edited:
                // completion, remark, recharge completion and profit completion.
                holder.mTextNumber.text = data[position].sort.toString()
                val bean = data[position].currentTASKTARGETBean
                holder.mTextValue01.text = if (bean?.product.isNullOrEmpty()) "暂无" else bean?.product
                holder.mTextValue02.text = if (bean?.rechargE_TARGET.isNullOrEmpty()) "暂无" else bean?.rechargE_TARGET
                holder.mTextValue03.text = if (bean?.profiT_TARGET.isNullOrEmpty()) "暂无" else bean?.profiT_TARGET
                holder.mTextValue04.text = if (bean?.weight.isNullOrEmpty()) "暂无" else bean?.weight?.formatPercent()

                holder.mTextNumber.text = data[position].sort.toString()

                // Only order 1 (completion) is numeric. inputEdit writes orders 3 and 4 to
                // RECHARGE_TARGET_FINISH_CONDITION and PROFIT_TARGET_FINISH_CONDITION.
                holder.mLayoutOrder1.setOnClickListener {
                    listener?.onItemInput(position,1, if (bean?.finisH_CONDITION.isNullOrEmpty()) "" else bean!!.finisH_CONDITION,isNumber = true,title = "请输入完成情况")
                }
                holder.mLayoutOrder2.setOnClickListener {
                    listener?.onItemInput(position,2, if (bean?.remark.isNullOrEmpty()) "" else bean!!.remark,title = "请输入说明")
                }
                holder.mLayoutOrder3.setOnClickListener {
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
                // Recharge and profit completion text is shown whole, without the 10-character cut
                // used for the remark. An empty string shows "请输入完成情况".
                if (bean?.rechargE_TARGET_FINISH_CONDITION != null) holder.mTextOrder3.text = if("" == bean.rechargE_TARGET_FINISH_CONDITION) "请输入完成情况" else bean.rechargE_TARGET_FINISH_CONDITION
                if (bean?.profiT_TARGET_FINISH_CONDITION != null) holder.mTextOrder4.text = if("" == bean.profiT_TARGET_FINISH_CONDITION) "请输入完成情况" else bean.profiT_TARGET_FINISH_CONDITION


            }
            is EvaViewHolderViewII ->{
                // Read-only form of the evaViewII row. It shows the four target values plus the
                // completion, remark, recharge completion and profit completion, with "暂无" for
                // each empty value.
                holder.mTextNumber.text = data[position].sort.toString()
                val bean = data[position].currentTASKTARGETBean
                holder.mTextValue01.text = if (bean?.product.isNullOrEmpty()) "暂无" else bean?.product
                holder.mTextValue02.text = if (bean?.rechargE_TARGET.isNullOrEmpty()) "暂无" else bean?.rechargE_TARGET
                holder.mTextValue03.text = if (bean?.profiT_TARGET.isNullOrEmpty()) "暂无" else bean?.profiT_TARGET
                // The weight is shown here as stored, while the completion below goes through
                // formatPercent.
                holder.mTextValue04.text = if (bean?.weight.isNullOrEmpty()) "暂无" else bean?.weight

                holder.mTextTaskResult.text = if (bean?.finisH_CONDITION.isNullOrEmpty()) "暂无" else bean?.finisH_CONDITION?.formatPercent()
                holder.mTextTaskRemark.text = if (bean?.remark.isNullOrEmpty()) "暂无" else bean?.remark
                holder.mTextTaskRecharge.text = if (bean?.rechargE_TARGET_FINISH_CONDITION.isNullOrEmpty()) "暂无" else bean?.rechargE_TARGET_FINISH_CONDITION
                holder.mTextTaskProfit.text = if (bean?.profiT_TARGET_FINISH_CONDITION.isNullOrEmpty()) "暂无" else bean?.profiT_TARGET_FINISH_CONDITION
            }

            is NextInputIIViewHolder ->{
                // NEXT_INPUT_II rows edit the next period's product targets. All four fields can
                // be tapped. Each non-null field is cut at 10 characters and shows its own prompt
                // when empty.
                holder.mTextNumber.text = data[position].sort.toString()
                val bean = data[position].nextTASKTARGETBeanX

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


                // The weight follows the same rule as the other input rows: if formatPercent
                // returns "", the "请输入1-100" prompt is shown.
                if (bean?.weight != null) {
                    val result = bean.weight.formatPercent()
                    holder.mTextOrder4.text = if("" == result) "请输入1-100" else result
                }

                // isDelete alone decides whether this row shows a delete icon.
                if (data[position].isDelete) {
                    holder.mImageDelete.visibility = View.VISIBLE
                } else {
                    holder.mImageDelete.visibility = View.GONE
                }


                // Same removal path as the NEXTINPUT delete icon: the card is removed from the
                // shared list, and a full refresh follows only when one card is left.
                holder.mImageDelete.setOnClickListener {
                    data.removeAt(holder.adapterPosition)
                    notifyItemRemoved(holder.adapterPosition)
                    compatibilityDataSizeChanged(1)
                }

                // inputEdit maps orders 1 to 4 of this row to PRODUCT, RECHARGE_TARGET,
                // PROFIT_TARGET and WEIGHT. Only the weight opens as a numeric input.
                holder.mLayoutOrder1.setOnClickListener {
                    listener?.onItemInput(holder.adapterPosition,1, if (bean?.product.isNullOrEmpty()) "" else bean!!.product,title = "请输入产品")
                }
                holder.mLayoutOrder2.setOnClickListener {
                    listener?.onItemInput(holder.adapterPosition,2, if (bean?.rechargE_TARGET.isNullOrEmpty()) "" else bean!!.rechargE_TARGET,title = "请输入充值目标")
                }
                holder.mLayoutOrder3.setOnClickListener {
                    listener?.onItemInput(holder.adapterPosition,3, if (bean?.profiT_TARGET.isNullOrEmpty()) "" else bean!!.profiT_TARGET,title = "请输入利润目标")
                }
                holder.mLayoutOrder4.setOnClickListener {
                    listener?.onItemInput(holder.adapterPosition,4, if (bean?.weight.isNullOrEmpty()) "" else bean!!.weight,isNumber = true,title = "请输入权重")
                }
            }

            is NextReviewIIViewHolder ->{
                // Read-only form of NEXT_INPUT_II. Each of the four values is shown whole, with
                // the weight formatted and "暂无" for empty fields.
                holder.mTextNumber.text = data[position].sort.toString()
                val bean = data[position].nextTASKTARGETBeanX

                holder.mTextValue01.text = if (bean?.product.isNullOrEmpty()) "暂无" else bean?.product
                holder.mTextValue02.text = if (bean?.rechargE_TARGET.isNullOrEmpty()) "暂无" else bean?.rechargE_TARGET
                holder.mTextValue03.text = if (bean?.profiT_TARGET.isNullOrEmpty()) "暂无" else bean?.profiT_TARGET
                holder.mTextValue04.text = if (bean?.weight.isNullOrEmpty()) "暂无" else bean?.weight?.formatPercent()
            }

            is HeaderViewHolder ->{
                // The header draws the approval flow from flowmapBeans in list order. The layout
                // has four fixed step slots.
                val beans = data[position].flowmapBeans

                // Exactly three steps hides the fourth slot and makes the line invisible while
                // keeping its space. Any other count, including fewer than three or four, shows
                // both. For example, 4 steps show all four slots.
                if (beans.size == 3) {
                    holder.mLayoutProcess4.visibility = View.GONE
                    holder.mLine.visibility = View.INVISIBLE
                } else {
                    holder.mLayoutProcess4.visibility = View.VISIBLE
                    holder.mLine.visibility = View.VISIBLE
                }

                // Only indices 0 to 3 have a slot, so steps after the fourth are ignored. A slot
                // with no matching step keeps the text and dot it was inflated or last bound with.
                for (i in beans.indices) {
                    when (i) {
                        // The first slot is always labelled "填写". Its dot uses the theme color
                        // only when the status is "已处理" or "处理中"; any other status, including
                        // null, gives a grey dot.
                        0 -> {
                            holder.mTextTitle1.text = "填写"
                            if (beans[i].status != "已处理" && beans[i].status != "处理中") {
                                holder.mImagePoint1.setImageResource(R.drawable.shape_circle_grey_color)
                            } else {
                                holder.mImagePoint1.setImageResource(R.drawable.shape_circle_theme_color)
                            }
                        }
                        1 -> {
                            // In slots 2 to 4, a step whose steP_SN equals 3 shows the operator
                            // name (oP_MAN_NAME), and any other step shows its step name. The dot
                            // follows the same status rule as the first slot.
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
                // Evaluation summary row. Its views are filled only when passBean holds at least
                // one comment; a null or empty list leaves them as inflated or as last bound.
                val comments = data[position].passBean
                val rate = data[position].rateBean

                if(comments!=null&&comments.size>0){
                    holder.mTextTitle.text = "评价"

                    // The rating texts come from rateBean. A null rateBean passes null to setText,
                    // which leaves those views empty.
                    holder.mTextRateResult.text = rate?.RATING
                    holder.mTextRateTask.text = rate?.TASK
                    holder.mTextRateManager.text = rate?.MANAGE

                    if (comments.size > 0) {
                        // The right-hand date comes from the last comment. The first comment line
                        // gets the prefix VP when steP_ID is 2 and BOSS otherwise. "<br/>" tags
                        // become line breaks and empty remarks show "暂无". For example, steP_ID 2
                        // with "好<br/>继续" becomes "VP评语： 好", a new line, then "继续".
                        holder.mTextRightTitle.text = comments[comments.size - 1].oP_DATE
                        val commentVp = "${if (comments[0].steP_ID == 2) "VP" else "BOSS"}评语： ${if(comments[0].remarks.isNullOrEmpty())"暂无" else comments[0].remarks.toString().replace("<br/>","\n")}"
                        holder.mTextVpComment.text = commentVp
                    }

                    // The second comment line appears only when there are exactly two comments.
                    // With three or more, only the first comment is shown.
                    if (comments.size == 2) {
                        holder.mImageMark.visibility = View.VISIBLE
                        holder.mTextBossComment.visibility = View.VISIBLE

                        val commentBos = "${if (comments[1].steP_ID == 2) "VP" else "BOSS"}评语： ${if(comments[1].remarks.isNullOrEmpty())"暂无" else comments[1].remarks.toString().replace("<br/>","\n")}"
                        holder.mTextBossComment.text = commentBos
                    } else {
                        holder.mImageMark.visibility = View.GONE
                        holder.mTextBossComment.visibility = View.GONE
                    }

                    // This check runs last and overrides the mark visibility set above, so
                    // isFinished alone decides whether the mark is shown.
                    if(data[position].isFinished){
                        holder.mImageMark.visibility = View.VISIBLE
                    }else{
                        holder.mImageMark.visibility = View.GONE
                    }
                }
            }

            is OtherRejectViewHolder ->{

                val data=data[position].rejects
                val bean = data?.firstOrNull()
                if(bean!=null){
                    // Only the first reject is shown. Its date goes through format_yyyy_MM_dd, and
                    // the user line is the step name followed by "驳回". With no rejects, the title,
                    // time, content and user views are left unchanged.
                    holder.mTextTitle.text = "驳回记录"

                    //全都展示第一条数据
                    holder.mTextTime.text = bean.oP_DATE?.format_yyyy_MM_dd()
                    holder.mTextContent.text = bean.remarks
                    holder.mTextUser.text = "${bean.steP_NAME}驳回"
                }

                // The link appears only with more than one reject, and its text gives the total.
                // For example, 3 rejects show "查看更多(3)条". A null list or a single reject hides the
                // link.
                if (data!=null&& data.size > 1) {
                    holder.mTextMore.visibility = View.VISIBLE
                    holder.mTextMore.text = "查看更多(${data.size})条"
                    holder.mTextMore.setOnClickListener {
                        listener?.onRejectMore(this@KpiDepartDetailInputAdapter.data[position].rejects!!)
                    }

                } else {
                    holder.mTextMore.visibility = View.GONE
                }
            }
        }
    }

    inner class SpaceInputViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Builds the layout and holder for a TypeMenu value, checked in order. Some layouts are
     * shared: header_pass and header_vp_reject use the same header with different holders,
     * evaViewREVIEWI and mangerReview share the review layout, and evaViewI and mangerInput share
     * the input layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TypeMenu.header_other_reject) {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.header_kpi_other_rejected, parent, false)
            return OtherRejectViewHolder(view)
        } else if (viewType == TypeMenu.header_pass) {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.header_kpi_boss_rejected, parent, false)
            return PassViewHolder(view)
        } else if (viewType == TypeMenu.header_vp_reject) {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.header_kpi_boss_rejected, parent, false)
            return VpRejectViewHolder(view)
        } else if (viewType == TypeMenu.HEADER_PROCESS) {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.header_kpi_dept_input, parent, false)
            return HeaderViewHolder(view)
        } else if (viewType == TypeMenu.TITLE) {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_kpi_person_detail_title, parent, false)
            return TitleViewHolder(view)
        } else if (viewType == TypeMenu.evaViewI) {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_kpi_depart_detail_eva_input, parent, false)
            return EvaViewInputHolderI(view)
        } else if (viewType == TypeMenu.evaViewII) {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_kpi_depart_detail_eva_input_ii, parent, false)
            return EvaViewInputHolderII(view)
        } else if (viewType == TypeMenu.evaViewREVIEWI) {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_kpi_depart_detail_eva_review, parent, false)
            return EvaViewHolderViewI(view)
        } else if (viewType == TypeMenu.evaViewREVIEWII) {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_kpi_depart_detail_eva_review_ii, parent, false)
            return EvaViewHolderViewII(view)
        } else if (viewType == TypeMenu.INSERT) {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_kpi_depart_detail_input_insert, parent, false)
            return InsertViewHolder(view)
        } else if (viewType == TypeMenu.NEXTINPUT) {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_kpi_depart_detail_eva_next_input, parent, false)
            return NextInputViewHolder(view)
        } else if (viewType == TypeMenu.NEXTREVIEW) {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_kpi_depart_detail_eva_next_review, parent, false)
            return NextViewHolder(view)
        } else if (viewType == TypeMenu.SPACE) {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.header_kpi_dept_space, parent, false)
            return SpaceInputViewHolder(view)
        } else if (viewType == TypeMenu.mangerReview) {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_kpi_depart_detail_eva_review, parent, false)
            return EvaViewManagerHolderView(view)
        } else if (viewType == TypeMenu.mangerInput) {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_kpi_depart_detail_eva_input, parent, false)
            return EvaViewManagerInputHolderView(view)
        } else if (viewType == TypeMenu.NEXT_INPUT_II) {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_kpi_depart_detail_eva_next_input_ii, parent, false)
            return NextInputIIViewHolder(view)
        } else if (viewType == TypeMenu.NEXT_REVIEW_II) {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_kpi_depart_detail_eva_next_review_ii, parent, false)
            return NextReviewIIViewHolder(view)
        }
        /**
         * Any view type not matched above, including values outside TypeMenu, falls through to a
         * plain title row.
         */
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_kpi_person_detail_title, parent, false)
        return TitleViewHolder(view)
    }

    /**
     * A card's type is used directly as the view type. It must be one of TypeMenu's values for the
     * row to get its own layout and bind branch.
     */
    override fun getItemViewType(position: Int): Int {
        return data[position].type
    }

    /**
     * 当前数据条数与传入的数量一致时刷新列表
     */
    fun compatibilityDataSizeChanged(size: Int) {
        // Redraws every row only when the list now holds exactly size cards. Both delete handlers
        // pass 1, so after a removal a full refresh happens only when one card remains; otherwise
        // notifyItemRemoved alone updates the list.
        if (data.size == size) {
            notifyDataSetChanged()
        }
    }

    /**
     * 当输入框有编辑的时候
     */
    fun inputEdit(position: Int?, order: Int?, comment: String?) {
        // If any of the three arguments is null, the call does nothing, not even a rebind. A
        // non-null position outside the list throws when data[position] is read.
        position?.let {
            order?.let {
                comment?.let {
                    // order 为输入框序号，决定写入条目数据的哪个字段
                    when (data[position].type) {
                        // evaViewI accepts orders 3 and 4 here as well, writing the recharge and
                        // profit completion fields, although its row only sends orders 1 and 2.
                        TypeMenu.evaViewI -> {
                            if (order == 1) {
                                data[position].currentTASKTARGETBean?.FINISH_CONDITION = comment
                            } else if (order == 2) {
                                data[position].currentTASKTARGETBean?.REMARK = comment
                            } else if (order == 3) {
                                data[position].currentTASKTARGETBean?.RECHARGE_TARGET_FINISH_CONDITION = comment
                            } else if (order == 4) {
                                data[position].currentTASKTARGETBean?.PROFIT_TARGET_FINISH_CONDITION = comment
                            }
                        }
                        TypeMenu.evaViewII -> if (order == 1) {
                            data[position].currentTASKTARGETBean?.FINISH_CONDITION = comment
                        } else if (order == 2) {
                            data[position].currentTASKTARGETBean?.REMARK = comment
                        } else if (order == 3) {
                            data[position].currentTASKTARGETBean?.RECHARGE_TARGET_FINISH_CONDITION = comment
                        } else if (order == 4) {
                            data[position].currentTASKTARGETBean?.PROFIT_TARGET_FINISH_CONDITION = comment
                        }
                        // For mangerInput, any order other than 1, including 3 or 4, is written to
                        // REMARK.
                        TypeMenu.mangerInput -> if (order == 1) {
                            data[position].currentMANAGETARGETBean?.FINISH_CONDITION = comment
                        } else {
                            data[position].currentMANAGETARGETBean?.REMARK = comment
                        }
                        // For NEXTINPUT, isTask chooses the task or manage bean, and any order
                        // other than 1 or 2 is written to WEIGHT. For example, order 3 with "30"
                        // sets WEIGHT to "30".
                        TypeMenu.NEXTINPUT -> {
                            if (data[position].isTask) {
                                if (order == 1) {
                                    data[position].nextTASKTARGETBeanX?.ASSESS_PROJECT = comment
                                } else if (order == 2) {
                                    data[position].nextTASKTARGETBeanX?.REFERENCE_POINT = comment
                                } else {
                                    data[position].nextTASKTARGETBeanX?.WEIGHT = comment
                                }
                            } else {
                                if (order == 1) {
                                    data[position].nextMANAGETARGETBeanX?.IMPROVE_PROJECT = comment
                                } else if (order == 2) {
                                    data[position].nextMANAGETARGETBeanX?.REFERENCE_POINT = comment
                                } else {
                                    data[position].nextMANAGETARGETBeanX?.WEIGHT = comment
                                }
                            }
                        }
                        // For NEXT_INPUT_II, orders outside 1 to 4 change nothing. The row is
                        // still rebound below.
                        TypeMenu.NEXT_INPUT_II -> {
                            if (order == 1) {
                                data[position].nextTASKTARGETBeanX?.PRODUCT = comment
                            } else if (order == 2) {
                                data[position].nextTASKTARGETBeanX?.RECHARGE_TARGET = comment
                            } else if (order == 3) {
                                data[position].nextTASKTARGETBeanX?.PROFIT_TARGET = comment
                            } else if (order == 4) {
                                data[position].nextTASKTARGETBeanX?.WEIGHT = comment
                            }
                        }
                    }

                    // Rebinds just this row, so its labels are worked out again from the updated
                    // bean. This also runs for types with no branch above, where nothing was
                    // written.
                    notifyItemChanged(position)
                }
            }
        }
    }

    /**
     * Each row is a KpiDepartDetailCard, which is Serializable, so every bean it holds must be
     * Serializable too. Otherwise writing a card with that field set throws NotSerializableException.
     * The lists are typed ArrayList rather than List, which keeps their runtime type serializable.
     * type has no default, so every card must be given one when it is built.
     */
    // State of one row in the list
    data class KpiDepartDetailCard(var type: Int
                                   , var titleDrawable: Int = 17
                                   , var title: String= ""
                                   , var action: Int = 0// add 0, 1 minus
                                   , var sort: Int = 1 //排序位置
                                   , var isDelete :Boolean = false//是否可删
                                   , var evaInput: EvaInput? = null
                                   , var currentTASKTARGETBean: KpiDeptInputForm.TASKTARGETBeanX? = null
                                   , var currentMANAGETARGETBean: KpiDeptInputForm.MANAGETARGETBean? = null
                                   , var isTask: Boolean = false
                                   , var nextTASKTARGETBeanX: KpiDeptInputForm.TASKTARGETBeanX? = null
                                   , var nextMANAGETARGETBeanX: KpiDeptInputForm.MANAGETARGETBean? = null


                                   //审批记录
                                   , var flowmapBeans: ArrayList<KpiDepartDetailBean.InfoBean.FlowmapBean> = arrayListOf()
                                   , var reject: KpiDepartDetailBean.InfoBean.CommintsBean.RejectBean? = null//驳回原因
                                   , var rejects: ArrayList<KpiDepartDetailBean.InfoBean.CommintsBean.RejectBean>? = null//原因列表
                                   , var passBean: ArrayList<KpiDepartDetailBean.InfoBean.CommintsBean.PassBean>? = null//原因列表
                                   , var rateBean :KpiDeptRateBean? = null//录入真实评分
                                   , var isFinished : Boolean = false//该项是否已完成/已评
                                   , var titleRight: String = ""
    ) : Serializable

    /**
     * Holds a conclusion and a remark, both "" by default.
     */
    data class EvaInput(var conclusion: String = "", var remark: String = "")

    /**
     * View type constants. Each value must be unique, because onCreateViewHolder compares them one
     * by one and getItemViewType returns a card's type unchanged. The three header kinds are
     * negative, the process header is 0, and body rows run from 1 to 13.
     */
    interface TypeMenu {

        companion object {

            /**
             * Flow-step header bound by HeaderViewHolder from flowmapBeans.
             */
            val HEADER_PROCESS = 0

            /**
             * Summary header bound by PassViewHolder. It shares its layout with header_vp_reject.
             */
            val header_pass = -3
            /**
             * Reject-history header bound by OtherRejectViewHolder from rejects.
             */
            val header_other_reject = -2
            /**
             * Creates a VpRejectViewHolder. onBindViewHolder has no branch for that holder, so
             * this row shows its layout as inflated.
             */
            val header_vp_reject = -1

            /**
             * Section title row. It is also what onCreateViewHolder builds for unknown types.
             */
            val TITLE = 1

            /**
             * Editable evaluation of a current task target, with two input fields.
             */
            val evaViewI = 2
            /**
             * Editable evaluation of a current product target, with four input fields.
             */
            val evaViewII = 3
            /**
             * Read-only form of evaViewI.
             */
            val evaViewREVIEWI = 4
            /**
             * Read-only form of evaViewII.
             */
            val evaViewREVIEWII = 5

            /**
             * Row whose only action is onInsertManager.
             */
            val INSERT = 6

            /**
             * Editable next-period target. The card's isTask flag chooses which bean it uses.
             */
            val NEXTINPUT = 7
            /**
             * Read-only next-period target, using the same isTask choice.
             */
            val NEXTREVIEW = 8

            /**
             * Spacer row. Its holder has no fields and no bind branch.
             */
            val SPACE = 9

            /**
             * Read-only evaluation of a current manager target.
             */
            val mangerReview = 10
            /**
             * Editable evaluation of a current manager target.
             */
            val mangerInput = 11

            /**
             * Editable next-period product target with four fields.
             */
            val NEXT_INPUT_II = 12
            /**
             * Read-only form of NEXT_INPUT_II.
             */
            val NEXT_REVIEW_II = 13
        }

    }

    /**
     * Holder for the reject-history header. All five views are cast on creation, so a layout
     * missing any of these ids throws when the holder is built.
     */
    internal inner class OtherRejectViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mTextTitle = itemView.findViewById(R.id.mTextTitle) as TextView
        val mTextTime = itemView.findViewById(R.id.mTextTime) as TextView
        val mTextContent = itemView.findViewById(R.id.mTextContent) as TextView
        val mTextMore = itemView.findViewById(R.id.mTextMore) as TextView
        val mTextUser = itemView.findViewById(R.id.mTextUser) as TextView
    }

    /**
     * Has the same rating, comment and mark views as PassViewHolder minus the two title views. It
     * is created for header_vp_reject, but onBindViewHolder never fills it.
     */
    internal inner class VpRejectViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mTextRateResult = itemView.findViewById(R.id.mTextRateResult) as TextView
        val mTextRateTask = itemView.findViewById(R.id.mTextRateTask) as TextView
        val mTextRateManager = itemView.findViewById(R.id.mTextRateManager) as TextView
        val mTextVpComment = itemView.findViewById(R.id.mTextVpComment) as TextView
        val mTextBossComment = itemView.findViewById(R.id.mTextBossComment) as TextView
        val mImageMark = itemView.findViewById(R.id.mImageMark) as ImageView
    }

    /**
     * Holder for the summary header. The rating lines, two comment lines, mark and title views are
     * all filled from passBean and rateBean in one bind branch.
     */
    internal inner class PassViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mTextRateResult = itemView.findViewById(R.id.mTextRateResult) as TextView
        val mTextRateTask = itemView.findViewById(R.id.mTextRateTask) as TextView
        val mTextRateManager = itemView.findViewById(R.id.mTextRateManager) as TextView
        val mTextVpComment = itemView.findViewById(R.id.mTextVpComment) as TextView
        val mTextBossComment = itemView.findViewById(R.id.mTextBossComment) as TextView
        val mImageMark = itemView.findViewById(R.id.mImageMark) as ImageView
        val mTextTitle = itemView.findViewById(R.id.mTextTitle) as TextView
        val mTextRightTitle = itemView.findViewById(R.id.mTextRightTitle) as TextView
    }

    /**
     * Holder for the flow header, with four fixed title and dot pairs, one for each step slot.
     */
    internal inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mLayoutParent = itemView.findViewById(R.id.mLayoutParent) as LinearLayout
        val mTextTitle1 = itemView.findViewById(R.id.mTextTitle1) as TextView
        val mTextTitle2 = itemView.findViewById(R.id.mTextTitle2) as TextView
        val mTextTitle3 = itemView.findViewById(R.id.mTextTitle3) as TextView
        val mTextTitle4 = itemView.findViewById(R.id.mTextTitle4) as TextView

        val mImagePoint1 = itemView.findViewById(R.id.mImagePoint1) as ImageView
        val mImagePoint2 = itemView.findViewById(R.id.mImagePoint2) as ImageView
        val mImagePoint3 = itemView.findViewById(R.id.mImagePoint3) as ImageView
        val mImagePoint4 = itemView.findViewById(R.id.mImagePoint4) as ImageView

        /**
         * These two views are what a three-step flow hides.
         */
        val mLayoutProcess4: View = itemView.findViewById(R.id.mLayoutProcess4)
        val mLine: View = itemView.findViewById(R.id.mLine)
    }

    /**
     * Holder for section title rows, and the fallback holder for unknown view types.
     */
    internal inner class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mImageTitle = itemView.findViewById(R.id.mImageTitle) as ImageView
        val mTextTitle = itemView.findViewById(R.id.mTextTitle) as TextView
        val mTextRightTitle = itemView.findViewById(R.id.mTextRightTitle) as TextView
    }

    /**
     * Input holder for evaViewI rows. Fields are assigned in init, so every id must exist in
     * item_kpi_depart_detail_eva_input, or the cast throws when the holder is created.
     */
    inner class EvaViewInputHolderI(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val mLayoutParent: FrameLayout
        val mLayoutOrder1:View
        val mLayoutOrder2:View

        val mTextOrder1:TextView
        val mTextOrder2:TextView

        val mTextValue01:TextView
        val mTextValue02:TextView
        val mTextValue03:TextView

        val mTextNumber: TextView

        init {
            mLayoutParent = itemView.findViewById(R.id.mLayoutParent) as FrameLayout
            mLayoutOrder1 = itemView.findViewById(R.id.mLayoutOrder1)
            mLayoutOrder2 = itemView.findViewById(R.id.mLayoutOrder2)
            mTextOrder1 = itemView.findViewById(R.id.mTextOrder1) as TextView
            mTextOrder2 = itemView.findViewById(R.id.mTextOrder2) as TextView
            mTextValue01 = itemView.findViewById(R.id.mTextValue01) as TextView
            mTextValue02 = itemView.findViewById(R.id.mTextValue02) as TextView
            mTextValue03 = itemView.findViewById(R.id.mTextValue03) as TextView
            mTextNumber = itemView.findViewById(R.id.mTextNumber) as TextView
        }
    }

    /**
     * Input holder for evaViewII rows: four tappable field layouts, their four prompt texts and
     * four read-only target values.
     */
    inner class EvaViewInputHolderII(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val mLayoutParent: FrameLayout
        val mLayoutOrder1:View
        val mLayoutOrder2:View
        val mLayoutOrder3:View
        val mLayoutOrder4:View

        val mTextOrder1:TextView
        val mTextOrder2:TextView
        val mTextOrder3:TextView
        val mTextOrder4:TextView

        val mTextValue01:TextView
        val mTextValue02:TextView
        val mTextValue03:TextView
        val mTextValue04:TextView

        val mTextNumber: TextView

        init {
            mLayoutParent = itemView.findViewById(R.id.mLayoutParent) as FrameLayout

            mLayoutOrder1 = itemView.findViewById(R.id.mLayoutOrder1)
            mLayoutOrder2 = itemView.findViewById(R.id.mLayoutOrder2)
            mLayoutOrder3 = itemView.findViewById(R.id.mLayoutOrder3)
            mLayoutOrder4 = itemView.findViewById(R.id.mLayoutOrder4)

            mTextOrder1 = itemView.findViewById(R.id.mTextOrder1) as TextView
            mTextOrder2 = itemView.findViewById(R.id.mTextOrder2) as TextView
            mTextOrder3 = itemView.findViewById(R.id.mTextOrder3) as TextView
            mTextOrder4 = itemView.findViewById(R.id.mTextOrder4) as TextView

            mTextValue01 = itemView.findViewById(R.id.mTextValue01) as TextView
            mTextValue02 = itemView.findViewById(R.id.mTextValue02) as TextView
            mTextValue03 = itemView.findViewById(R.id.mTextValue03) as TextView
            mTextValue04 = itemView.findViewById(R.id.mTextValue04) as TextView

            mTextNumber = itemView.findViewById(R.id.mTextNumber) as TextView
        }
    }

    /**
     * Uses the same layout as EvaViewInputHolderI but also looks up mTextTitle01, which the
     * manager branch sets to "改进项目". That layout must therefore contain mTextTitle01 too.
     */
    inner class EvaViewManagerInputHolderView(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val mLayoutParent: FrameLayout
        val mLayoutOrder1:View
        val mLayoutOrder2:View

        val mTextOrder1:TextView
        val mTextOrder2:TextView

        val mTextValue01:TextView
        val mTextValue02:TextView
        val mTextValue03:TextView

        val mTextTitle01:TextView
        val mTextNumber: TextView

        init {
            mLayoutParent = itemView.findViewById(R.id.mLayoutParent) as FrameLayout
            mLayoutOrder1 = itemView.findViewById(R.id.mLayoutOrder1)
            mLayoutOrder2 = itemView.findViewById(R.id.mLayoutOrder2)
            mTextOrder1 = itemView.findViewById(R.id.mTextOrder1) as TextView
            mTextOrder2 = itemView.findViewById(R.id.mTextOrder2) as TextView
            mTextValue01 = itemView.findViewById(R.id.mTextValue01) as TextView
            mTextValue02 = itemView.findViewById(R.id.mTextValue02) as TextView
            mTextValue03 = itemView.findViewById(R.id.mTextValue03) as TextView
            mTextTitle01 = itemView.findViewById(R.id.mTextTitle01) as TextView
            mTextNumber = itemView.findViewById(R.id.mTextNumber) as TextView
        }
    }

    /**
     * Has the same fields as EvaViewManagerHolderView. Being a separate class lets
     * onBindViewHolder tell task review rows from manager review rows by holder type alone.
     */
    inner class EvaViewHolderViewI(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val mTextTaskProjectTitle: TextView
        val mTextTaskProjectValue: TextView
        val mTextTaskStandardTitle: TextView
        val mTextTaskStandardValue: TextView
        val mTextTaskWeightTitle: TextView
        val mTextTaskWeightValue: TextView
        val mTextTaskResult: TextView
        val mTextTaskRemark: TextView
        val mTextNumber: TextView

        init {
            mTextTaskProjectTitle = itemView.findViewById(R.id.mTextTaskProjectTitle) as TextView
            mTextTaskProjectValue = itemView.findViewById(R.id.mTextTaskProjectValue) as TextView
            mTextTaskStandardTitle = itemView.findViewById(R.id.mTextTaskStandardTitle) as TextView
            mTextTaskStandardValue = itemView.findViewById(R.id.mTextTaskStandardValue) as TextView
            mTextTaskWeightTitle = itemView.findViewById(R.id.mTextTaskWeightTitle) as TextView
            mTextTaskWeightValue = itemView.findViewById(R.id.mTextTaskWeightValue) as TextView
            mTextTaskResult = itemView.findViewById(R.id.mTextTaskResult) as TextView
            mTextTaskRemark = itemView.findViewById(R.id.mTextTaskRemark) as TextView
            mTextNumber = itemView.findViewById(R.id.mTextNumber) as TextView
        }
    }

    /**
     * Holder for mangerReview rows. It uses the task review layout, and the bind branch fills it
     * from currentMANAGETARGETBean.
     */
    inner class EvaViewManagerHolderView(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val mTextTaskProjectTitle: TextView
        val mTextTaskProjectValue: TextView
        val mTextTaskStandardTitle: TextView
        val mTextTaskStandardValue: TextView
        val mTextTaskWeightTitle: TextView
        val mTextTaskWeightValue: TextView
        val mTextTaskResult: TextView
        val mTextTaskRemark: TextView
        val mTextNumber: TextView

        init {
            mTextTaskProjectTitle = itemView.findViewById(R.id.mTextTaskProjectTitle) as TextView
            mTextTaskProjectValue = itemView.findViewById(R.id.mTextTaskProjectValue) as TextView
            mTextTaskStandardTitle = itemView.findViewById(R.id.mTextTaskStandardTitle) as TextView
            mTextTaskStandardValue = itemView.findViewById(R.id.mTextTaskStandardValue) as TextView
            mTextTaskWeightTitle = itemView.findViewById(R.id.mTextTaskWeightTitle) as TextView
            mTextTaskWeightValue = itemView.findViewById(R.id.mTextTaskWeightValue) as TextView
            mTextTaskResult = itemView.findViewById(R.id.mTextTaskResult) as TextView
            mTextTaskRemark = itemView.findViewById(R.id.mTextTaskRemark) as TextView
            mTextNumber = itemView.findViewById(R.id.mTextNumber) as TextView
        }
    }

    /**
     * Read-only holder for NEXT_REVIEW_II rows: four value lines and the row number.
     */
    inner class NextReviewIIViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mTextValue01 = itemView.findViewById(R.id.mTextValue01) as TextView
        val mTextValue02 = itemView.findViewById(R.id.mTextValue02) as TextView
        val mTextValue03 = itemView.findViewById(R.id.mTextValue03) as TextView
        val mTextValue04 = itemView.findViewById(R.id.mTextValue04) as TextView
        val mTextNumber = itemView.findViewById(R.id.mTextNumber) as TextView
    }

    /**
     * Read-only holder for NEXTREVIEW rows. mTextTitle01 carries the heading that isTask chooses.
     */
    inner class NextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mTextValue01 = itemView.findViewById(R.id.mTextValue01) as TextView
        val mTextValue02 = itemView.findViewById(R.id.mTextValue02) as TextView
        val mTextValue03 = itemView.findViewById(R.id.mTextValue03) as TextView
        val mTextTitle01 = itemView.findViewById(R.id.mTextTitle01) as TextView
        val mTextNumber = itemView.findViewById(R.id.mTextNumber) as TextView
    }

    /**
     * Input holder for NEXTINPUT rows. The same holder serves both task and manage cards, and the
     * bind branch shows or hides the delete icon, line and red point.
     */
    inner class NextInputViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mImageDelete = itemView.findViewById(R.id.mImageDelete) as ImageView
        val mLayoutParent = itemView.findViewById(R.id.mLayoutParent) as FrameLayout
        // title and divider ids come from the data module's resources
        val mTextTitle = itemView.findViewById(com.solmera.data.R.id.mTextTitle) as TextView
        val mTextOrder2 = itemView.findViewById(R.id.mTextOrder2) as TextView
        val mTextOrder3 = itemView.findViewById(R.id.mTextOrder3) as TextView
        val mTextNumber = itemView.findViewById(R.id.mTextNumber) as TextView
        val mTextTitleType = itemView.findViewById(R.id.mTextTitleType) as TextView
        val mLine: View = itemView.findViewById(com.solmera.data.R.id.mLine)
        val mViewRedPoint: View = itemView.findViewById(R.id.mViewRedPoint)
        val mLayoutOrder2: View = itemView.findViewById(R.id.mLayoutOrder2)
        val mLayoutOrder3: View = itemView.findViewById(R.id.mLayoutOrder3)
    }

    /**
     * Input holder for NEXT_INPUT_II rows. It has four tappable layouts with matching prompt texts
     * and a delete icon whose visibility comes from isDelete.
     */
    inner class NextInputIIViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mLayoutOrder1: View = itemView.findViewById(R.id.mLayoutOrder1)
        val mLayoutOrder2: View = itemView.findViewById(R.id.mLayoutOrder2)
        val mLayoutOrder3: View = itemView.findViewById(R.id.mLayoutOrder3)
        val mLayoutOrder4: View = itemView.findViewById(R.id.mLayoutOrder4)

        val mTextOrder1 = itemView.findViewById(R.id.mTextOrder1) as TextView
        val mTextOrder2 = itemView.findViewById(R.id.mTextOrder2) as TextView
        val mTextOrder3 = itemView.findViewById(R.id.mTextOrder3) as TextView
        val mTextOrder4 = itemView.findViewById(R.id.mTextOrder4) as TextView

        val mTextNumber = itemView.findViewById(R.id.mTextNumber) as TextView
        val mImageDelete = itemView.findViewById(R.id.mImageDelete) as ImageView
    }

    /**
     * Read-only holder for evaViewREVIEWII rows: four target values plus the four
     * completion-related results.
     */
    inner class EvaViewHolderViewII(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mTextValue01 = itemView.findViewById(R.id.mTextValue01) as TextView
        val mTextValue02 = itemView.findViewById(R.id.mTextValue02) as TextView
        val mTextValue03 = itemView.findViewById(R.id.mTextValue03) as TextView
        val mTextValue04 = itemView.findViewById(R.id.mTextValue04) as TextView
        val mTextTaskResult = itemView.findViewById(R.id.mTextTaskResult) as TextView
        val mTextTaskRemark = itemView.findViewById(R.id.mTextTaskRemark) as TextView
        val mTextTaskRecharge = itemView.findViewById(R.id.mTextTaskRecharge) as TextView
        val mTextTaskProfit = itemView.findViewById(R.id.mTextTaskProfit) as TextView
        val mTextNumber = itemView.findViewById(R.id.mTextNumber) as TextView
    }
}
