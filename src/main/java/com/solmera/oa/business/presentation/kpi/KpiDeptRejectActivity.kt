/*
 * Shows the return comments passed in by another screen. showClass packs the list as a
 * Serializable extra under the key rejects, and onInitParams reads it back under the same key.
 * onCreate then shows the list in a RecyclerView, or the empty view when nothing arrived.
 */
package com.solmera.oa.business.presentation.kpi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager

import com.solmera.data.model.bean.kpi.KpiDepartDetailBean
import com.solmera.oa.R
import com.solmera.oa.base.KnBaseParamActivity
import com.solmera.oa.business.adapter.KpiRejectAdapter

import kotlinx.android.synthetic.main.activity_kpi_dept_reject.*

import java.io.Serializable

/**
 * @描述：退回意见
 */
class KpiDeptRejectActivity : KnBaseParamActivity() {

    /**
     * Starts empty, so a missing extra leads to the empty view rather than a null list.
     */
    private var rejects: ArrayList<KpiDepartDetailBean.InfoBean.CommintsBean.RejectBean> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kpi_dept_reject)
        setTitle(getStrings(R.string.title_kpi_reject))
        mRecyclerView.layoutManager = LinearLayoutManager(this)

        // Uses whatever onInitParams has stored by this point; a list of zero items shows the
        // empty view and sets no adapter.
        if (rejects.size > 0){
            mRecyclerView.adapter = KpiRejectAdapter(rejects)
            dismissEmptyView()
        }else{
            showEmptyView()
        }

    }

    override fun onInitParams(bundle: Bundle) {
        // A missing extra keeps the empty default, and the unchecked cast assumes the value was
        // written by showClass.
        if (bundle.getSerializable("rejects") != null) {
            rejects = bundle.getSerializable("rejects") as ArrayList<KpiDepartDetailBean.InfoBean.CommintsBean.RejectBean>
        }
    }

    companion object {

        fun showClass(paramsActivity: Activity, rejects : ArrayList<KpiDepartDetailBean.InfoBean.CommintsBean.RejectBean>) {
            val intent = Intent(paramsActivity, KpiDeptRejectActivity::class.java)
            // This key must match the one read in onInitParams.
            intent.putExtra("rejects", rejects as Serializable)
            paramsActivity.startActivity(intent)
        }
    }


}
