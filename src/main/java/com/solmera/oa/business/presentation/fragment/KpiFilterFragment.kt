/*
 * Filter drawer for a KPI department list: it asks a presenter for filter options, turns the reply
 * into title, date and business-line rows in a three-column grid, and reports the chosen values
 * back to the host activity. Item clicks write only the pending fields ending in II, and the
 * confirm button copies them into the committed date, businessId and deptId before calling the
 * activity's loadDate. For users whose stored kpi_manager_permission is 5, choosing a date
 * rebuilds the business rows from the static KpiDepartConfigBOSS data for that date.
 */
package com.solmera.oa.business.presentation.fragment

import android.content.Context
import android.os.Bundle
import android.support.v4.widget.DrawerLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView

import com.solmera.data.model.bean.kpi.FilterEnum
import com.solmera.data.model.bean.kpi.FilterEnum.*
import com.solmera.data.model.bean.kpi.KpiDepartConfig
import com.solmera.data.model.bean.kpi.KpiDepartConfigBOSS
import com.solmera.data.model.bean.kpi.KpiNewDepartConfigDateBOSS
import com.solmera.data.shared.UserSharedPreferences
import com.solmera.oa.R
import com.solmera.oa.base.KnBaseFragment
import com.solmera.oa.business.adapter.KpiFilterAdapter
import com.solmera.oa.business.contract.IKpiDepartConfigContract
import com.solmera.oa.business.presentation.kpi.KpiDepartListActivity

class KpiFilterFragment : KnBaseFragment(), IKpiDepartConfigContract.View, KpiFilterAdapter.onItemClickListener, DrawerLayout.DrawerListener {

    var adapter: KpiFilterAdapter? = null
    private lateinit var mDrawerLayout: DrawerLayout
    private lateinit var mDrawerContent: FrameLayout
    var mPresenter: IKpiDepartConfigContract.Presenter? = null
    var kpiNewDepartConfigDateBOSS: KpiNewDepartConfigDateBOSS? = null

    /**
     * Last reply from processDeptComplete, kept after the rows are built.
     */
    private var kpiDepartConfig: KpiDepartConfig? = null
    /**
     * Set only in onAttach, and only when the host is a KpiDepartListActivity; every use below is
     * null-checked, so with another host the buttons do nothing beyond updating fields.
     */
    var parentActivity:KpiDepartListActivity? = null

    var date = ""
    var businessId = ""
    var deptId = ""//点击确认后，记录
    var dateII = ""
    var businessIdII = ""
    var deptIdII = ""//点击item获得

