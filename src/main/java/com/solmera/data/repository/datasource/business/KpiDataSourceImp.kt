/*
 * Turns each KPI request into an HTTP call built with AppCompatRepository's request builder and
 * reports the result through the caller's AppCallback. Most methods read the reply the same way: a
 * parsed body with code 1 goes to onSuccess, any other code sends the body's info to onFailure, a
 * null body falls back to the CompatMsgBean's info, and when both are null a format-error string
 * resource is reported. The only mutable state the class holds is kpiRole, which getRoles
 * refreshes from the stored login user before a request picks its role-based "type" value.
 * getDepartConfig chains a second request, getKpiConfigBusiness, which fills the same
 * KpiDepartConfig, so the caller is told of success only after both calls succeed. Write calls
 * read a csrf token from UserSharedPreferences on each call and send it as "_token".
 */
package com.solmera.data.repository.datasource.business

import android.text.TextUtils

import com.solmera.data.R
import com.solmera.data.callback.AppCallback
import com.solmera.data.callback.AppCompatListCallback
import com.solmera.data.model.bean.CompatMsgBean
import com.solmera.data.model.bean.kpi.KpiDepartConfig
import com.solmera.data.model.bean.kpi.KpiDepartConfigBOSS
import com.solmera.data.model.bean.kpi.KpiDepartConfigBusiness
import com.solmera.data.model.bean.kpi.KpiDepartConfigDate
import com.solmera.data.model.bean.kpi.KpiDepartConfigDepart
import com.solmera.data.model.bean.kpi.KpiDepartDetailBean
import com.solmera.data.model.bean.kpi.KpiDepartListBean
import com.solmera.data.model.bean.kpi.KpiNewDepartConfigDate
import com.solmera.data.model.bean.kpi.KpiNewDepartConfigDateBOSS
import com.solmera.data.model.bean.kpi.KpiPersonDetail
import com.solmera.data.model.bean.kpi.KpiPersonLimit
import com.solmera.data.model.bean.kpi.KpiPersonListBean
import com.solmera.data.model.bean.kpi.KpiTargetDetailBean
import com.solmera.data.model.bean.kpi.KpiTargetListBean
import com.solmera.data.model.model.KpiRole
import com.solmera.data.model.model.User_info
import com.solmera.data.repository.AppCompatRepository
import com.solmera.data.shared.UserSharedPreferences
import com.solmera.data.util.GsonSingle

import java.util.HashMap

import okhttp3.Call

/**
 * Every public method starts its request at once and returns; the result arrives later through the
 * supplied callback, so callers must not expect it to be set when the method returns.
 */
