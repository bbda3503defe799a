/*
 * Loads the KPI department configuration from a data source and prepares its default selections
 * for a view. The constructor creates a KpiDataSourceImp and registers itself with the view.
 * getConfig refreshes kpiRole from the saved login user JSON, requests the config, edits the
 * result according to a stored permission value, and then calls initData and processDeptComplete
 * on the view. getProSet requests a different settings object and, on success, runs getConfig
 * again and calls addAllBean on a static holder. Request failures go to processFailure; processing
 * errors in getConfig are also reported there, while those in getProSet are only printed.
 */
package com.solmera.oa.business.presenter

import android.text.TextUtils

import com.solmera.data.callback.AppCallback
import com.solmera.data.model.bean.kpi.KpiDepartConfig
import com.solmera.data.model.bean.kpi.KpiDepartConfigBOSS
import com.solmera.data.model.bean.kpi.KpiDepartConfigBusiness
import com.solmera.data.model.bean.kpi.KpiDepartConfigDate
import com.solmera.data.model.bean.kpi.KpiNewDepartConfigDateBOSS
import com.solmera.data.model.model.KpiRole
import com.solmera.data.model.model.User_info
import com.solmera.data.repository.datasource.business.IKpiDataSource
import com.solmera.data.repository.datasource.business.KpiDataSourceImp
import com.solmera.data.shared.UserSharedPreferences
import com.solmera.data.util.GsonSingle
import com.solmera.oa.business.contract.IKpiDepartConfigContract

class KpiDepartConfigPresenter(mView: IKpiDepartConfigContract.View) : IKpiDepartConfigContract.Presenter {
    val mView: IKpiDepartConfigContract.View? = mView
    val dataSource: IKpiDataSource?
    var kpiRole = KpiRole()

    init {
        this.dataSource = KpiDataSourceImp()
        mView.setConfigPresenter(this)
    }

    /**
     * Parses the saved login user JSON into User_info and copies special_priv.kpiRole only when
     * all of it is present, so an empty or partial record keeps the previous kpiRole (at first a
     * default KpiRole()); any parse exception is printed and swallowed.
     */
    private fun getRoles() {
        try {
            val user = UserSharedPreferences.getString(UserSharedPreferences.SPKEY_LOGIN_USERINFO, "")
            if (!TextUtils.isEmpty(user)) {
                val uu = GsonSingle.stringToObject(user, User_info::class.java) as User_info
                if (uu != null && uu.special_priv != null && uu.special_priv.kpiRole != null) {
                    kpiRole = uu.special_priv.kpiRole
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun start() {

    }

    override fun getConfig() {
        getRoles()
        if (dataSource != null) {
            dataSource.getDepartConfig(object : AppCallback<KpiDepartConfig>() {
                override fun onSuccess(data: KpiDepartConfig) {
                    try {
                        val permission = UserSharedPreferences.getInt("kpi_manager_permission", 0)
                        // Permission 3 prepends a literal-labelled date entry and picks the
                        // business id from the first OWN_BUS entry (also marking it checked), else
                        // the first OWN_ORG B_ID, else 0; e.g. a first OWN_BUS b_ID of 12 gives
                        // initData("", "12", "").
                        if (permission == 3) {
                            data.kpiDepartConfigDate.info.add(0, KpiDepartConfigDate.InfoBean("全部"))
                            var bId = 0
                            if (data.kpiDepartConfigBusiness.info.OWN_BUS != null && data.kpiDepartConfigBusiness.info.OWN_BUS.size > 0) {
                                bId = (data.kpiDepartConfigBusiness.info.OWN_BUS[0] as KpiDepartConfigBusiness.InfoBean).b_ID
                                (data.kpiDepartConfigBusiness.info.OWN_BUS[0] as KpiDepartConfigBusiness.InfoBean).isChecked = true
                            } else if (data.kpiDepartConfigBusiness.info.OWN_ORG != null && data.kpiDepartConfigBusiness.info.OWN_ORG.size > 0) {
                                bId = data.kpiDepartConfigBusiness.info.OWN_ORG[0].B_ID
                            }
                            mView?.initData("", bId.toString() + "", "")
                        } else {
                            (data.kpiDepartConfigDate.info[0] as KpiDepartConfigDate.InfoBean).isChecked = true
                            // Other permissions mark the first date entry checked, prepend a
                            // business entry with id 0 and pass only that date value to initData;
                            // an empty date list makes index 0 throw, which the catch below
                            // reports through processFailure.
                            data.kpiDepartConfigBusiness.info.OWN_BUS.add(0, KpiDepartConfigBusiness.InfoBean(0, "全部"))
                            mView?.initData((data.kpiDepartConfigDate.info[0] as KpiDepartConfigDate.InfoBean).value, "",
                                    "")
                        }

                        // The view receives the config with the prepended entries, after initData
                        // has already given it the initial filter values.
                        mView?.processDeptComplete(data)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        mView?.processFailure(e.message ?: e.toString())
                    }

                }

                override fun onFailure(data: String) {
                    mView?.processFailure(data)
                }
            })
        }

    }

    /**
     * Fetches the pro settings, then reloads the config.
     */
    override fun getProSet() {
        if (dataSource != null) {
            dataSource.getProSet(object : AppCallback<KpiNewDepartConfigDateBOSS>() {
                override fun onSuccess(data: KpiNewDepartConfigDateBOSS) {
                    try {
                        getConfig()
                        // getConfig only issues its own request, so this runs as soon as that call
                        // returns; an exception here is printed and never reaches processFailure.
                        KpiDepartConfigBOSS.kpiNewDepartConfigDateBOSS.addAllBean()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }

                override fun onFailure(data: String) {
                    mView?.processFailure(data)
                }
            })
        }
    }
}
