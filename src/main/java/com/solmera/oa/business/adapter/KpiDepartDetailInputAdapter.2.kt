package com.solmera.oa.business.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.solmera.oa.R

/**
 * Chooses a row layout from each entry's type and writes text edited in input rows back into that
 * entry's beans.
 */
class KpiDepartDetailInputAdapter constructor() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Row order follows this list. getItemViewType and inputEdit index it directly, so a position
     * outside it throws.
     */
    private var data = arrayListOf<KpiDepartDetailCard>()

    inner class InsertViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // This is declared non-null, so the inflated layout must contain R.id.mLayoutParent or
        // building the holder fails.
        val mLayoutParent: View = itemView.findViewById<View>(R.id.mLayoutParent)
    }

    inner class SpaceInputViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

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
         * Any type not matched above is shown as a title row rather than failing.
         */
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_kpi_person_detail_title, parent, false)
        return TitleViewHolder(view)
    }

    override fun getItemViewType(position: Int): Int {
        // The returned type picks the branch in onCreateViewHolder, so an unknown type still
        // renders as a title row.
        return data[position].type
    }

    /**
     * 当前数据条数与传入的数量一致时刷新列表
     */
    fun compatibilityDataSizeChanged(size: Int) {
        // Differing sizes make this a no-op, so a caller must pass the size it expects after its
        // change.
        if (data.size == size) {
            notifyDataSetChanged()
        }
    }

    /**
     * 当输入框有编辑的时候
     */
    fun inputEdit(position: Int?, order: Int?, comment: String?) {
        // A null position, order or comment skips both the write and the refresh.
        position?.let {
            order?.let {
                comment?.let {
                    // order 为输入框序号，决定写入条目数据的哪个字段
                    when (data[position].type) {
                        // Both eva input types map orders 1 to 4 to the same fields. Any other
                        // order writes nothing.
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
                        // Any order other than 1 lands in REMARK.
                        TypeMenu.mangerInput -> if (order == 1) {
                            data[position].currentMANAGETARGETBean?.FINISH_CONDITION = comment
                        } else {
                            data[position].currentMANAGETARGETBean?.REMARK = comment
                        }
                        TypeMenu.NEXTINPUT -> {
                            // isTask picks which next-period bean receives the text. Any order
                            // other than 1 or 2 writes WEIGHT.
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
                        // Orders 1 to 4 fill PRODUCT, RECHARGE_TARGET, PROFIT_TARGET and WEIGHT.
                        // Other orders are dropped.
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

                    // This runs even when the type matched no branch or the target bean is null,
                    // so the row is rebound with unchanged data.
                    notifyItemChanged(position)
                }
            }
        }
    }
}
