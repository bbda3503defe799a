/*
 * Builds the KPI filter drawer, a three-column grid of period, status, business-line and
 * department choices, from the configuration the presenter loads. initView asks the presenter for
 * the configuration, and processDeptComplete receives it, fills the fixed rows and then the
 * business and department rows. Taps in onItemClick only stage values in the fields ending in II.
 * The confirm button copies them into date, status and deptId and asks the host activity to
 * reload. itemNormals keeps the rows that never change, so a period or business-line tap can
 * rebuild items from it.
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
import com.solmera.data.model.bean.kpi.KpiDepartConfig
import com.solmera.data.model.model.KpiRole
import com.solmera.data.model.model.User_info
import com.solmera.data.shared.UserSharedPreferences
import com.solmera.data.util.GsonSingle
import com.solmera.oa.R
import com.solmera.oa.base.KnBaseFragment
import com.solmera.oa.business.adapter.KpiNewFilterAdapter
import com.solmera.oa.business.contract.IKpiPersonConfigContract
import com.solmera.oa.business.custom.buildDepartStatus
import com.solmera.oa.business.custom.buildTargetStatus
import com.solmera.oa.business.presentation.kpi.KpiBaseActivity

class KpiFilterPersonFragment : KnBaseFragment(), IKpiPersonConfigContract.View,
		KpiNewFilterAdapter.onItemClickListener, DrawerLayout.DrawerListener {
	/**
	 * Set but never read here; the drawer is reached through parentActivity.drawerLayouts instead.
	 */
	private var mDrawerLayout: DrawerLayout? = null
	private var mDrawerContent: FrameLayout? = null
	private var kpiDepartConfig: KpiDepartConfig? = null
	override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?,
	                          savedInstanceState: Bundle?): View? {
		return inflater!!.inflate(R.layout.fragment_patrol_filter, null)
	}

	override fun setConfigPresenter(presenter: IKpiPersonConfigContract.Presenter) {
		mPresenter = presenter
	}

	override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		initView()
	}

	/**
	 * Builds the first filter state from the loaded configuration, then fills both item lists and
	 * attaches a new adapter. Any exception is printed and leaves the list as built so far.
	 */
	override fun processDeptComplete(config: KpiDepartConfig) {
		try {
			this.kpiDepartConfig = config
			try {
				// The first period and the first department of its first business line become the
				// starting filter. fDate remembers that period, so confirm can tell whether the
				// user moved away from it.
				date = this.kpiDepartConfig!!.kpiNewDepartConfigDate.info!![0].value
				deptId = "" + this.kpiDepartConfig!!.kpiNewDepartConfigDate.info!![
						0].ORG_SET!![0].CHILDREN!![0].ID
				fDate = date

				parentActivity?.loadDate(date, deptId, status, true)
			} catch (e: Exception) {
				e.printStackTrace()
			}


			// The retry label from processFailure is hidden once data has arrived.
			view!!.findViewById<TextView>(R.id.mTextRefresh).visibility = View.GONE

			items.add(KpiNewFilterAdapter.ItemEntity(FilterEnum.FILTER_TITLE, "季度周期"))
			itemNormals.add(KpiNewFilterAdapter.ItemEntity(FilterEnum.FILTER_TITLE, "季度周期"))
			if (config.kpiNewDepartConfigDate != null && config.
					kpiNewDepartConfigDate.info?.isNotEmpty() == true) {

				// Long period lists are cut down to the first eight entries
				if (config.kpiNewDepartConfigDate.info?.size!! > 9) {
					config.kpiNewDepartConfigDate.info =
							config.kpiNewDepartConfigDate.info!!.subList(0, 8)
				}
				// Department filters offer every period; other types offer only the first one.
				if (type == TYPE_DEPT) {
					config.kpiNewDepartConfigDate.info?.forEach {
						items.add(KpiNewFilterAdapter.ItemEntity(FilterEnum.FILTER_DATE, kpiNewDepartConfigDate = it))
						itemNormals.add(KpiNewFilterAdapter.ItemEntity(FilterEnum.FILTER_DATE, kpiNewDepartConfigDate = it))
					}
				} else {
					items.add(KpiNewFilterAdapter.ItemEntity(FilterEnum.FILTER_DATE, kpiNewDepartConfigDate =
					config.kpiNewDepartConfigDate.info!![0]))
					itemNormals.add(KpiNewFilterAdapter.ItemEntity(FilterEnum.FILTER_DATE, kpiNewDepartConfigDate =
					config.kpiNewDepartConfigDate.info!![0]))
				}
			}
			// The status labels come from buildDepartStatus or buildTargetStatus, chosen by type;
			// no status rows are added for other types.
			val statuses = ArrayList<StatusChecked>()

			if (type == TYPE_DEPT) {
				items.add(KpiNewFilterAdapter.ItemEntity(FilterEnum.FILTER_TITLE, "选择状态"))
				itemNormals.add(KpiNewFilterAdapter.ItemEntity(FilterEnum.FILTER_TITLE, "选择状态"))
				statuses.buildDepartStatus()
				statuses.forEach {
					items.add(KpiNewFilterAdapter.ItemEntity(FilterEnum.FILTER_STATUS, statusChecked = it))
					itemNormals.add(KpiNewFilterAdapter.ItemEntity(FilterEnum.FILTER_STATUS, statusChecked = it))
				}
			} else if (type == TYPE_TARGET) {
				items.add(KpiNewFilterAdapter.ItemEntity(FilterEnum.FILTER_TITLE, "选择状态"))
				itemNormals.add(KpiNewFilterAdapter.ItemEntity(FilterEnum.FILTER_TITLE, "选择状态"))
				statuses.buildTargetStatus()
				statuses.forEach {
					items.add(KpiNewFilterAdapter.ItemEntity(FilterEnum.FILTER_STATUS, statusChecked = it))
					itemNormals.add(KpiNewFilterAdapter.ItemEntity(FilterEnum.FILTER_STATUS, statusChecked = it))
				}
			}

			// The business-line heading is added only when the first period's first business line
			// has child departments, mirroring the check in addDepartItems.
			if (config.kpiNewDepartConfigDate.info?.isNotEmpty() == true) {
				if (config.kpiNewDepartConfigDate.info!![0].ORG_SET != null &&
						config.kpiNewDepartConfigDate.info!![0].ORG_SET?.isNotEmpty()!!) {
					if (config.kpiNewDepartConfigDate.info!![0].ORG_SET!![0].CHILDREN != null &&
							config.kpiNewDepartConfigDate.info!![0].ORG_SET!![0].CHILDREN!!.isNotEmpty()
							) {

						items.add(KpiNewFilterAdapter.ItemEntity(FilterEnum.FILTER_TITLE, "业务线选择"))
						itemNormals.add(KpiNewFilterAdapter.ItemEntity(FilterEnum.FILTER_TITLE, "业务线选择"))
					}
				}
			}

			// With (0, 0) the first period is used, and its first business line and that line's
			// first department start out checked.
			addBusinessItems(0, 0)
			addDepartItems(0, 0)

			adapter = KpiNewFilterAdapter(mActivity, items, this)
			view!!.findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	// Checks the business line with the given id (the first one when ids is 0) and lists all lines
	fun addBusinessItems(position: Int, ids: Int) {
		try {
			var idi = ids
			if (kpiDepartConfig!!.kpiNewDepartConfigDate != null && kpiDepartConfig!!.
					kpiNewDepartConfigDate.info?.isNotEmpty() == true) {
				if (kpiDepartConfig!!.kpiNewDepartConfigDate.info!![position].ORG_SET != null &&
						kpiDepartConfig!!.kpiNewDepartConfigDate.info!![position].ORG_SET?.isNotEmpty()!!) {
					var i = 0
					kpiDepartConfig!!.kpiNewDepartConfigDate.info!![position].ORG_SET!!.forEach {
						if (it.ID!= idi&&idi!=0){
							kpiDepartConfig!!.kpiNewDepartConfigDate.info!![position].ORG_SET!![i].isChecked=false
						}else{
							kpiDepartConfig!!.kpiNewDepartConfigDate.info!![position].ORG_SET!![i].isChecked=true
							idi=-1
						}
						items.add(KpiNewFilterAdapter.ItemEntity(FilterEnum.FILTER_BUSINESS, kpiNewORGConfigDate = it))
						i++
					}
				}
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	// Lists the departments of the business line with the given id (the first one when ids is 0)
	fun addDepartItems(position: Int, ids: Int) {
		try {
			if (kpiDepartConfig!!.kpiNewDepartConfigDate != null && kpiDepartConfig!!.
					kpiNewDepartConfigDate.info?.isNotEmpty() == true) {
				if (kpiDepartConfig!!.kpiNewDepartConfigDate.info!![position].ORG_SET != null &&
						kpiDepartConfig!!.kpiNewDepartConfigDate.info!![position].ORG_SET?.isNotEmpty()!!) {

					if (kpiDepartConfig!!.kpiNewDepartConfigDate.info!![0].ORG_SET != null &&
							kpiDepartConfig!!.kpiNewDepartConfigDate.info!![0].ORG_SET?.isNotEmpty()!!) {
						if (kpiDepartConfig!!.kpiNewDepartConfigDate.info!![0].ORG_SET!![0].CHILDREN != null &&
								kpiDepartConfig!!.kpiNewDepartConfigDate.info!![0].ORG_SET!![0].CHILDREN!!.isNotEmpty
								()) {
							items.add(KpiNewFilterAdapter.ItemEntity(FilterEnum.FILTER_TITLE, "部门选择"))
						}
					}
					var i = 0

					kpiDepartConfig!!.kpiNewDepartConfigDate.info!![position].ORG_SET!!.forEach {

						if (it.ID == ids || ids == 0) {
							kpiDepartConfig!!.kpiNewDepartConfigDate.info!![
									position].ORG_SET!![i].CHILDREN!![0].isChecked=true
							deptId = "" + kpiDepartConfig!!.kpiNewDepartConfigDate.info!![position].
									ORG_SET!![i].CHILDREN!![0].ID
							deptIdII=deptId
							it.CHILDREN!!.forEach {
								items.add(KpiNewFilterAdapter.ItemEntity(FilterEnum.FILTER_DEPART, kpiNewDetailConfigDate = it))
							}
							// forEach is inline, so this return leaves addDepartItems itself and
							// later business lines are not scanned.
							return
						}
						i++
					}
				}
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	override fun onDrawerStateChanged(newState: Int) {}
	override fun onDrawerSlide(drawerView: View?, slideOffset: Float) {}
	override fun onDrawerClosed(drawerView: View?) {}
	override fun onDrawerOpened(drawerView: View?) {}

	/**
	 * Handles a tap by staging the choice; nothing is applied until the confirm button is pressed.
	 */
	override fun onItemClick(type: FilterEnum, key: String, position: Int) {
		try {
			when (type) {
				FilterEnum.FILTER_DATE -> {
					dateII = key

					items.clear()
					items.addAll(itemNormals)
					// position - 1 skips the period heading at row 0, so the period tapped at row
					// 1 maps to info[0].
					addBusinessItems(position - 1, 0)
					addDepartItems(position - 1, 0)

				}
				FilterEnum.FILTER_BUSINESS -> {
					val iss=key.toInt()
					// return@forEach only moves on to the next line and does not stop the loop.
					// addDepartItems below then replaces deptIdII with the first department of the
					// matched line.
					kpiDepartConfig!!.kpiNewDepartConfigDate.info!![position].ORG_SET!!.forEach {
						if (it.ID==iss){
							deptIdII=""+it.ID
							return@forEach
						}
					}
					items.clear()
					items.addAll(itemNormals)
					// key must parse as an integer; a NumberFormatException is caught below and
					// printed.
					addBusinessItems(position, key.toInt())
					addDepartItems(position, key.toInt())
				}
				FilterEnum.FILTER_DEPART -> {
					deptIdII = key
				}
				FilterEnum.FILTER_STATUS -> {
					statusII = key.toInt()
				}
				else -> {
				}
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	override fun processFailure(msg: String) {
		view!!.findViewById<TextView>(R.id.mTextRefresh).text = "加载失败，点击刷新"
		view!!.findViewById<TextView>(R.id.mTextRefresh).visibility = View.VISIBLE
		// Tapping the label retries with the same role string in types.
		view!!.findViewById<TextView>(R.id.mTextRefresh).setOnClickListener { mPresenter?.getConfig(types) }
		toast(msg)
	}

	/**
	 * Injected through setConfigPresenter; if it is still null when initView runs, no
	 * configuration is requested.
	 */
	var mPresenter: IKpiPersonConfigContract.Presenter? = null
	/**
	 * date, deptId and status hold the applied filter, and the fields ending in II hold the staged
	 * one until confirm.
	 */
	var date: String = ""
	var deptId: String = ""
	var status: Int = 0
	var dateII: String = ""
	var deptIdII: String = ""
	var statusII: Int = 0
	var type: Int = 0
	var types: String = "team_leader"
	/**
	 * getRoles must run before showDeptEva, because showDeptEva picks types from the role that
	 * getRoles loads.
	 */
	fun initView() {
		getRoles()
		val permission=UserSharedPreferences.getInt("kpi_manager_permission",0)
		showDeptEva(permission)

		// type arrives through newInstance and decides which period and status rows
		// processDeptComplete builds.
		type = arguments.getInt("type", 0)
		mDrawerLayout = mActivity.findViewById(R.id.mDrawerLayout) as DrawerLayout
		mDrawerContent = mActivity.findViewById(R.id.mLayoutContentRight) as FrameLayout
		mPresenter?.getConfig(types)

		val mag = GridLayoutManager(mActivity, 3)
		view!!.findViewById<RecyclerView>(R.id.mRecyclerView).apply {
			layoutManager = mag
		}
		mag.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {

			// Headings and lines span all three columns, and every other row takes one cell. The
			// lookup reads items, so it must stay in step with the adapter's list.
			override fun getSpanSize(position: Int): Int = when (items[position].type) {
				FilterEnum.FILTER_TITLE, FilterEnum.FILTER_LINE -> 3
				else -> 1
			}
		}

		view!!.findViewById<Button>(R.id.mBtnConfirm).setOnClickListener {
			parentActivity?.drawerLayouts?.takeIf { it.isDrawerOpen(Gravity.END) }?.closeDrawer(Gravity.END)
			date = dateII
			status = statusII
			deptId = deptIdII
			// td is true only when the confirmed period equals the first one loaded.
			val td = date == fDate
			parentActivity?.loadDate(date, deptId, status, td)
		}

		// Closes the drawer without applying anything; staged values stay for the next time it
		// opens.
		view!!.findViewById<Button>(R.id.mBtnCancel).setOnClickListener {
			parentActivity?.drawerLayouts?.takeIf { it.isDrawerOpen(Gravity.END) }?.closeDrawer(Gravity.END)

		}


		parentActivity?.drawerLayouts?.addDrawerListener(this)
	}

	/**
	 * Sets the applied and staged filter to the given values and resets both statuses to 0.
	 */
	override fun initData(date: String, deptId: String) {
		this.date = date
		this.deptId = deptId

		status = 0
		dateII = date
		deptIdII = deptId
		statusII = 0
	}

	data class StatusChecked(var status: String,
	                         var id: Int,
	                         var isChecked: Boolean = false)

	companion object {
		val Fragment_Tag = "Filter_One"
		/**
		 * The type is boxed into the bundle and read back with getInt in initView.
		 */
		fun newInstance(type: Int): KpiFilterPersonFragment {
			val fragment = KpiFilterPersonFragment()
			val bundle = Bundle()
			bundle.putSerializable("type", type)
			fragment.arguments = bundle
			return fragment
		}

		val TYPE_DEPT = 1
		val TYPE_TARGET = 2
	}

	var adapter: KpiNewFilterAdapter? = null
	/**
	 * items is the list the adapter shows. itemNormals holds only the heading, period and status
	 * rows, and is copied back into items before business and department rows are rebuilt.
	 */
	private var items = ArrayList<KpiNewFilterAdapter.ItemEntity>()
	private var itemNormals = ArrayList<KpiNewFilterAdapter.ItemEntity>()
	var fDate = ""
	var kpiRole = KpiRole()

	/**
	 * Reads the stored login JSON; if it is empty, or the role is missing or fails to parse,
	 * kpiRole keeps its default value.
	 */
	private fun getRoles() {
		try {
			val userjson = UserSharedPreferences.getString(UserSharedPreferences.SPKEY_LOGIN_USERINFO, "")
			if (!TextUtils.isEmpty(userjson)) {
				val uu = GsonSingle.stringToObject(userjson, User_info::class.java) as User_info
				if (uu != null && uu.special_priv != null && uu.special_priv.kpiRole !=
						null) {
					kpiRole = uu.special_priv.kpiRole
				}
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	/**
	 * parentActivity is set only when the host is a KpiBaseActivity; otherwise every call made
	 * through parentActivity is skipped.
	 */
	override fun onAttach(context: Context) {
		super.onAttach(context)
		(context as? KpiBaseActivity)?.let { parentActivity = it }
	}

	var parentActivity: KpiBaseActivity? = null

	/**
	 * The role string depends only on kpiRole.supervisor, and it is what getConfig and the retry
	 * label send.
	 */
	private fun showDeptEva(permission: Int) {
		if (kpiRole.supervisor) {
			types = "team_leader"
		} else {
			types = "dept_manager"
		}
	}
}
