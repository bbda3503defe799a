/*
 * Fetches cause details for a wfid through the shared AppCompatRepository request builder and maps
 * the outcome onto the caller's AppCallback.
 */
package com.solmera.data.repository.datasource.business

import com.solmera.data.R
import com.solmera.data.callback.AppCallback
import com.solmera.data.callback.AppCompatListCallback
import com.solmera.data.model.bean.CauseDetailBean
import com.solmera.data.model.bean.CompatMsgBean
import com.solmera.data.repository.AppCompatRepository
import okhttp3.Call

class QRDataSource : IQRDataSource {


    override fun getCauseUrl(wfid: String, callback: AppCallback<CauseDetailBean>) {

        AppCompatRepository.get().url("https://oa.corp.example/common/getNodeInfoByWfid")
                .addParam("wfid", wfid)
                .build()
                .execute(object : AppCompatListCallback<CauseDetailBean>() {
                    // response is tested before bean, so when both are present the message bean is
                    // ignored.
                    override fun onComplete(response: CauseDetailBean?, bean: CompatMsgBean?) {
                        if (response != null) {
                            // Only code 1 is success; any other code fails with the response's
                            // info text.
                            if (response.code == 1) {
                                callback.onSuccess(response)
                            } else {
                                callback.onFailure(response.info.toString())
                            }
                        } else if (bean != null) {
                            callback.onFailure(bean.info)
                        } else {
                            // With neither object present, the localized format-error string is
                            // reported.
                            callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error))
                        }
                    }

                    // The exception is not inspected; every error kind reports the same localized
                    // load-failure string.
                    override fun onError(call: Call?, e: Exception?, id: Int) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure))
                    }
                })

    }

}
