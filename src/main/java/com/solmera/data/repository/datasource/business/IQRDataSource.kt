/*
 * Contract for fetching a CauseDetailBean by wfid, delivered through an AppCallback.
 */
package com.solmera.data.repository.datasource.business

import com.solmera.data.callback.AppCallback
import com.solmera.data.model.bean.CauseDetailBean

/**
 *数据仓库二级接口
 */
interface IQRDataSource {

    fun getCauseUrl(wfid: String,callback: AppCallback<CauseDetailBean>)

}
