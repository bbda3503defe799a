/*
 * Declares the callback-based operations for KPI data: department configuration, lists and details
 * with their save and submit steps, per-person lists, details and evaluations, and target review.
 * Every method returns nothing and delivers its result or failure through the AppCallback passed
 * last, typed with the bean it yields.
 */
package com.solmera.data.repository.datasource.business

import com.solmera.data.callback.AppCallback
import com.solmera.data.model.bean.CompatMsgBean
import com.solmera.data.model.bean.kpi.KpiDepartConfig
import com.solmera.data.model.bean.kpi.KpiDepartDetailBean
import com.solmera.data.model.bean.kpi.KpiDepartListBean
import com.solmera.data.model.bean.kpi.KpiNewDepartConfigDateBOSS
import com.solmera.data.model.bean.kpi.KpiPersonDetail
import com.solmera.data.model.bean.kpi.KpiPersonLimit
import com.solmera.data.model.bean.kpi.KpiPersonListBean
import com.solmera.data.model.bean.kpi.KpiTargetDetailBean
import com.solmera.data.model.bean.kpi.KpiTargetListBean

interface IKpiDataSource {

    fun getDepartConfig(callback: AppCallback<KpiDepartConfig>)
    /**
     * Takes a type string but yields the same KpiDepartConfig bean as getDepartConfig.
     */
    fun getPersonConfig(type: String ,callback: AppCallback<KpiDepartConfig>)
    fun getDepartList(date: String,businessId: String,deptId: String,callback: AppCallback<KpiDepartListBean>)
    fun searDepartList(date: String,businessId: String, search: String,callback: AppCallback<KpiDepartListBean>)
    fun getDeptDetail(id: Int , date: String , callback: AppCallback<KpiDepartDetailBean>)
    /**
     * Detail edits arrive already serialized as a JSON string, so the caller builds the payload;
     * saveDeptDetail and submitDeptDetail share this exact signature.
     */
    fun saveDeptDetail(id: Int , jsonString: String,callback: AppCallback<CompatMsgBean>)
    fun submitDeptDetail(id: Int , jsonString: String,callback: AppCallback<CompatMsgBean>)
    fun submitDepartAll(uid: String , date: String,callback: AppCallback<CompatMsgBean>)


    /**
     * The only method here that takes a page number; the search variants take none.
     */
    fun getKpiPersonList(page: Int ,date: String,state: Int, deptId: String, callback: AppCallback<KpiPersonListBean>)
    fun searchPersonList( date: String,deptId: String, search: String, callback: AppCallback<KpiPersonListBean>)
    fun getPersonDetail( id: Int , year: Int ,  quarter: Int  , search: String ,  state: String , teamID: String, callback: AppCallback<KpiPersonDetail>)
    fun getPersonLimit( id: String ,date: String ,  callback: AppCallback<KpiPersonLimit>)
    fun savePersonEva( id: Int , score: String, callback: AppCallback<CompatMsgBean>)
    /**
     * Submitting identifies the evaluation by id, dId, quarter and year, while savePersonEva needs
     * only the id and a score string.
     */
    fun submitPersonEva( id: Int ,  dId: String , quarter: Int  , year: Int ,callback: AppCallback<CompatMsgBean>)



    // 考核
    fun getProSet(callback: AppCallback<KpiNewDepartConfigDateBOSS>)
    fun getTargetList(dID : String , state: String,date : String,callback: AppCallback<KpiTargetListBean>)
    fun searchTarget(dID : String , date : String, search : String,callback: AppCallback<KpiTargetListBean>)
    fun getTargetDetail(id : String,callback: AppCallback<KpiTargetDetailBean>)
    /**
     * Approval is a Boolean flag, while content and rate travel as Strings, so the caller formats
     * any numeric rate.
     */
    fun auditDeptKpi(id : Int ,isAgree : Boolean, content: String, rate : String,callback: AppCallback<CompatMsgBean>)


}
