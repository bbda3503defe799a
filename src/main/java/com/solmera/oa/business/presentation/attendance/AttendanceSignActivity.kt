/*
 * Runs a Wi-Fi based attendance sign-in screen. It shows a ticking clock seeded from server time,
 * checks that the device looks like real hardware, and enables signing only while a scanned access
 * point's BSSID matches a MAC address fetched from the server. onCreate asks the last-phone
 * presenter for server time, and its callback processLastPhoneComplete loads the sign list and
 * calls start. start runs the environment check, then permissions, the clock runnable and the MAC
 * request; processMacs then schedules the validity runnable, which re-checks every ten seconds.
 * The shared mServerTime, isValidity and mHandler tie these steps together, and each successful
 * sign reloads the bottom-sheet list.
 */
package com.solmera.oa.business.presentation.attendance

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Paint
import android.location.LocationManager
import android.net.Uri
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.support.design.widget.BottomSheetBehavior
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.support.v4.view.animation.LinearOutSlowInInterpolator
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.widget.LinearLayout

import com.solmera.common.util.CalendarUtil
import com.solmera.common.util.DateFormatUtils
import com.solmera.common.util.Spanny
import com.solmera.data.model.bean.attendance.AttendanceMacApi
import com.solmera.data.model.bean.attendance.AttendanceSignListApi
import com.solmera.data.model.bean.attendance.LastPhoneApi
import com.solmera.data.shared.UserSharedPreferences
import com.solmera.oa.R
import com.solmera.oa.base.ImageViewUtils
import com.solmera.oa.base.KnBaseActivity
import com.solmera.oa.business.contract.AttendanceSignContract
import com.solmera.oa.business.contract.LastPhoneContract
import com.solmera.oa.business.presentation.attendance.adapter.SignSheetAdapter
import com.solmera.oa.business.presenter.AttendanceSignPresenter
import com.solmera.oa.business.presenter.LastPhonePresenter
import com.solmera.oa.emulator.Check
import com.solmera.oa.emulator.JniAnti
import com.solmera.oa.emulator.utils.Util
import com.solmera.oa.formatTime_HH_mm_ss
import com.solmera.oa.format_yyyy_MM_dd_HH_mm_ss_To_Date
import com.solmera.widget.dialgo.DialogCallBack
import com.solmera.widget.dialgo.KnDialogPlus
import com.solmera.widget.waveview.WaveView
import kotlinx.android.synthetic.main.activity_attendance_sign.*

import java.util.Calendar

/**
 * 签到
 */
class AttendanceSignActivity : KnBaseActivity(), AttendanceSignContract.View, LastPhoneContract.View {

    /**
     * Request codes that let onRequestPermissionsResult and onActivityResult tell this screen's
     * own callbacks apart from others.
     */
    private val REQUEST_PERMISSION: Int = 10001
    private val REQUEST_SET: Int = 10002

    /**
     * Created only in start after the environment check passes, so while it is null every post and
     * removeCallbacks on it does nothing.
     */
    private var mHandler: Handler? = null

