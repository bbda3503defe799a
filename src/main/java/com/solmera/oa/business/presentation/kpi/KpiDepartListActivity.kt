/*
 * Lists departments for the monthly KPI evaluation, with pull-to-refresh, a filter drawer on the
 * right side, and a bulk submit button for one permission level. loadDate keeps the chosen filter
 * in three fields, which the provider methods return whenever the list is requested. Results
 * arrive in processDeptComplete or processFailure, and both stop the refresh spinner. An EventBus
 * subscription is registered in onCreate and removed in onDestroy; it reloads the list when an
 * event with opt 1 is posted.
 */
package com.solmera.oa.business.presentation.kpi

import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.widget.DrawerLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.Gravity
import android.view.View

import com.solmera.data.shared.UserSharedPreferences
import com.solmera.oa.R
import com.solmera.oa.base.KnBaseActivity
import com.solmera.oa.business.adapter.KpiDepartListAdapter
import com.solmera.oa.business.contract.KpiDepartListContract
import com.solmera.oa.business.presentation.fragment.KpiFilterFragment
import com.solmera.oa.business.presenter.KpiDepartConfigPresenter
import com.solmera.oa.business.presenter.KpiDepartListPresenter
import com.solmera.oa.eventbus.KpiDeptEventBus
import com.solmera.widget.dialgo.DialogCallBack
import com.solmera.widget.dialgo.KnDialogPlus

import kotlinx.android.synthetic.main.activity_kpi_depart_depart.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Describe: 绩效月度评估-部门列表
 */

class KpiDepartListActivity : KnBaseActivity(), KpiDepartListContract.View, KpiDepartListAdapter.onItemClickListener {

    /**
     * Assigned only in setDepartPresenter. Every call goes through ?., so calls made before
     * assignment are skipped silently.
     */
    var mPresenter: KpiDepartListContract.Presenter? = null

    var adapter: KpiDepartListAdapter? = null

    var drawerLayout: DrawerLayout? = null

    // 业务线
    var businessId = ""

    // 评估月份
    var date = ""

    // 部门
    var deptId = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kpi_depart_depart)
        EventBus.getDefault().register(this)
        setTitle(getStrings(R.string.title_kpi_depart_eva))
        // The presenter object is not stored here, so mPresenter stays null until
        // setDepartPresenter is called.
        KpiDepartListPresenter(this)
        initView()
        setRightImage(getDrawables(R.drawable.i_svg_c_screen))
    }

    private fun initView() {
        drawerLayout = findViewById(R.id.mDrawerLayout) as DrawerLayout
        setOnRightClickListener(View.OnClickListener {
            drawerLayout?.openDrawer(Gravity.END)
        })
        mSwipeRefreshLayout.setColorSchemeResources(R.color.theme_color)
        val toolbarFragment = KpiFilterFragment()
        // The filter fragment goes into the end-side drawer pane and is given its own config
        // presenter.
        supportFragmentManager.beginTransaction().replace(R.id.mLayoutContentRight, toolbarFragment).commit()
        KpiDepartConfigPresenter(toolbarFragment)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        // The spinner is shown before any data arrives, and only processDeptComplete or
        // processFailure clears it.
        mSwipeRefreshLayout.isRefreshing = true
        mSwipeRefreshLayout.setOnRefreshListener { mPresenter?.getDepartList() }

        // 权限为5时显示一键提交
        val state = UserSharedPreferences.getInt("kpi_manager_permission", 0)
        if (state == 5) {
            mLayoutBottom.visibility = View.VISIBLE
            mLayoutBottom.setOnClickListener {
                KnDialogPlus().showDialog(this@KpiDepartListActivity, "提示", getStrings(R.string.dialog_kpi_dept_submit_all),
                        getStrings(R.string.dialog_confirm), getStrings(R.string.dialog_cancel),object:DialogCallBack{
                    override fun onClick(what : Int) {
                        // Only the positive button submits; cancel or any other what value does
                        // nothing.
                        if (what == DialogInterface.BUTTON_POSITIVE){
                            mPresenter?.submitAll()
                        }
                    }
                })
            }

        } else {
            mLayoutBottom.visibility = View.GONE
        }
    }


    override fun setDepartPresenter(presenter: KpiDepartListContract.Presenter) {
        this.mPresenter = presenter
    }


    /**
     * A new adapter is built for every result rather than updating the old one. Permission 3 uses
     * item_interview_stick as the header layout, and any other value, including the default 0,
     * uses item_interview_stick_vb. An empty result still sets the adapter and then shows the
     * empty view.
     */
    override fun processDeptComplete(data: ArrayList<KpiDepartListAdapter.KpiDepartSection>) {
        mSwipeRefreshLayout.isRefreshing = false
        // 按权限选择分组头布局
        val state = UserSharedPreferences.getInt("kpi_manager_permission", 0)
        if (state == 3) {
            adapter = KpiDepartListAdapter(R.layout.item_kpi_depart_list, R.layout.item_interview_stick, data, this)
        } else {
            adapter = KpiDepartListAdapter(R.layout.item_kpi_depart_list, R.layout.item_interview_stick_vb, data, this)
        }
        mRecyclerView.adapter = adapter
        if (data.size == 0) {
            this.showEmptyView()
        } else {
            this.dismissEmptyView()
        }
    }

    override fun processFailure(msg: String) {
        mSwipeRefreshLayout.isRefreshing = false
        showToast(msg)
    }

    /**
     * If the filter drawer is open, Back only closes it, and a second Back leaves the activity.
     */
    override fun onBackPressed() {
        if (drawerLayout != null) {
            if (drawerLayout!!.isDrawerOpen(Gravity.END)) {
                drawerLayout!!.closeDrawer(Gravity.END)
                return
            }
        }

        super.onBackPressed()
    }

    /**
     * The fields are set before the list is requested, so providerDate, providerBusinessId and
     * providerDeptId return the new filter during this reload.
     */
    fun loadDate(date: String, business: String, dept: String) {
        this.date = date
        this.businessId = business
        this.deptId = dept
        mSwipeRefreshLayout.isRefreshing = true
        mPresenter?.getDepartList()
    }

    /**
     * Stays an empty string until loadDate sets it; the same holds for date and deptId.
     */
    override fun providerBusinessId(): String {
        return businessId
    }

    override fun providerDate(): String {
        return date
    }

    override fun providerDeptId(): String {
        return deptId
    }

    override fun onItemClickListener(id: Int) {
        // Passes the current month filter along with the row id.
        KpiDepartDetailActivity.showClass(this, id, date)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in onCreate; without it the bus would keep a reference to the
        // destroyed activity and keep delivering events to it.
        EventBus.getDefault().unregister(this)
    }

    /**
     * After a successful bulk submit, shows a toast and reloads the list with the spinner on.
     */
    override fun submitAllComplete() {
        showToast("通过完成")
        mSwipeRefreshLayout.isRefreshing = true
        mPresenter?.getDepartList()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: KpiDeptEventBus) {
        // 刷新页面
        if (event.opt == 1) {
            // Other opt values are ignored, and this reload does not turn the spinner on.
            mPresenter?.getDepartList()
        }
    }

}
