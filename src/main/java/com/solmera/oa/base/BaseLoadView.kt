/*
 * Contract for a view that shows or hides a loading indicator and shows toast messages.
 */
package com.solmera.oa.base

/**
 * 加载loading和提示
 */
interface BaseLoadView {
    fun showLoadingView()
    fun dismissLoadingView()
    fun showToast(msg: String)
}
