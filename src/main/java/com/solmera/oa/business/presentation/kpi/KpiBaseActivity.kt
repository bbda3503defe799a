/*
 * Base for KPI screens: subclasses supply an optional drawer layout and a loadDate(date, dept,
 * status, first) loader.
 */
package com.solmera.oa.business.presentation.kpi

import android.support.v4.widget.DrawerLayout

import com.solmera.oa.base.KnBaseActivity

abstract class KpiBaseActivity : KnBaseActivity() {
    abstract val drawerLayouts:DrawerLayout?
    abstract fun loadDate(date:String,dept:String,status:Int,first:Boolean)
}
