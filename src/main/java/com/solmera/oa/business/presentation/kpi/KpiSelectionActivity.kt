/*
 * Shows a menu of up to three KPI areas (department evaluation, person evaluation, person
 * targets), each visible only if the stored user's KPI role allows it. onCreate first loads the
 * role from the saved login user info, then sets each entry's visibility. Each visible entry
 * raises showCount. If the count ends at exactly 1, the screen opens that entry's list right away
 * and finishes, so the user skips a menu with a single choice.
 */
package com.solmera.oa.business.presentation.kpi

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout

import com.solmera.data.model.model.KpiRole
import com.solmera.data.model.model.User_info
import com.solmera.data.shared.UserSharedPreferences
import com.solmera.data.util.GsonSingle
import com.solmera.oa.R
import com.solmera.oa.base.KnBaseActivity

class KpiSelectionActivity : KnBaseActivity() {

    /**
     * Counts visible entries. It is only read once, after all three show methods have run.
     */
    var showCount: Int = 0
    var kpiRole: KpiRole = KpiRole()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kpi_selection)
        setTitle(getStrings(R.string.title_kpi_selection))
        val permission = UserSharedPreferences.getInt("kpi_manager_permission", 0)


        // Must run before the show methods, which read kpiRole.
        getRoles()
        showPersonEva(permission)
        showPersonTarget(permission)
        // Called last because it assigns showCount = 2 rather than adding, which replaces the
        // count from the two calls before it.
        showDeptEva()


        (findViewById(R.id.mLayoutDeptEva) as LinearLayout).setOnClickListener {
            startActivity(Intent(this, KpiDepartListActivity::class.java))
        }

        (findViewById(R.id.mLayoutPersonEva) as LinearLayout).setOnClickListener {
            startActivity(Intent(this@KpiSelectionActivity, KpiPersonListActivity::class.java))
        }

        (findViewById(R.id.mLayoutPersonTarget) as LinearLayout).setOnClickListener {
            startActivity(Intent(this@KpiSelectionActivity, KpiTargetListActivity::class.java))
        }
        // With a count of 1 exactly one entry is visible, and the checks below pick it in order:
        // dept, then person eva, otherwise targets.
        if (showCount == 1) {
            if ((findViewById(R.id.mLayoutDeptEva) as LinearLayout).getVisibility() == View.VISIBLE) {
                startActivity(Intent(this, KpiDepartListActivity::class.java))
                finish()
            } else if ((findViewById(R.id.mLayoutPersonEva) as LinearLayout).getVisibility() == View.VISIBLE) {
                startActivity(Intent(this, KpiPersonListActivity::class.java))
                finish()
            } else {
                startActivity(Intent(this, KpiTargetListActivity::class.java))
                finish()
            }
        }

    }


    private fun showDeptEva() {
        if (kpiRole != null) {
            if (kpiRole!!.manager || kpiRole!!.vp || kpiRole!!.boss) {
                (findViewById(R.id.mLayoutDeptEva) as LinearLayout).visibility = View.VISIBLE
                // For example, with manager and staff_manager both set, the count goes 1 → 2, so
                // no auto-forward happens.
                showCount = 2
            } else {
                (findViewById(R.id.mLayoutDeptEva) as LinearLayout).visibility = View.GONE
            }

        }
    }

    private fun getRoles() {
        try {
            // An empty stored string skips parsing, and kpiRole keeps its default KpiRole().
            val userInfoStr = UserSharedPreferences.getString(UserSharedPreferences.SPKEY_LOGIN_USERINFO, "")
            if (!TextUtils.isEmpty(userInfoStr)) {
                val uu = GsonSingle.stringToObject(userInfoStr, User_info::class.java) as User_info
                // A missing special_priv or kpiRole also leaves the default role in place.
                if (uu != null && uu.special_priv != null && uu.special_priv.kpiRole != null) {
                    kpiRole = uu.special_priv.kpiRole
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    private fun showPersonEva(permission: Int) {
        if (kpiRole != null) {
            // Person evaluation requires staff_manager. The permission argument is not read here.
            if (kpiRole!!.staff_manager) {
                (findViewById(R.id.mLayoutPersonEva) as LinearLayout).visibility = View.VISIBLE
                showCount += 1
            } else {
                (findViewById(R.id.mLayoutPersonEva) as LinearLayout).visibility = View.GONE
            }

        }
    }

    private fun showPersonTarget(permission: Int) {
        if (kpiRole != null) {
            // Person targets require supervisor.
            if (kpiRole!!.supervisor) {
                (findViewById(R.id.mLayoutPersonTarget) as LinearLayout).visibility = View.VISIBLE
                showCount += 1
            } else {
                (findViewById(R.id.mLayoutPersonTarget) as LinearLayout).visibility = View.GONE
            }
        }
    }
}
