/*
 * Shows one KPI target's details as a single list of cards. showClass starts the screen with an id
 * and a title in the intent extras, and onInitParams reads them back. onCreate builds the view,
 * creates the presenter and, once setTargetPresenter has supplied it, asks it for the details of
 * that id. The presenter answers through processTargetComplete, which turns the three target
 * sections into one card list for the adapter, or through processFailure, which shows a toast.
 */
package com.solmera.oa.business.presentation.kpi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager

import com.solmera.data.model.bean.kpi.KpiTargetDetailBean
import com.solmera.oa.R
import com.solmera.oa.base.KnBaseParamActivity
import com.solmera.oa.business.adapter.KpiTargetDetailAdapter
import com.solmera.oa.business.adapter.KpiTargetDetailAdapter.KpiTargetDetailCard
import com.solmera.oa.business.contract.KpiTargetDetailContract
import com.solmera.oa.business.presenter.KpiTargetDetailPresenter
import kotlinx.android.synthetic.main.activity_kpi_target_detail.*

class KpiTargetDetailActivity : KnBaseParamActivity(), KpiTargetDetailContract.View {

    companion object {
        /**
         * The extra keys here must match the ones read in onInitParams. The caller starts the
         * activity with no flags and no request code.
         */
        fun showClass(paramsActivity: Activity, id: String, mTitle: String) =
            Intent(paramsActivity, KpiTargetDetailActivity::class.java).apply {
                putExtra("id", id)
                putExtra("mTitle", mTitle)
            }.run {
                paramsActivity.startActivity(this)
            }
    }

    var mPresenter: KpiTargetDetailContract.Presenter? = null
    var id = ""
    var mTitle = ""
    val data = ArrayList<KpiTargetDetailCard>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kpi_target_detail)
        // Depends on onInitParams having filled mTitle before this point; otherwise the title is
        // empty.
        setTitle(mTitle)
        KpiTargetDetailPresenter(this)
        initView()
        // This is a safe call, so if no presenter has been set yet, no request is sent and the
        // list stays blank.
        mPresenter?.getTargetDetail(id)
    }

    override fun onInitParams(bundle: Bundle) {
        id = bundle.getString("id", "")
        // Falls back to the current mTitle, which is empty at first.
        mTitle = bundle.getString("mTitle", mTitle)
    }

    private fun initView() {
        mRecyclerView.layoutManager = LinearLayoutManager(this)
    }

    override fun setTargetPresenter(presenter: KpiTargetDetailContract.Presenter) {
        mPresenter = presenter
    }

    override fun processTargetComplete(items: KpiTargetDetailBean?) {
        // Cleared first so that a repeated result replaces the rows instead of adding to them.
        data.clear()
        // A missing items, info or target means nothing was submitted, so the empty view is shown
        // instead of cards.
        if (items == null || items.info == null || items.info?.target == null) {
            setEmptyText("员工还未提交下季度目标")
            showEmptyView()
        } else {
            dismissEmptyView()
            // Type 1 is a section header, type 2 a numbered goal with sort starting at 1, and type
            // 3 plain text. Each section always shows its header, even with no entries. For
            // example, 2 pa, 1 tks and 0 dda entries give 3 + 2 + 1 = 6 rows.
            data.add(KpiTargetDetailCard(1, R.drawable.ic_kpi_dept_next_task, "下季度工作目标"))
            for (i in 0 until items.info.target.pa.size) {
                val content = items.info.target.pa[i]
                data.add(KpiTargetDetailCard(2, paBean = content, sort = i + 1))
            }

            data.add(KpiTargetDetailCard(1, R.drawable.ic_kpi_support, "下季度达成目标所需的支持"))
            for (i in 0 until items.info.target.tks.size) {
                val content = items.info.target.tks[i]
                data.add(KpiTargetDetailCard(3, content = content))
            }

            data.add(KpiTargetDetailCard(1, R.drawable.ic_kpi_target_add, "下季度发展方向与能力提升点"))
            for (i in 0 until items.info.target.dda.size) {
                val content = items.info.target.dda[i]
                data.add(KpiTargetDetailCard(3, content = content))
            }
            // A new adapter is built over the same list each time, so the view is rebuilt rather
            // than notified of changes.
            mRecyclerView.adapter = KpiTargetDetailAdapter(data)
        }
    }

    override fun processFailure(msg: String) {
        showToast(msg)
    }
}