    private var mPresenter: AttendanceSignContract.Presenter? = null
    private var wifiManager: WifiManager? = null
    private var macList: MutableList<AttendanceMacApi.InfoBean>? = null
    private var listb: MutableList<ScanResult>? = null
    /**
     * Written by mValidityRunnable and read by the sign button's click listener; it stays false
     * until the first scan comparison runs.
     */
    private var isValidity: Boolean = false // 是否在考勤范围内

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_attendance_sign)
        setTitle(getString(R.string.title_attendance_sign))

        // mPresenter and mTimePresenter are assigned only through the set...Presenter callbacks,
        // so later calls on them take effect only if these constructors register themselves with
        // this view.
        AttendanceSignPresenter(this)

        LastPhonePresenter(this)


        initView()

        // Device time is the fallback clock; processLastPhoneComplete replaces it with server time
        // when the response carries one.
        mServerTime = Calendar.getInstance()
        mTimePresenter?.getLastPhone()
    }

    private fun checkPermission() {
        val pkgManager = packageManager
        // Despite its name, this flag holds the ACCESS_WIFI_STATE check, not a storage permission.
        val sdCardWritePermission = pkgManager.checkPermission(Manifest.permission.ACCESS_WIFI_STATE, packageName) == PackageManager.PERMISSION_GRANTED

        val phoneSatePermission = pkgManager.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, packageName) == PackageManager.PERMISSION_GRANTED
        val phoneSatePermissionB = pkgManager.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, packageName) == PackageManager.PERMISSION_GRANTED

        // On API 21 and up, a single missing permission means all three are requested and the GPS
        // check is skipped for now. Below API 21 the code goes straight to the GPS check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && (!sdCardWritePermission || !phoneSatePermission || !phoneSatePermissionB)) {

            requestPermission() // 请求权限

        } else {
            val lm = getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val isOpenGps: Boolean = lm.isProviderEnabled(LocationManager.GPS_PROVIDER) //gps是否打开
            if (!isOpenGps) {
                val dialog = KnDialogPlus()
                dialog.showDialog(this, "", getStrings(R.string.dialog_request_permission_location),
                        getStrings(R.string.dialog_confirm), getStrings(R.string.dialog_cancel),
                        object : DialogCallBack {
                            override fun onClick(what: Int) {
                                // Only callback value -1 opens the location settings; any other
                                // value closes the dialog and does nothing.
                                if (what == -1) {
                                    val intent = Intent()
                                    intent.action = Settings.ACTION_LOCATION_SOURCE_SETTINGS;
                                    // Started for a result so onActivityResult can restart the
                                    // clock when the user returns with REQUEST_SET.
                                    startActivityForResult(intent, REQUEST_SET)
                                }
                            }
                        })
            }
        }
    }

    private fun start() {
        // Any failed probe leaves the clock, sign button, Wi-Fi manager and MAC request unset, and
        // only the error text is shown.
        val isSafe = isEnvironmentSafe()
        if (isSafe) {

            checkPermission()

            mHandler = Handler()
            // Delay 0 makes the first tick run at once, so the display starts one second ahead of
            // the seeded time.
            mHandler?.postDelayed(mRunnable, 0)

            mViewSign.setOnClickListener(View.OnClickListener {
                if (isValidity && mServerTime != null) {
                    // Converts to whole seconds by integer division; for example 1234567 ms is
                    // sent as 1234.
                    mPresenter?.sign(mServerTime!!.timeInMillis / 1000)
                }
            })

            wifiManager = getSystemService(Context.WIFI_SERVICE) as WifiManager

            mPresenter?.getMacs()

        } else {
            showToastError("检测环境异常")
            mTextValidity.text = "检测环境异常"
        }
    }

    private fun requestPermission() {
        ActivityCompat.requestPermissions(this, arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_WIFI_STATE), REQUEST_PERMISSION)
    }


    private fun initView() {

        // The brand match is exact and case-sensitive, so only these two spellings show the
        // permission tip.
        if (Build.BRAND == "Huawei" || Build.BRAND == "HONOR") {
            mLayoutTips.visibility = View.VISIBLE
            mLayoutTips.setOnClickListener(View.OnClickListener {
                // 去授权
                gotoHuaweiPermission()
            })

        } else {
            mLayoutTips.visibility = View.INVISIBLE
        }

        ImageViewUtils.bindCircleImageView(mImageHeader, UserSharedPreferences.getString("user_header", ""))
        mTextName.text = UserSharedPreferences.getString("userName", "")
        var timeStr = DateFormatUtils.getNowDate("yyyy-MM-dd")
        // The labels assume 1 means Sunday and 7 means Saturday; any other value leaves only the
        // date.
        when (CalendarUtil.getCurrentDayOfWeek()) {
            1 -> timeStr += " 周日"
            2 -> timeStr += " 周一"
            3 -> timeStr += " 周二"
            4 -> timeStr += " 周三"
            5 -> timeStr += " 周四"
            6 -> timeStr += " 周五"
            7 -> timeStr += " 周六"
        }
        mTextTime.text = timeStr


        mWaveView.apply {
            setDuration(3000)
            setSpeed(800)
            setStyle(Paint.Style.FILL)
            setColor(0x50FF7B40)
            setInitialRadius(110f)
            setInterpolator(LinearOutSlowInInterpolator())
        }


        // bottom sheet

        val llBottomSheet = findViewById(R.id.llBottomSheet) as LinearLayout
        val bottomSheetBehavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(llBottomSheet)
        mRecyclerViewBottomSheet.setLayoutManager(LinearLayoutManager(this))

        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
        // With hiding disabled, the sheet moves only between collapsed and expanded.
        bottomSheetBehavior.setHideable(false)

        mLayoutBottomSheetParent.setOnClickListener(View.OnClickListener {
            // Any state other than collapsed, such as dragging or settling, is sent to collapsed.
            if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            } else {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
            }
        })
        bottomSheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            // Only the two resting states swap the arrow icon; intermediate states leave it
            // unchanged.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        mImageDirection.setBackgroundResource(R.drawable.ic_svg_direction_bottom)
                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        mImageDirection.setBackgroundResource(R.drawable.ic_svg_direction_top)
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })


    }


    private fun gotoHuaweiPermission() {
        // Opens the vendor permission screen by explicit component; if that launch throws, for
        // example because no such activity exists, the app's own details page in system settings
        // opens instead.
        try {
            val intent = Intent()
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            val comp = ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity")//华为权限管理
            intent.component = comp
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            startActivity(appDetailSettingIntent)
        }

    }

    /**
     * Builds a new intent on each access, pointing at this package's page in system settings.
     */
    private val appDetailSettingIntent: Intent
        get() {
            val localIntent = Intent()
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            localIntent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            localIntent.data = Uri.fromParts("package", packageName, null)
            return localIntent
        }

    private fun isValidity(): Boolean {
        // Returns false when either list is null or empty. Otherwise it returns true on the first
        // case-insensitive match, so "aa:bb" from the server matches a BSSID "AA:BB".
        if (listb != null && macList != null) {

            for (resultb in listb!!) {
                for (macBean in macList!!) {
                    val maca = macBean.mac_addr.toUpperCase()
                    val macb = resultb.BSSID.toUpperCase()
                    if (maca == macb) {
                        return true
                    }
                }
            }
        }

        return false
    }

    /**
     * All probes run up front; the checks then reject in order: kernel version text, empty battery
     * temperature, empty battery voltage, a positive anti-file result, missing GPS, and a
     * formatted CPU frequency equal to "0M".
     */
    private fun isEnvironmentSafe(): Boolean {

        // 获取最大频率
        val cpuFrequency = Util.convertSize(Check.getCpuMaxFrequency())
        // 获取内核特征
        val kernelString = JniAnti.getKernelVersion()

        // 获取电池温度和电压
        val battery = Check.getBatteryTemp(this)
        val batteryVolt = Check.getBatteryVolt(this)

        // 检测模拟器
        val emulatorFile = JniAnti.checkAntiFile()

        // 检测是否存在gps
        val hasGPS = Check.hasGPSDevice(this)

        //模拟器检测
        if (kernelString != null
                && (kernelString.contains("qemu+")
                        || kernelString.contains("tencent")
                        || kernelString.contains("virtualbox"))) {
            return false
        } else if (TextUtils.isEmpty(battery)) {
            return false
        } else if (TextUtils.isEmpty(batteryVolt)) {
            return false
        } else if (emulatorFile > 0) {
            return false
        } else if (!hasGPS) {
            return false
        } else if (cpuFrequency == "0M") {
            return false
        }

        return true
    }


    override fun setAttendanceSignPresenter(presenter: AttendanceSignContract.Presenter) {
        mPresenter = presenter
    }

    override fun processMacs(data: AttendanceMacApi) {
        macList = data.info
        // The first scan comparison runs two seconds after the MAC list arrives; mValidityRunnable
        // then repeats it on its own.
        mHandler?.postDelayed(mValidityRunnable, 2000)
    }

    override fun processSignSuccess(data: String) {
        // Reloads the list so the bottom sheet's count and entries include the sign just made.
        mPresenter?.getSignList()
        showToast(data)
    }

    override fun processSignFail() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both runnables re-post themselves, so they must be removed here or they keep running
        // against a destroyed activity.
        mHandler?.removeCallbacks(mRunnable) // 清除Runnable
        mHandler?.removeCallbacks(mValidityRunnable) // 清除Runnable

    }

    override fun processSignListSuccess(data: AttendanceSignListApi) {
        if (data.info != null && data.info.data != null) {
            // Clears the title and rebuilds it, so three records read "你已经打卡 3 次" with the 3 in
            // red.
            mTextBottomSheetTitle.text = ""
            mTextBottomSheetTitle.append("你已经打卡 ")

            mTextBottomSheetTitle.append(Spanny.spanText(data.info.data.size.toString(),
                    ForegroundColorSpan(ContextCompat.getColor(this, R.color.red_500))))
            mTextBottomSheetTitle.append(" 次")

            mRecyclerViewBottomSheet.adapter = SignSheetAdapter(data.info.data)
        }

        if (data.info != null) {
            var workType = ""
            // A day_type outside 1 to 3 leaves workType empty, which gives the text "今天是,加油～".
            when (data.info.day_type) {
                1 -> workType = "法定节假日"
                2 -> workType = "周末"
                3 -> workType = "工作日"
            }

            mTextWorkType.text = "今天是${workType},加油～"
        }

    }

    private val mRunnable = object : Runnable {
        override fun run() {

            // The clock advances by one fixed second per tick instead of rereading a time source:
            // a seed of 08:59:58 shows 09:00:00 after two ticks.
            mServerTime?.add(Calendar.MILLISECOND, 1000)

            val date = mServerTime!!.time
            mTextCurrentTime.text = formatTime_HH_mm_ss(date)
            mHandler?.postDelayed(this, 1000)
        }
    }

    private val mValidityRunnable = object : Runnable {
        override fun run() {

            // Reads the Wi-Fi manager's current scan results; if wifiManager is null the list
            // becomes null and the check is false.
            listb = wifiManager?.scanResults
            isValidity = isValidity()

            if (isValidity) {
                mViewSign.setBackgroundResource(R.drawable.shape_circle_theme_color)
                mTextValidity.text = "已进入考勤范围"
                // The button colour, status text and wave animation all follow the same result so
                // they stay in step.
                mWaveView?.start()
            } else {
                mViewSign.setBackgroundResource(R.drawable.shape_circle_theme_light)
                mTextValidity.text = "不在考勤范围"
                mWaveView?.stop()
            }
            // Re-checks every ten seconds for as long as the activity lives, until onDestroy
            // removes it.
            mHandler?.postDelayed(this, 10000)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == REQUEST_PERMISSION) {
            // The grant must contain exactly three results, all granted; a partial grant falls
            // through to the log.
            if (grantResults.size == 3 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {

                // Removing before re-posting keeps a single chain of ticks; a second chain would
                // advance the clock two seconds per second.
                mHandler?.removeCallbacks(mRunnable)
                mHandler?.postDelayed(mRunnable, 0)
            } else { // permission denied

                Log.e("MainActivity", "We highly recommend that you need to grant the special permissions before initializing the SDK, otherwise some functions will not work")

            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_SET) {
            // Runs on any return from the location settings screen, whatever the result code.
            mHandler?.removeCallbacks(mRunnable)
            mHandler?.postDelayed(mRunnable, 0)
        }
    }

    /**
     * Seeded in onCreate, replaced with server time in processLastPhoneComplete, advanced by
     * mRunnable and read when signing.
     */
    private var mServerTime: Calendar? = null
    private var mTimePresenter: LastPhoneContract.Presenter? = null
    override fun setLastPhonePresenter(presenter: LastPhoneContract.Presenter) {
        mTimePresenter = presenter
    }

    override fun processLastPhoneComplete(data: LastPhoneApi?) {
        // The server time is used only when the response, its info and a non-empty s_date are all
        // present; otherwise the device time from onCreate remains.
        if (data != null && data.info != null
                && data.info.s_date != null && data.info.s_date.isNotEmpty()
                && mServerTime != null) {
            mServerTime!!.time = format_yyyy_MM_dd_HH_mm_ss_To_Date(data.info.s_date)
        }
        // Runs whether or not server time arrived, so the list load and start() always follow the
        // last-phone response.
        mPresenter?.getSignList()
        start()
    }
}
