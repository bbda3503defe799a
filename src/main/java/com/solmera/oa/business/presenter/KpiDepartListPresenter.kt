/*
 * Builds the KPI department list for a sectioned adapter and submits all departments through a
 * data source. getDepartList and search read business id, date and department id from the view,
 * turn the escaped sentinel date into an empty filter, and refuse to request when permission 4, 5
 * or 34 has no date. Their callbacks read the stored permission again and group the returned items
 * into header and item sections, by year and quarter for permission 3 and by business name for 4,
 * 5 and 34. submitAll validates the date, shows a loading view, sends the submit request and
 * dismisses the loading view on either result.
 */
package com.solmera.oa.business.presenter

import android.text.TextUtils

import com.solmera.data.callback.AppCallback
import com.solmera.data.model.bean.CompatMsgBean
import com.solmera.data.model.bean.kpi.KpiDepartListBean
import com.solmera.data.model.model.KpiRole
import com.solmera.data.model.model.User_info
import com.solmera.data.repository.datasource.business.IKpiDataSource
import com.solmera.data.repository.datasource.business.KpiDataSourceImp
import com.solmera.data.shared.UserSharedPreferences
import com.solmera.data.util.GsonSingle
import com.solmera.oa.business.adapter.KpiDepartListAdapter
import com.solmera.oa.business.contract.KpiDepartListContract

import java.util.ArrayList

/**
 * The constructor creates a KpiDataSourceImp and registers this presenter with the view, so the
 * view holds it from construction on.
 */
class KpiDepartListPresenter(val mView: KpiDepartListContract.View) : KpiDepartListContract.Presenter {
    val dataSource: IKpiDataSource
    var kpiRole = KpiRole()

    init {
        this.dataSource = KpiDataSourceImp()
        mView.setDepartPresenter(this)
    }

    override fun start() {

    }

    /**
     * Reads the same saved login record as the config presenter; a missing, partial or unparsable
     * record leaves kpiRole unchanged, and exceptions are only printed.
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

    /**
     * Same flow as getDepartList, except the stored roles are not reloaded first and the list
     * comes from the department search with the search text.
     */
    override fun search(search: String) {

        val bid = mView.providerBusinessId()
        var date = mView.providerDate()
        val did = mView.providerDeptId()

        // The sentinel date means no date filter, so it is sent as an empty string.
        if (date == "\u5168\u90e8") {
            date = ""
        }

        // Permission values 4, 5 and 34 need a concrete date: the view gets the escaped message
        // and no request is made.
        if ((UserSharedPreferences.getInt("kpi_manager_permission", 0) === 4
                        || UserSharedPreferences.getInt("kpi_manager_permission", 0) === 5
                        || UserSharedPreferences.getInt("kpi_manager_permission", 0) === 34) && date == "") {
            mView.processFailure("\u8bf7\u9009\u62e9\u5b63\u5ea6")
            return
        }

        // The search text is passed where getDepartList passes the view's department id.
        dataSource.searDepartList(date, bid, search, object : AppCallback<KpiDepartListBean>() {
            override fun onSuccess(data: KpiDepartListBean) {
                var type: String? = ""
                val newData = ArrayList<KpiDepartListAdapter.KpiDepartSection>()
                val per = UserSharedPreferences.getInt("kpi_manager_permission", 0)
                // Items are grouped by adjacency: a header is added whenever the label changes, so
                // the response must already be ordered by that key or one label gets several
                // headers. E.g. pairs (Y,1), (Y,1), (Y,2) give header "Y-Q1", item, item, header
                // "Y-Q2", item.
                if (per == 3) {
                    // The first header is added before the loop; because type then equals the
                    // first item's label, the loop adds no second header for it.
                    if (type.equals("", ignoreCase = false)) {
                        if (data.info.size > 0) {
                            type = (data.info[0] as KpiDepartListBean.InfoBean).getYEAR().toString() + "-Q" + (data.info[0] as KpiDepartListBean.InfoBean).getQUARTER().toString()
                            newData.add(KpiDepartListAdapter.KpiDepartSection(true, type))
                        }
                    }
                    for (item in data.info) {
                        if (!type.equals(item.getYEAR().toString() + "-Q" + item.getQUARTER().toString(), ignoreCase = false)) {
                            type = item.getYEAR().toString() + "-Q" + item.getQUARTER().toString()
                            newData.add(KpiDepartListAdapter.KpiDepartSection(true, type))
                        }
                        newData.add(KpiDepartListAdapter.KpiDepartSection(item))
                    }
                } else if (per == 4 || per == 34 || per == 5) {
                    if (type.equals("", ignoreCase = false)) {
                        if (data.info.size > 0) {
                            type = (data.info[0] as KpiDepartListBean.InfoBean).b_NAME
                            newData.add(KpiDepartListAdapter.KpiDepartSection(true, type))
                        }
                    }
                    for (item in data.info) {
                        if (!type.equals(item.b_NAME, ignoreCase = false)) {
                            type = item.b_NAME
                            newData.add(KpiDepartListAdapter.KpiDepartSection(true, type))
                        }
                        newData.add(KpiDepartListAdapter.KpiDepartSection(item))
                    }
                }


                // Any other permission value leaves newData empty, and the view receives an empty
                // list.
                mView.processDeptComplete(newData)
            }

            override fun onFailure(data: String) {
                mView.processFailure(data)
            }
        })
    }