class KpiDataSourceImp : IKpiDataSource {
    /**
     * Starts as a default KpiRole and is replaced only by getRoles. Because getRoles assigns only
     * a non-null role, a value read on an earlier call stays in place when a later read finds no
     * role.
     */
    var kpiRole:KpiRole = KpiRole()
    /**
     * Reads the logged-in user's JSON from preferences, parses it into User_info and copies
     * special_priv.kpiRole into kpiRole. Any exception from the read, the parse or the cast is
     * printed and swallowed, so callers always go on to build their request, using whatever
     * kpiRole held before.
     */
    private fun getRoles(){
        try {
            // An empty default means that when nothing is stored the empty check below fails and
            // parsing is skipped.
            var userStr = UserSharedPreferences.getString(UserSharedPreferences.SPKEY_LOGIN_USERINFO, "")
            if (!TextUtils.isEmpty(userStr)) {
                var user = GsonSingle.stringToObject(userStr, User_info::class.java) as User_info
                // The safe calls stop at a missing special_priv or kpiRole without throwing,
                // leaving kpiRole unchanged.
                user.special_priv?.kpiRole?.let {
                    kpiRole = it
                }
            }
        }catch (ex:Exception){
            // The exception is only printed. The caller's callback is not told, because this
            // method has no callback.
            ex.printStackTrace()
        }
    }
    /**
     * 员工绩效评分
     */
    override fun getKpiPersonList(page: Int, date: String, state: Int, deptId: String, callback: AppCallback<KpiPersonListBean>) {
        // Loads the staff scoring list for one quarter. All query values are strings because the
        // request builder takes a String map.
        val paramsHash = HashMap<String, String>()
        // Must run before the supervisor check below so that the "type" value follows the stored
        // user's current role.
        getRoles()
        // The period must be exactly two parts joined by a dash, sent below as year then quarter.
        // For example, "a-b" splits into two parts and passes, "a-b-c" gives three parts and a
        // string with no dash gives one, and both of those fail.
        val arr = date.split("-")
        // A malformed period is reported through onFailure with a fixed message, and the method
        // returns before any request is made.
        if (arr.size != 2) {
            callback.onFailure("季度周期格式错误")
            return
        }else{
            // A state of 0 means "no filter", so the parameter is left out rather than sent as
            // "0".
            if (state != 0) {
                paramsHash["state"] = state.toString()
            }
            paramsHash["page"] = page.toString()
            // The page size is fixed at 1000, so one page normally holds the whole list, while the
            // caller's page number is still passed on.
            paramsHash["perPage"] = "1000"
            paramsHash["year"] = arr[0]
            paramsHash["quarter"] = arr[1]
            // A supervisor is sent as "team_leader" and anyone else as "dept_manager". The default
            // kpiRole counts as not a supervisor, since supervisor is read straight off it.
            val types = if(kpiRole.supervisor){
                "team_leader"
            }else{
                "dept_manager"
            }
            paramsHash["type"] = types
            // deptId is sent as "id" even when it is empty. Unlike some other methods here, it is
            // not filtered.
            paramsHash["id"] = deptId
            AppCompatRepository.get()
                .url("https://hr.portal.example/kpi/v1/staff/list")
                .params(paramsHash)
                .build()
                .execute(object : AppCompatListCallback<KpiPersonListBean>() {
                    // The server's code 1 is the only success. Any other code still counts as a
                    // parsed reply, and its info text becomes the failure message.
                    override fun onComplete(response: KpiPersonListBean?, compatMsgBean: CompatMsgBean?) {
                        if (response != null ){
                            if (response.code == 1){
                                callback.onSuccess(response)
                            }else{
                                // toString() turns whatever type info has into the message text.
                                callback.onFailure(response.info.toString())
                            }
                        }else if(compatMsgBean != null) {
                            // A null body with a CompatMsgBean present means the server sent a
                            // message envelope instead of the list, and that message is passed on
                            // as-is.
                            callback.onFailure(compatMsgBean.info)
                        }else{
                            // This is reached only when neither the list nor the envelope could be
                            // produced.
                            callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error))
                        }
                    }

                    // Transport errors get the generic load-failure string, which is separate from
                    // the format-error string used when a reply cannot be read.
                    override fun onError(call: Call?, e: Exception?, id: Int) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure))
                    }
                })
        }
    }

    /**
     * 员工绩效评分 搜索
     */
    override fun searchPersonList(date: String, deptId: String, search: String, callback: AppCallback<KpiPersonListBean>) {
        // Refreshes kpiRole before the "type" value is chosen below.
        getRoles()
        // The search text is recorded in history under key 1007 before the period is validated, so
        // a search with a malformed period is still recorded.
        BusinessDataSource().saveSearchHistory(1007, search)
        // Runs the same listing request as getKpiPersonList, with the search text added and a
        // fixed first page.
        val paramsHash = HashMap<String, String>()
        val arr = date.split("-")
        // Uses the same two-part period check as getKpiPersonList, and fails in the same way
        // before any request.
        if (arr.size != 2) {
            callback.onFailure("季度周期格式错误")
            return
        }else{
            var type = UserSharedPreferences.getInt("kpi_manager_permission", 0)
            val types = if(kpiRole.supervisor){
                "team_leader"
            }else{
                "dept_manager"
            }
            // Only the first page of 100 matches is asked for, so a search with more hits returns
            // just those 100.
            paramsHash["page"] = "1"
            paramsHash["perPage"] = "100"
            paramsHash["year"] = arr[0]
            paramsHash["quarter"] = arr[1]
            paramsHash["id"] = deptId
            paramsHash["type"] = types
            // The search text is sent unchanged, and an empty string is sent as an empty "search"
            // value.
            paramsHash["search"] = search
            AppCompatRepository.get()
                .url("https://hr.portal.example/kpi/v1/staff/list")
                .params(paramsHash)
                .build()
                .execute(object : AppCompatListCallback<KpiPersonListBean>() {
                    // Reads the reply with the same code-1 rule as the unfiltered list.
                    override fun onComplete(response: KpiPersonListBean?, compatMsgBean:CompatMsgBean?) {
                        if (response != null ){
                            if (response.code == 1){
                                callback.onSuccess(response)
                            }else{
                                callback.onFailure(response.info.toString())
                            }
                        }else if(compatMsgBean != null) {
                            callback.onFailure(compatMsgBean.info)
                        }else{
                            callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error))
                        }
                    }

                    // Network errors use the load-failure message, as in getKpiPersonList.
                    override fun onError(call: Call?, e: Exception?, id: Int) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure))
                    }
                })
        }
    }



    /**
     * 部门绩效总览列表
     */
    override fun getDepartList(date: String, businessId: String, deptId: String, callback: AppCallback<KpiDepartListBean>) {
        // Loads the department overview list. Empty business and date values are left out, so with
        // both empty the request carries no query parameters.
        val params = HashMap<String, String>()
        if (businessId != ""){
            params["bus"] = businessId
        }
        if (date != ""){
            params["date"] = date
        }
        // GET request. The filters travel as query values built from the map above.
        AppCompatRepository.get()
            .url("https://hr.portal.example/kpi/v1/org/getList")
            .params(params)
            .build()
            .execute(object :AppCompatListCallback<KpiDepartListBean>(){
                // Transport errors use the load-failure string, not the format-error string.
                override fun onError(call: Call?, e: Exception?, id: Int) {
                    callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure))
                }
                // Same reply rule as the other list requests: code 1 passes, any other code fails
                // with its info, and a null body falls back to the envelope.
                override fun onComplete(response: KpiDepartListBean?, compatMsgBean: CompatMsgBean?) {
                    if (response != null ){
                        if (response.code == 1){
                            callback.onSuccess(response)
                        }else{
                            callback.onFailure(response.info.toString())
                        }
                    }else if(compatMsgBean != null) {
                        callback.onFailure(compatMsgBean.info)
                    }else{
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error))
                    }
                }
            })
    }

    /**
     * 部门绩效考核搜索
     */
    override fun searDepartList(date: String, businessId: String, search: String, callback: AppCallback<KpiDepartListBean>) {
        // Department search: the same filtering rules as getDepartList, plus the search text.
        val params = HashMap<String, String>()
        // "search" is always sent, even when empty, while "bus" and "date" are only sent when
        // non-empty.
        params["search"] = search
        if (businessId != ""){
            params["bus"] = businessId
        }
        if (date != ""){
            params["date"] = date
        }
        AppCompatRepository.get()
            .url("https://hr.portal.example/kpi/dept/list")
            .params(params)
            .build()
            .execute(object :AppCompatListCallback<KpiDepartListBean>(){
                // A failed transport is reported with the load-failure string.
                override fun onError(call: Call?, e: Exception?, id: Int) {
                    callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure))
                }
                // Follows the shared code-1 rule for parsed replies.
                override fun onComplete(response: KpiDepartListBean?, compatMsgBean: CompatMsgBean?) {
                    if (response != null ){
                        if (response.code == 1){
                            callback.onSuccess(response)
                        }else{
                            callback.onFailure(response.info.toString())
                        }
                    }else if(compatMsgBean != null) {
                        callback.onFailure(compatMsgBean.info)
                    }else{
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error))
                    }
                }
            })
    }

    /**
     * 获取部门考核时间表
     */
    override fun getDepartConfig(callback: AppCallback<KpiDepartConfig>) {
        // A new config object is made on each call and passed down the chain. Each stage fills its
        // own field, and the same instance reaches the caller.
        val kpiDepartConfig = KpiDepartConfig()
        AppCompatRepository.get()
            .url("https://hr.portal.example/kpi/v1/org/getDateList")
            .build()
            .execute(object :AppCompatListCallback<KpiDepartConfigDate>(){
                // No response code is checked at this stage. A parsed body counts as usable if its
                // info list is not empty.
                override fun onComplete(response: KpiDepartConfigDate?, compatMsgBean: CompatMsgBean?) {
                    if (response != null){
                        kpiDepartConfig.kpiDepartConfigDate  = response;
                        val kpiDepartConfigDate = kpiDepartConfig.kpiDepartConfigDate
                        // For example, an info list of size 0 ends the chain here with the
                        // app_empty message, and the business request below is never sent.
                        if (kpiDepartConfigDate.info.size > 0){
                            // Hands the partly filled config and the caller's callback to the next
                            // stage. onSuccess is called from there, not here.
                            getKpiConfigBusiness(kpiDepartConfig,callback)
                        }else{
                            callback.onFailure(AppCompatRepository.getString(R.string.app_empty))
                        }
                    }else{
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error))
                    }
                }

                // Network errors at this stage are reported with the format-error string rather
                // than the load-failure string.
                override fun onError(call: Call?, e: Exception?, id: Int) {
                    callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error))
                }
            })

    }
    /**
     * 获取部门考核时间表 BOSS
     */
    override fun getProSet(callback: AppCallback<KpiNewDepartConfigDateBOSS>) {
        // Loads the setting that the next lines also keep in KpiDepartConfigBOSS's shared field.
        AppCompatRepository.get()
                .url("https://hr.portal.example/kpi/v1/org/getProSet")
                .build()
                .execute(object :AppCompatListCallback<KpiNewDepartConfigDateBOSS>(){

                    // A transport error is reported with the format-error string.
                    override fun onError(call: Call?, e: Exception?, id: Int) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error))
                    }

                    override fun onComplete(response: KpiNewDepartConfigDateBOSS?, compatMsgBean: CompatMsgBean?) {
                        if (response != null){
                            if (response.code == 1){
                                // The shared field is set before the callback runs, so code
                                // reached from onSuccess already sees the new reply there.
                                KpiDepartConfigBOSS.kpiNewDepartConfigDateBOSS = null
                                KpiDepartConfigBOSS.kpiNewDepartConfigDateBOSS = response
                                callback.onSuccess(response)
                            }else{
                                // A reply with any code other than 1 leaves the shared field
                                // holding its earlier value.
                                callback.onFailure(response.info.toString())
                            }
                        }
                    }
                })

    }
    /**
     * 时间列表
     */
    override fun getPersonConfig(type: String, callback: AppCallback<KpiDepartConfig>) {
        // Only kpiNewDepartConfigDate is filled. The other fields of this KpiDepartConfig stay as
        // the constructor left them, because no further stage runs.
        val kpiDepartConfig = KpiDepartConfig()
        AppCompatRepository.get()
            .url("https://hr.portal.example/kpi/v1/staff/set")
            .addParam("type", type)
            .build()
            .execute(object :AppCompatListCallback<KpiNewDepartConfigDate>(){
                // Success needs a parsed body with at least one info entry. The code is not
                // checked, and an empty list gives the app_empty message.
                override fun onComplete(response: KpiNewDepartConfigDate?, compatMsgBean: CompatMsgBean?) {
                    if (response != null){
                        kpiDepartConfig.kpiNewDepartConfigDate  = response;
                        val kpiNewDepartConfigDate = kpiDepartConfig.kpiNewDepartConfigDate
                        if (kpiNewDepartConfigDate.info.size > 0){
                            callback.onSuccess(kpiDepartConfig)
                        }else{
                            callback.onFailure(AppCompatRepository.getString(R.string.app_empty))
                        }
                    }else{
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error))
                    }
                }

                // A failed transport is reported with the format-error string.
                override fun onError(call: Call?, e: Exception?, id: Int) {
                    callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error))
                }
            })
    }

    /**
     * 获取部门列表
     */
    private fun getKpiConfigDeptTeam(kpiDepartConfig : KpiDepartConfig ,callback: AppCallback<KpiDepartConfig>){
        AppCompatRepository.get()
            .url("https://hr.portal.example/kpi/staff/dept_team")
            .build()
            .execute(object : AppCompatListCallback<KpiDepartConfigDepart>(){
                override fun onError(call: Call?, e: Exception?, id: Int) {
                    callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error))
                }
                override fun onComplete(response: KpiDepartConfigDepart?, compatMsgBean: CompatMsgBean?) {
                    if (response != null){
                        kpiDepartConfig.kpiDepartConfigDepart = response
                        callback.onSuccess(kpiDepartConfig)
                    }else{
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error))
                    }
                }
            })
    }
    /**
     * 获取业务数据列表
     */
    private fun getKpiConfigBusiness(kpiDepartConfig : KpiDepartConfig,callback: AppCallback<KpiDepartConfig>){
        // Second stage of getDepartConfig. It runs only after the date list arrived with entries,
        // and it completes the caller's request.
        AppCompatRepository.get()
            .url("https://hr.portal.example/kpi/v1/org/getRoleArr")
            .build()
            .execute(object : AppCompatListCallback<KpiDepartConfigBusiness>(){
                // A transport error ends the whole chain, and the date list already stored in the
                // config is not passed to the caller.
                override fun onError(call: Call?, e: Exception?, id: Int) {
                    callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error))
                }
                override fun onComplete(response: KpiDepartConfigBusiness?, compatMsgBean: CompatMsgBean?) {
                    // The try keeps an exception raised while reading the reply inside this
                    // callback and turns it into the caller's onFailure.
                    try {
                        if (response != null){
                            kpiDepartConfig.kpiDepartConfigBusiness  = response
                            val  kpiDepartConfigBusiness = kpiDepartConfig.kpiDepartConfigBusiness
                            // This stage accepts an empty but non-null info, unlike the date
                            // stage, which needs at least one entry.
                            if(kpiDepartConfigBusiness.info != null ){
                                // The config now holds both the date list and the business data,
                                // and it is delivered as one result.
                                callback.onSuccess(kpiDepartConfig)
                            }else{
                                callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error))
                            }
                        }else{
                            callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error))
                        }
                    }catch (ex:Exception){
                        ex.printStackTrace()
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error))
                    }
                }
            })
    }
    /**
     * 获取部门列表
     */
    private fun getKpiConfigDept(business:String,kpiDepartConfig : KpiDepartConfig,callback: AppCallback<KpiDepartConfig>){
        AppCompatRepository.get()
            .url("https://hr.portal.example/kpi/dept/deptlist")
            .addParam("bus",business)
            .build()
            .execute(object : AppCompatListCallback<KpiDepartConfigDepart>(){
                override fun onComplete(response: KpiDepartConfigDepart?, compatMsgBean: CompatMsgBean?) {
                    if (response != null){
                        kpiDepartConfig.kpiDepartConfigDepart = response
                        callback.onSuccess(kpiDepartConfig)
                    }else {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error))
                    }
                }

                override fun onError(call: Call?, e: Exception?, id: Int) {
                    callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error))
                }
            })
    }


    /**
     * 部门绩效考核详情
     */
    override fun getDeptDetail(id: Int, date: String, callback: AppCallback<KpiDepartDetailBean>) {
        // Loads one department's KPI detail. "id" is always sent, while "date" is sent only when
        // it is non-empty.
        val paramsHash = HashMap<String, String>()
        paramsHash["id"] = id.toString()
        if (date != ""){
            paramsHash["date"] = date
        }
        AppCompatRepository.get()
            .url("https://hr.portal.example/kpi/v1/org/getDetailById")
            .params(paramsHash).build()
            .execute(object : AppCompatListCallback<KpiDepartDetailBean>(){
                // Uses the shared code-1 reply rule.
                override fun onComplete(response: KpiDepartDetailBean?, compatMsgBean: CompatMsgBean?) {
                    if (response!= null){
                        if (response.code == 1 ){
                            callback.onSuccess(response)
                        }else{
                            callback.onFailure(response.info.toString())
                        }
                    }else if(compatMsgBean != null) {
                        callback.onFailure(compatMsgBean.info)
                    }else{
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error))
                    }
                }

                // Transport errors here use the format-error string.
                override fun onError(call: Call?, e: Exception?, id: Int) {
                    callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error))
                }
            })
    }

    /**
     * 保存部门考核详情
     */
    override fun saveDeptDetail(id:Int,jsonString:String, callback: AppCallback<CompatMsgBean>) {
        // Saves a department detail table as a draft. It posts to the same endpoint as
        // submitDeptDetail and auditDeptKpi, and only the "action" value and the fields sent tell
        // them apart.
        val params = HashMap<String, String>()
        params["id"] = id.toString()
        // If no token is stored, an empty "_token" is sent and the server decides the result.
        params["_token"] = UserSharedPreferences.getString("csrf_token","")
        params["action"] = "save"
        // The caller's JSON text is sent as one form field without being parsed or checked here.
        params["TABLE_DATA"] = jsonString
        AppCompatRepository.post()
            .url("https://hr.portal.example/kpi/v1/org/submitFlow")
            .params(params)
            .build()
            .execute(object : AppCompatListCallback<CompatMsgBean>(){
                override fun onError(call: Call?, e: Exception?, id: Int) {
                    callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error))
                }
                // A code-1 reply is passed on whole, so the caller can show its info.
                override fun onComplete(response: CompatMsgBean?, compatMsgBean: CompatMsgBean?) {
                    if (response != null) {
                        if (response.code ==1){
                            callback.onSuccess(response)
                        }else{
                            callback.onFailure(response.info.toString())
                        }
                    }else if(compatMsgBean != null) {
                        callback.onFailure(compatMsgBean.info)
                    }else{
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error))
                    }
                }
            })
    }


    /**
     * 提交部门考核详情
     */
    override fun submitDeptDetail(id: Int, jsonString: String, callback: AppCallback<CompatMsgBean>) {
        // Same request as saveDeptDetail except that "action" is "submit", which takes the table
        // forward instead of keeping it as a draft.
        val params = HashMap<String, String>()
        params["id"] = id.toString()
        params["action"] = "submit"
        params["TABLE_DATA"] = jsonString
        params["_token"] = UserSharedPreferences.getString("csrf_token","")
        AppCompatRepository.post()
            .url("https://hr.portal.example/kpi/v1/org/submitFlow")
            .params(params).build()
            .execute(object : AppCompatListCallback<CompatMsgBean>(){
                override fun onError(call: Call?, e: Exception?, id: Int) {
                    callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error))
                }
                // Reads the reply with the same code-1 rule as saving.
                override fun onComplete(response: CompatMsgBean?, compatMsgBean:CompatMsgBean?) {
                    if (response != null) {
                        if (response.code ==1){
                            callback.onSuccess(response)
                        }else{
                            callback.onFailure(response.info.toString())
                        }
                    }else if(compatMsgBean != null) {
                         callback.onFailure(compatMsgBean.info)
                    }else{
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error))
                    }
                }
            })
    }

    /**
     * 审核部门绩效
     */
    override fun auditDeptKpi(id: Int, isAgree: Boolean, content: String, rate: String, callback: AppCallback<CompatMsgBean>) {
        // Sends an approve or reject decision on a department's KPI. It also uses action "submit",
        // and the "isAgree" field separates it from a detail submission.
        val token = UserSharedPreferences.getString("csrf_token","")
        val params = HashMap<String, String>()
        params["_token"] = token
        params["id"] = id.toString()
        params["action"] = "submit"
        // Approval sends "y" and may carry a rating table. Rejection sends "n" and never sends a
        // rating table.
        if (isAgree){
            params["isAgree"] = "y"
            // An empty rate string leaves RATING_TABLE out instead of sending an empty value.
            if(rate.length != 0){
                params["RATING_TABLE"] = rate
            }
            params["REMARKS"] = content
        }else{
            // When rejecting, any rate the caller passed is ignored, and only the remarks go with
            // the decision.
            params["isAgree"] = "n"
            params["REMARKS"] = content
        }
        AppCompatRepository.post().url("https://hr.portal.example/kpi/v1/org/submitFlow").params(params)
            .build()
            .execute(object :AppCompatListCallback<CompatMsgBean>(){
                // Shared reply rule: code 1 succeeds, other codes fail with their info.
                override fun onComplete(response: CompatMsgBean?, compatMsgBean: CompatMsgBean?) {
                    if (response != null) {
                        if (response.code ==1){
                            callback.onSuccess(response)
                        }else{
                            callback.onFailure(response.info.toString())
                        }
                    }else if(compatMsgBean != null) {
                        callback.onFailure(compatMsgBean.info)
                    }else{
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error))
                    }
                }

                override fun onError(call: Call?, e: Exception?, id: Int) {
                    callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error))
                }

            })
    }

    /**
     * 获取个人绩效考核详情
     */
    override fun getPersonDetail(id: Int, year: Int, quarter: Int, search: String, state: String,teamID: String, callback: AppCallback<KpiPersonDetail>) {
        // Refreshes kpiRole so that the "type" sent below matches the stored role.
        getRoles()
        // The builder is kept in a variable so that the optional filters below can be added one at
        // a time before the request is built.
        val d = AppCompatRepository.get().url("https://hr.portal.example/kpi/v1/staff/detail")
        var permission = UserSharedPreferences.getInt("kpi_manager_permission",  0)
        val types = if(kpiRole.supervisor){
            "team_leader"
        }else{
            "dept_manager"
        }
        // Each of search, state and teamID is sent only when it is non-empty. An empty string
        // means "no filter".
        if ("" != search) {
            d.addParam("search", search)
        }
        if ("" != state) {
            d.addParam("state", state)
        }
        if ("" != teamID) {
            d.addParam("team_id", teamID)
        }
        d.addParam("type",types)
        // Adding "" to the converted number leaves the same text, so year 7 is sent as "7".
        d.addParam("year", year.toString() + "")
        d.addParam("quarter", quarter.toString() + "")
        // The chain goes on from the last addParam call, which returns the builder holding all the
        // parameters added before it.
        d.addParam("id", id.toString())
            .build()
            .execute(object : AppCompatListCallback<KpiPersonDetail>(){
                override fun onError(call: Call?, e: Exception?, id: Int) {
                    callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error))
                }

                // Applies the same code-1 rule as the other detail calls.
                override fun onComplete(response: KpiPersonDetail?, compatMsgBean: CompatMsgBean?) {
                    if (response != null) {
                        if (response.code ==1){
                            callback.onSuccess(response)
                        }else{
                            callback.onFailure(response.info.toString())
                        }
                    }else if(compatMsgBean != null) {
                        callback.onFailure(compatMsgBean.info)
                    }else{
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error))
                    }
                }
            })
    }

    /**
     * 获取个人目标列表
     */
    override fun getTargetList(dID: String, state: String, date: String, callback: AppCallback<KpiTargetListBean>) {
        // Loads the staff target list. The method's date argument never reaches the request.
        val paramsHash = HashMap<String, String>()
        getRoles()
        // State "1" and "2" are turned into the server's text labels. Any other value sends no
        // state filter.
        if (state == "1") {
            paramsHash["state"] = "未填写"
        }else if(state == "2"){
            paramsHash["state"] = "已填写"
        }
        var permission = UserSharedPreferences.getInt("kpi_manager_permission",  0)
        // Permission 3 or 34 sends action "m" with the id as "dID", and permission 2 sends action
        // "s" with it as "tID". Any other value, including the default 0, sends neither, so the id
        // is dropped.
        when (permission) {
            3,34 -> {
                paramsHash["action"] = "m"
                paramsHash["dID"] = dID
            }
            2 -> {
                paramsHash["action"] = "s"
                paramsHash["tID"] = dID
            }
        }
        AppCompatRepository.get()
            .url("https://hr.portal.example/kpi/staff/target/list")
            .params(paramsHash)
            .build()
            .execute(object : AppCompatListCallback<KpiTargetListBean>() {
                // Follows the shared code-1 reply rule.
                override fun onComplete(response: KpiTargetListBean?, compatMsgBean:CompatMsgBean?) {
                    if (response != null ){
                        if (response.code == 1){
                            callback.onSuccess(response)
                        }else{
                            callback.onFailure(response.info.toString())
                        }
                    }else if(compatMsgBean != null) {
                        callback.onFailure(compatMsgBean.info)
                    }else{
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error))
                    }
                }
                // Network failure is reported with the load-failure string.
                override fun onError(call: Call?, e: Exception?, id: Int) {
                    callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure))
                }
            })
    }

    /**
     * 搜索个人目标列表
     */
    override fun searchTarget(dID: String, date: String, search: String, callback: AppCallback<KpiTargetListBean>) {
        // The search text is saved in history under key 1004 before the request is sent, whatever
        // its result turns out to be.
        BusinessDataSource().saveSearchHistory(1004, search)
        val paramsHash = HashMap<String, String>()
        // The search text goes out as "staff", not "search" as in the person search.
        paramsHash["staff"] = search
        var permission = UserSharedPreferences.getInt("kpi_manager_permission",  0)
        // Maps the permission value to action and id exactly as getTargetList does.
        when (permission) {
            3,34 -> {
                paramsHash["action"] = "m"
                paramsHash["dID"] = dID
            }
            2 -> {
                paramsHash["action"] = "s"
                paramsHash["tID"] = dID
            }
        }
        AppCompatRepository.get()
            .url("https://hr.portal.example/kpi/staff/target/list")
            .params(paramsHash)
            .build()
            .execute(object : AppCompatListCallback<KpiTargetListBean>() {
                // Reads the reply with the same code-1 rule as getTargetList.
                override fun onComplete(response: KpiTargetListBean?, compatMsgBean: CompatMsgBean?) {
                    if (response != null ){
                        if ( response.code == 1){
                            callback.onSuccess(response)
                        }else{
                            callback.onFailure(response.info.toString())
                        }
                    }else if(compatMsgBean != null) {
                        callback.onFailure(compatMsgBean.info)
                    }else{
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error))
                    }
                }
                override fun onError(call: Call?, e: Exception?, id: Int) {
                    callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure))
                }
            })
    }

    /**
     * 目标沟通表封顶封底
     */
    override fun getPersonLimit(id: String, date: String, callback: AppCallback<KpiPersonLimit>) {
        // Loads the cap and floor percentages for one quarter, using the same period format and
        // role type as the scoring list.
        val paramsHash = HashMap<String, String>()
        getRoles()
        val arr = date.split("-")
        // The check is the reverse of the other period methods: the request is built only when the
        // period has exactly two parts, and anything else goes to the else branch at the end.
        if (arr.size == 2) {
            var permission = UserSharedPreferences.getInt("kpi_manager_permission",  0)
            val types = if(kpiRole.supervisor){
                "team_leader"
            }else{
                "dept_manager"
            }
            // "type" comes from kpiRole, which getRoles refreshed just above.
            paramsHash["type"] = types
            paramsHash["year"] = arr[0]
            paramsHash["quarter"] = arr[1]
            paramsHash["id"] = id
            AppCompatRepository.get()
                .url("https://hr.portal.example/kpi/v1/staff/percent")
                .params(paramsHash).build()
                .execute(object :AppCompatListCallback<KpiPersonLimit>(){
                    // A parsed reply with code 1 succeeds, and any other code fails with its info.
                    override fun onComplete(response: KpiPersonLimit?, compatMsgBean: CompatMsgBean?) {
                        if (response != null){
                            if(response.code == 1){
                                callback.onSuccess(response)
                            }else{
                                callback.onFailure(response.info.toString())
                            }
                        }else if(compatMsgBean != null) {
                            callback.onFailure(compatMsgBean.info)
                        }else{
                            callback.onSuccess(response)
                        }
                    }
                    override fun onError(call: Call?, e: Exception?, id: Int) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure))
                    }
                })
        } else {
            // A malformed period fails with the same fixed message the scoring list uses, and no
            // request is made.
            callback.onFailure("季度周期格式错误")
            return
        }
    }

    /**
     * 个人绩效评分保存
 */
    override fun savePersonEva(id: Int, score: String, callback: AppCallback<CompatMsgBean>) {
        // Saves one staff score. getRoles runs first so that the role "type" matches the stored
        // user.
        getRoles()
        var permission = UserSharedPreferences.getInt("kpi_manager_permission",  0)
        val types = if(kpiRole.supervisor){
            "team_leader"
        }else{
            "dept_manager"
        }
        // POST with form fields added one by one. The score string is sent as the caller gave it,
        // without a format check here.
        AppCompatRepository.post()
            .url("https://hr.portal.example/kpi/v1/staff/handle")
            .addParam("id",id.toString())
            .addParam("action","rating")
            .addParam("score",score)
            .addParam("type",types)
            .addParam("_token", UserSharedPreferences.getString("csrf_token",""))
            .build().execute(object : AppCompatListCallback<CompatMsgBean>() {
                // Shared reply rule for write calls.
                override fun onComplete(response: CompatMsgBean?, compatMsgBean: CompatMsgBean?) {
                    if (response != null) {
                        if (response.code == 1){
                            callback.onSuccess(response)
                        }else{
                            callback.onFailure(response.info.toString())
                        }
                    }else if(compatMsgBean != null) {
                        callback.onFailure(compatMsgBean.info)
                    }else{
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error))
                    }
                }
                override fun onError(call: Call?, e: Exception?, id: Int) {
                    callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure))
                }
            })
    }

    /**
     * Confirms the ratings for a quarter. It posts to the same endpoint as savePersonEva with
     * action "sureRating", and sends dId as "id".
     */
    override fun submitPersonEva(id: Int, dId:String, quarter: Int, year: Int, callback: AppCallback<CompatMsgBean>) {
        getRoles()
        var permission = UserSharedPreferences.getInt("kpi_manager_permission",  0)
        // This call uses the short type names "team" and "dept", unlike the "team_leader" and
        // "dept_manager" values that the other role-based calls send.
        val types = if(kpiRole.supervisor){
            "team"
        }else{
            "dept"
        }
        AppCompatRepository.post()
            .url("https://hr.portal.example/kpi/v1/staff/handle")
            .addParam("id",dId)
            .addParam("action","sureRating")
            .addParam("quarter",quarter.toString()+"")
            .addParam("year",year.toString()+"")
            .addParam("type",types)
            .addParam("_token", UserSharedPreferences.getString("csrf_token",""))
            .build().execute(object : AppCompatListCallback<CompatMsgBean>() {
                // A code-1 reply is passed to onSuccess, and anything else becomes a failure
                // message.
                override fun onComplete(response: CompatMsgBean?, compatMsgBean: CompatMsgBean?) {
                    if (response != null) {
                        if (response.code == 1){
                            callback.onSuccess(response)
                        }else{
                            callback.onFailure(response.info.toString())
                        }
                    }else if(compatMsgBean != null) {
                        callback.onFailure(compatMsgBean.info)
                    }else{
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error))
                    }
                }
                override fun onError(call: Call?, e: Exception?, id: Int) {
                    callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure))
                }
            })
    }

    /**
     * 个人目标详情
     */
    override fun getTargetDetail(id: String, callback: AppCallback<KpiTargetDetailBean>) {
        // Loads one target's detail flow. "id" and action "target" are always sent.
        val paramsHash = HashMap<String, String>()
        paramsHash["id"] = id
        paramsHash["action"] = "target"
        var permission = UserSharedPreferences.getInt("kpi_manager_permission",  0)
        // Permission 3 or 34 sends role "m" and permission 2 sends role "s". Any other value
        // leaves "role" out.
        when (permission) {
            3,34 -> {
                paramsHash["role"] = "m"
            }
            2 -> {
                paramsHash["role"] = "s"
            }
        }
        AppCompatRepository.get()
            .url("https://hr.portal.example/kpi/staff/flow")
            .params(paramsHash)
            .build()
            .execute(object : AppCompatListCallback<KpiTargetDetailBean>() {
                // Applies the shared code-1 rule.
                override fun onComplete(response: KpiTargetDetailBean?, compatMsgBean: CompatMsgBean?) {
                    if(response != null){
                        if(response.code == 1){
                            callback.onSuccess(response)
                        }else{
                            callback.onFailure(response.info.toString())
                        }
                    } else if (compatMsgBean != null){
                        callback.onFailure(compatMsgBean.info)
                    }else {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error))
                    }
                }
                override fun onError(call: Call?, e: Exception?, id: Int) {
                    callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure))
                }
            })
    }

    /**
     * 部门全部提交
     */
    override fun submitDepartAll(uid: String, date: String, callback: AppCallback<CompatMsgBean>) {
        // Submits every department in one request. Unlike getDepartList, "bus" and "date" are
        // always sent, even when empty, and they go as query parameters on a GET.
        AppCompatRepository.get()
            .url("https://hr.portal.example/kpi/v1/org/batchSubmit")
            .addParam("bus",uid)
            .addParam("date",date)
            .build()
            .execute(object : AppCompatListCallback<CompatMsgBean>() {
                // Same code-1 reply rule as the single submissions.
                override fun onComplete(response: CompatMsgBean?, compatMsgBean: CompatMsgBean?) {
                    if (response != null) {
                        if (response.code == 1){
                            callback.onSuccess(response)
                        }else{
                            callback.onFailure(response.info.toString())
                        }
                    }else if(compatMsgBean != null) {
                        callback.onFailure(compatMsgBean.info)
                    }else{
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error))
                    }
                }
                // Transport errors use the load-failure string.
                override fun onError(call: Call?, e: Exception?, id: Int) {
                    callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure))
                }
            })
    }

}
