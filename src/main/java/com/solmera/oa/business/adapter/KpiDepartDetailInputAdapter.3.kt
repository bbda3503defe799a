package com.solmera.oa.business.adapter

import android.support.v7.widget.RecyclerView
import com.solmera.data.model.bean.kpi.KpiDepartDetailBean
import com.solmera.data.model.bean.kpi.KpiDeptInputForm
import com.solmera.data.model.bean.kpi.KpiDeptRateBean
import java.io.Serializable

/**
 * Each row is a KpiDepartDetailCard, which is Serializable, so every bean it holds must be
 * Serializable too. Otherwise writing a card with that field set throws NotSerializableException.
 * The lists are typed ArrayList rather than List, which keeps their runtime type serializable.
 * type has no default, so every card must be given one when it is built.
 */
class KpiDepartDetailInputAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {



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
}
