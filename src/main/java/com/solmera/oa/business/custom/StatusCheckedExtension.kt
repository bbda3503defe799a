/*
 * Extension builders fill a list with status filter choices, each a label plus a code. Each
 * builder appends to the receiver list and returns that same list, so it can be chained straight
 * after construction.
 */
package com.solmera.oa.business.custom

import com.solmera.oa.business.presentation.fragment.KpiFilterPersonFragment

import java.util.ArrayList

/**
 * The first entry is created checked. The codes jump from 3 to 5 and include -1. Calling this on a
 * list that is not empty appends duplicates, because nothing is cleared first.
 */
fun ArrayList<KpiFilterPersonFragment.StatusChecked>.buildDepartStatus(): ArrayList<KpiFilterPersonFragment.StatusChecked> {
    this.add(KpiFilterPersonFragment.StatusChecked("全部", 0, true))
    this.add(KpiFilterPersonFragment.StatusChecked("未填写", 1))
    this.add(KpiFilterPersonFragment.StatusChecked("待评级", 2))
    this.add(KpiFilterPersonFragment.StatusChecked("待面谈", 3))
    this.add(KpiFilterPersonFragment.StatusChecked("已完成", 5))
    this.add(KpiFilterPersonFragment.StatusChecked("作废", -1))
    return this
}

/**
 * Follows the same pattern with three choices, and the first one is checked.
 */
fun ArrayList<KpiFilterPersonFragment.StatusChecked>.buildTargetStatus() : ArrayList<KpiFilterPersonFragment.StatusChecked>{
    this.add(KpiFilterPersonFragment.StatusChecked("全部", 0, true))
    this.add(KpiFilterPersonFragment.StatusChecked("未填写", 1))
    this.add(KpiFilterPersonFragment.StatusChecked("已填写", 2))
    return this
}