    override fun getDepartList() {
        // Unlike search, the stored role is refreshed before the request is built.
        getRoles()
        val bid = mView.providerBusinessId()
        var date = mView.providerDate()
        val did = mView.providerDeptId()

        if (date == "\u5168\u90e8") {
            date = ""
        }

        if ((UserSharedPreferences.getInt("kpi_manager_permission", 0) === 4
                        || UserSharedPreferences.getInt("kpi_manager_permission", 0) === 5
                        || UserSharedPreferences.getInt("kpi_manager_permission", 0) === 34) && date == "") {
            mView.processFailure("\u8bf7\u9009\u62e9\u5b63\u5ea6")
            return
        }

        // The view's department id is sent as the third filter; the callback's grouping matches
        // search's step for step.
        dataSource.getDepartList(date, bid, did, object : AppCallback<KpiDepartListBean>() {
            override fun onSuccess(data: KpiDepartListBean) {
                var type: String? = ""
                val newData = ArrayList<KpiDepartListAdapter.KpiDepartSection>()
                val per = UserSharedPreferences.getInt("kpi_manager_permission", 0)
                // Permission 3 groups by the "YEAR-QQUARTER" label, and 4, 5 and 34 by b_NAME,
                // exactly as in search.
                if (per == 3) {
                    if (type.equals("", ignoreCase = false)) {
                        if (data.info.size > 0) {
                            type = (data.info[0] as KpiDepartListBean.InfoBean).getYEAR().toString() + "-Q" + (data.info[0] as KpiDepartListBean.InfoBean).getQUARTER().toString()
                            newData.add(KpiDepartListAdapter.KpiDepartSection(true, type))
                        }
                    }
                    for (item in data.info) {
                        if (!type.equals(item.getYEAR().toString() + "-Q" + item.getQUARTER().toString(), ignoreCase = false)) {
                            type = item.getYEAR().toString() + "-Q" + item.getQUARTER().toString()
                            newData.add(KpiDepartListAdapter.KpiDepartSection(true, type))
                        }
                        newData.add(KpiDepartListAdapter.KpiDepartSection(item))
                    }
                } else if (per == 4 || per == 34 || per == 5) {
                    if (type.equals("", ignoreCase = false)) {
                        if (data.info.size > 0) {
                            type = (data.info[0] as KpiDepartListBean.InfoBean).b_NAME
                            newData.add(KpiDepartListAdapter.KpiDepartSection(true, type))
                        }
                    }
                    for (item in data.info) {
                        if (!type.equals(item.b_NAME, ignoreCase = false)) {
                            type = item.b_NAME
                            newData.add(KpiDepartListAdapter.KpiDepartSection(true, type))
                        }
                        newData.add(KpiDepartListAdapter.KpiDepartSection(item))
                    }
                }


                mView.processDeptComplete(newData)
            }

            override fun onFailure(data: String) {
                mView.processFailure(data)
            }
        })

    }

    override fun submitAll() {
        val date = mView.providerDate()
        val bid = mView.providerBusinessId()

        // Here the sentinel date is rejected for every permission, whereas the list methods turn
        // it into an empty filter.
        if (date == "\u5168\u90e8") {
            mView.processFailure("\u8bf7\u9009\u62e9\u5b63\u5ea6")
            return
        }

        mView.showLoadingView();
        // A sentinel business id is sent as an empty string; this call takes the business id
        // before the date, unlike the list requests.
        dataSource.submitDepartAll(if (bid == "\u5168\u90e8") "" else bid, date, object : AppCallback<CompatMsgBean>() {
            override fun onSuccess(data: CompatMsgBean) {
                // The loading view is dismissed on both outcomes before the result is reported, so
                // it cannot stay visible after a response.
                mView.dismissLoadingView();
                mView.submitAllComplete()
            }

            override fun onFailure(data: String) {
                mView.dismissLoadingView();
                mView.processFailure(data)
            }
        })
    }

}
