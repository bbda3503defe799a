/*
 * Lists KPI targets filtered by department and status, with a right-side drawer that holds the
 * filter fragment. onCreate sets the toolbar icons, creates the list presenter and wires up the
 * views. loadDate stores the department and status it is given and requests that list, so a later
 * pull-to-refresh repeats the same query. Results arrive through processTargetComplete or
 * processFailure, and both stop the refresh spinner. Tapping a row opens KpiTargetDetailActivity,
 * the search icon opens the search screen with the current department, and back closes the drawer
 * before leaving.
 */
package com.solmera.oa.business.presentation.kpi

import android.os.Bundle
import android.support.v4.view.GravityCompat
import android.support.v4.widget.DrawerLayout
import android.support.v7.widget.LinearLayoutManager

import com.solmera.data.model.bean.kpi.KpiTargetListBean
import com.solmera.oa.R
import com.solmera.oa.format_yyyy_Qq
import com.solmera.oa.business.adapter.KpiTargetAdapter
import com.solmera.oa.business.contract.KpiTargetListContract
import com.solmera.oa.business.presentation.fragment.KpiFilterPersonFragment
import com.solmera.oa.business.presenter.KpiPersonConfigPresenter
import com.solmera.oa.business.presenter.KpiTargetListPresenter
import kotlinx.android.synthetic.main.activity_kpi_target.*

class KpiTargetListActivity : KpiBaseActivity(), KpiTargetAdapter.onItemClickLister,
    KpiTargetListContract.View {

    var drawerLayout: DrawerLayout? = null

    // Hands the drawer to the base class; it stays null until initView finds it.
    override val drawerLayouts: DrawerLayout? get() =drawerLayout

    var mPresenter: KpiTargetListContract.Presenter? = null

    var deptId = ""

    var status = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kpi_target)
        setTitle(getStrings(R.string.title_kpi_target))
        setRightDrawableAndDrawable(
            getDrawables(R.drawable.i_svg_c_screen),
            getDrawables(R.drawable.ic_svg_search)
        )
        KpiTargetListPresenter(this)

        initView()
    }

    override fun loadDate(date: String, dept: String, status: Int, f: Boolean) {
        mSwipeRefreshLayout.isRefreshing = true
        deptId = dept
        // Kept as text because the refresh listener passes it straight to getTargetList. Before
        // any call to loadDate it is empty, so an early refresh sends empty status and department.
        this.status = "$status"
        mTextDate.text = date.format_yyyy_Qq()
        // Uses the same empty first argument as the refresh call, so the two requests differ only
        // in the stored values.
        mPresenter?.getTargetList("", status.toString(), deptId)
    }

    private fun initView() {
        drawerLayout = findViewById(R.id.drawerLayout) as DrawerLayout
        getRightImageView2().setOnClickListener {
            KpiTargetSearchActivity.showClass(this, "", deptId)
        }
        getRightImageView1().setOnClickListener {
            drawerLayout?.openDrawer(GravityCompat.END)
        }
        val fragmentLeft =
            KpiFilterPersonFragment.newInstance(KpiFilterPersonFragment.TYPE_TARGET)
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.mLayoutContentRight, fragmentLeft)
            .commit()
        // commit only schedules the transaction, so this presenter is created before the fragment
        // is necessarily added.
        KpiPersonConfigPresenter(fragmentLeft)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mSwipeRefreshLayout.setColorSchemeResources(R.color.theme_color)
        mSwipeRefreshLayout.setOnRefreshListener {
            mPresenter?.getTargetList("", status, deptId)
        }
        // The spinner starts on even though this method sends no request. It stops only when
        // processTargetComplete or processFailure runs.
        mSwipeRefreshLayout.isRefreshing = true
    }

    override fun onItemClick(id: String, title: String) {
        KpiTargetDetailActivity.showClass(this, id, title)
    }

    override fun setTargetPresenter(presenter: KpiTargetListContract.Presenter) {
        mPresenter = presenter
    }

    override fun processTargetComplete(data: KpiTargetListBean?) {
        mSwipeRefreshLayout.isRefreshing = false
        // A null value at any level, or an empty list, shows the empty view and leaves the
        // previous adapter in place.
        if (data == null || data.info == null || data.info?.list == null || data.info?.list?.size!! <= 0)
            showEmptyView()
        else {
            mRecyclerView.adapter = KpiTargetAdapter(data.info.list, this)
            dismissEmptyView()
        }
    }

    override fun processFailure(msg: String) {
        mSwipeRefreshLayout.isRefreshing = false
        showToast(msg)
    }

    override fun onBackPressed() {
        // Back first closes an open filter drawer; only when the drawer is closed does the
        // activity handle back as usual.
        if (this.drawerLayout != null && drawerLayout!!.isDrawerOpen(GravityCompat.END))
            drawerLayout!!.closeDrawer(GravityCompat.END)
        else
            super.onBackPressed()
    }
}
