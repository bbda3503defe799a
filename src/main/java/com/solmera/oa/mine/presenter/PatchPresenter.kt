/*
 * Checks whether a patch exists for a given version, downloads it and hands it to Tinker.
 * checkPatch asks the data source for patch info, and on success download saves the file into the
 * folder the view provides. When the file arrives, it is passed to Tinker. Failures in either step
 * end the flow without any call to the view.
 */
package com.solmera.oa.mine.presenter

import com.solmera.data.callback.AppCallback
import com.solmera.data.model.bean.PatchVersionBean
import com.solmera.data.repository.AppCompatRepository
import com.solmera.data.repository.datasource.set.ISetDataSource
import com.solmera.data.repository.datasource.set.SetDataSource
import com.solmera.oa.mine.contract.PatchContract
import com.tencent.tinker.lib.tinker.TinkerInstaller
import com.zhy.http.okhttp.callback.FileCallBack

import java.io.File

import okhttp3.Call

class PatchPresenter(val mView: PatchContract.View) : PatchContract.Presenter {
    /**
     * Created per presenter; it is the only source of patch information used here.
     */
    private val dataSource: ISetDataSource = SetDataSource()


    init {
        // Registers with the view as soon as it is constructed, so callers only need to create the
        // presenter.
        mView.setPatchPresenter(this)
    }


    override fun start() {

    }

    override fun checkPatch(version: String) {
        dataSource.checkPatch(version, object : AppCallback<PatchVersionBean>() {
            override fun onSuccess(data: PatchVersionBean) {
                // The same version string is reused to name the downloaded file.
                download(data.info.download, version)
            }

            override fun onFailure(data: String) {

            }
        })
    }

    private fun download(url: String, version: String) {
        // For version "1.2" the file becomes "kyt_patch1.2.patch" inside the view's patch folder.
        val fileName = "kyt_patch" + version + ".patch"
        val path = mView.providePatchPath()
        AppCompatRepository.downLoad(url, object : FileCallBack(path, fileName) {
            override fun onResponse(response: File, id: Int) {
                // The path is rebuilt from the same folder and name given to FileCallBack, so it
                // must match where the file was written.
                TinkerInstaller.onReceiveUpgradePatch(mView.provideContext(), path + "/" + fileName)
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {

            }

        })
    }
}
