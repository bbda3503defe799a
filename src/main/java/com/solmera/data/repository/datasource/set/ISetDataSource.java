/*
 * Settings operations for the app: checking for a new version or patch, sending feedback and
 * loading advert images. Each returns its outcome through an AppCallback.
 */
package com.solmera.data.repository.datasource.set;

import com.solmera.data.callback.AppCallback;
import com.solmera.data.model.bean.PatchVersionBean;
import com.solmera.data.model.bean.VersionBean;
import com.solmera.data.model.model.DataResult;

public interface ISetDataSource {

    // 检查更新
    void checkVersion(String versionCode, AppCallback<VersionBean> callback);

    // 提交反馈信息
    void feedback(String title, String content, AppCallback<DataResult> callback);

    // 获取广告图
    void getAdverts(AppCallback<DataResult> callback);

    // 检查补丁更新
    void checkPatch(String versionCode, AppCallback<PatchVersionBean> callback);

}