    /**
     * Rows the adapter displays; getSpanSize reads it by position, so it must stay the same list
     * the adapter was given.
     */
    private var items = ArrayList<KpiFilterAdapter.ItemEntity>()
    /**
     * Holds only the title and date rows, so onItemClickData can reset items to them before adding
     * the business rows for a new date.
     */
    private var itemNormals = ArrayList<KpiFilterAdapter.ItemEntity>()

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Passing a null root means the layout's own root layout params are not applied against a
        // parent.
        return inflater!!.inflate(R.layout.fragment_patrol_filter, null)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * Must run after the view exists, which is why onViewCreated calls it; if setConfigPresenter
     * has not run yet, the safe calls skip the config request and no rows are ever built.
     */
    fun initView() {
        mDrawerLayout = mActivity.findViewById(R.id.mDrawerLayout) as DrawerLayout
        mDrawerContent = mActivity.findViewById(R.id.mLayoutContentRight) as FrameLayout

        // Permission 5 asks for a different config set; processDeptComplete and onItemClickData
        // branch on the same stored value.
        if (UserSharedPreferences.getInt("kpi_manager_permission", 0) == 5) {
            mPresenter?.getProSet()
        } else {
            mPresenter?.getConfig()
        }

        //初始化recycleView
        val gridLayoutManager = GridLayoutManager(mActivity as Context, 3)
        view!!.findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = gridLayoutManager
        // Title and line rows take the full width of 3 spans and every other row takes 1, so a
        // title followed by 7 dates lays out as one full row, then rows of 3, 3 and 1.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                if (items[position].type == FILTER_TITLE || items[position].type == FILTER_LINE) {
                    return 3
                } else {
                    return 1
                }
            }
        }

        view!!.findViewById<Button>(R.id.mBtnConfirm).setOnClickListener {
            if (parentActivity != null && parentActivity!!.drawerLayout != null && parentActivity!!.drawerLayout!!.isDrawerOpen(Gravity.END)) {
                parentActivity!!.drawerLayout!!.closeDrawer(Gravity.END)
            }
            // Pending choices become committed only here; cancel closes the drawer without
            // copying, so the pending values stay and a later confirm still applies them.
            date = dateII
            businessId = businessIdII
            deptId = deptIdII
            parentActivity?.loadDate(date,businessId,deptId)
        }

        view!!.findViewById<Button>(R.id.mBtnCancel).setOnClickListener {
            if (parentActivity != null && parentActivity!!.drawerLayout != null && parentActivity!!.drawerLayout!!.isDrawerOpen(Gravity.END)) {
                parentActivity!!.drawerLayout!!.closeDrawer(Gravity.END)
            }
        }

        // Registers this fragment for drawer events; the four drawer callbacks below are all
        // empty.
        if (parentActivity != null && parentActivity!!.drawerLayout != null) {
            parentActivity!!.drawerLayout!!.addDrawerListener(this)
        }
    }

    /**
     * 查看更多周期
     */
    fun onMoreClick(type: FilterEnum, id: String, name: String) {
        when (type) {
            FILTER_DATE -> {

            }
            else -> {}
        }
    }

    override fun setConfigPresenter(presenter: IKpiDepartConfigContract.Presenter) {
        mPresenter = presenter
    }

    /**
     * Calls loadDate with the committed values first, then appends rows; everything is inside one
     * try, so an exception stops the build and leaves the adapter unset.
     */
    override fun processDeptComplete(config: KpiDepartConfig) {
        try {
            parentActivity?.loadDate(date,businessId,deptId)
            kpiDepartConfig = config
            view!!.findViewById<TextView>(R.id.mTextRefresh).visibility = View.GONE

            items.add(KpiFilterAdapter.ItemEntity(FILTER_TITLE, "季度周期"))
            itemNormals.add(KpiFilterAdapter.ItemEntity(FILTER_TITLE, "季度周期"))
            if (config.kpiDepartConfigDate != null && config.kpiDepartConfigDate.info != null && config.kpiDepartConfigDate.info.size > 0) {
                // A list longer than 8 is cut to its first 7 entries, while one of exactly 8 keeps
                // all 8; for example, 10 dates become 7.
                if (config.kpiDepartConfigDate.info.size > 8) {
                    config.kpiDepartConfigDate.info = config.kpiDepartConfigDate.info.subList(0, 7)
                }
                for (item in config.kpiDepartConfigDate.info) {
                    items.add(KpiFilterAdapter.ItemEntity(FILTER_DATE, kpiDepartConfigDate = item))
                    itemNormals.add(KpiFilterAdapter.ItemEntity(FILTER_DATE, kpiDepartConfigDate = item))
                }
            }

            when {
                UserSharedPreferences.getInt("kpi_manager_permission", 0) == 4 || UserSharedPreferences.getInt("kpi_manager_permission", 0) == 34 -> {
                }

                UserSharedPreferences.getInt("kpi_manager_permission", 0) == 5 -> {
                    try {
                        //默认将时间进行传递
                        onItemClickData(config.kpiDepartConfigDate.info.get(0).value)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                config.kpiDepartConfigBusiness != null && config.kpiDepartConfigBusiness.info != null && config.kpiDepartConfigBusiness.info.OWN_BUS != null && config.kpiDepartConfigBusiness.info.OWN_BUS.size > 0 -> {
                    items.add(KpiFilterAdapter.ItemEntity(FILTER_TITLE, "业务线选择"))
                    for (item in config.kpiDepartConfigBusiness.info.OWN_BUS) {
                        items.add(KpiFilterAdapter.ItemEntity(FILTER_BUSINESS, kpiDepartConfigBusiness = item))
                    }
                }

            }

            adapter = KpiFilterAdapter(mActivity, items, this)
            view!!.findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDrawerStateChanged(newState: Int) {

    }

    override fun onDrawerSlide(drawerView: View?, slideOffset: Float) {

    }

    override fun onDrawerClosed(drawerView: View?) {
    }

    override fun onDrawerOpened(drawerView: View?) {

    }

    /**
     * Has an effect only for permission 5, and an empty key leaves the rows as they are.
     */
    fun onItemClickData(key: String) {
        if (UserSharedPreferences.getInt("kpi_manager_permission", 0) == 5) {
            try {
                if (!TextUtils.isEmpty(key)) {
                    var kk = key
                    // keys are looked up in the "yyyyQn" form
                    if (!key.contains("Q")) {
                        // Inserts a Q after the fifth character, so abcdefg becomes abcdeQfg; a
                        // key shorter than five characters throws and is caught below.
                        kk = key.substring(0, 5) + "Q" + key.subSequence(5, key.length)
                    }

                    // Resetting to itemNormals drops the business rows of the date chosen before,
                    // so rows never pile up across clicks.
                    items.clear()
                    items.addAll(itemNormals)
                    if (KpiDepartConfigBOSS.kpiNewDepartConfigDateBOSS.info != null) {
                        KpiDepartConfigBOSS.kpiNewDepartConfigDateBOSS.info.containsKey(kk)
                        var infos = KpiDepartConfigBOSS.kpiNewDepartConfigDateBOSS.info.get(kk)
                        if (infos != null) {
                            if (infos.BUSINESS != null && infos.BUSINESS.size > 0) {
                                items.add(KpiFilterAdapter.ItemEntity(FILTER_TITLE, "业务线选择"))
                                for (item in infos.BUSINESS) {
                                    items.add(KpiFilterAdapter.ItemEntity(FILTER_BUSINESSBOSS, kpiDepartConfigBusinessBOSS = item))
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Runs outside the try, so the list refreshes even when the rebuild stopped partway.
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Only pending fields change here; business clicks do not rebuild any rows, while date clicks
     * also go through onItemClickData.
     */
    override fun onItemClick(type: FilterEnum, key: String) {
        when (type) {
            FILTER_DATE -> {
                dateII = key
                onItemClickData(key)
            }
            FILTER_BUSINESS -> {
                businessIdII = key
            }
            FILTER_BUSINESSBOSS -> {
                businessIdII = key
            }
            else -> {}
        }
    }

    /**
     * Sets both the committed and the pending copies, so a confirm before any click reloads with
     * these same values.
     */
    override fun initData(date: String, businessId: String, deptId: String) {
        this.date = date
        this.businessId = businessId
        this.deptId = deptId
        this.dateII = date
        this.businessIdII = businessId
        this.deptIdII = deptId
    }

    override fun processFailure(msg: String) {
        view!!.findViewById<TextView>(R.id.mTextRefresh).text = "加载失败，点击刷新"
        view!!.findViewById<TextView>(R.id.mTextRefresh).visibility = View.VISIBLE
        // The retry always calls getConfig, whatever the stored permission value is.
        view!!.findViewById<TextView>(R.id.mTextRefresh).setOnClickListener {
            mPresenter?.getConfig()
        }
        toast(msg)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is KpiDepartListActivity) {
            parentActivity = context
        }
    }

    companion object {
        val Fragment_Tag = "Filter_One"
    }

}
