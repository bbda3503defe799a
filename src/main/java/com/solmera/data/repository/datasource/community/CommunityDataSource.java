/*
 * Fetches a user's community message count over HTTP and turns the parsed response into an
 * onSuccess or onFailure on the caller's AppCallback. The request is built and run through
 * AppCompatRepository. Its AppCompatListCallback hands back two parsed beans, either of which may
 * be null. The first non-null bean decides the outcome, and a ret value of 0 means success.
 */
package com.solmera.data.repository.datasource.community;

import com.solmera.data.R;
import com.solmera.data.callback.AppCallback;
import com.solmera.data.callback.AppCompatListCallback;
import com.solmera.data.model.bean.CompatMsgBean;
import com.solmera.data.repository.AppCompatRepository;

import okhttp3.Call;

public class CommunityDataSource implements ICommunityDataSource{
    @Override
    public void getCommunityMsgCount(String username, final AppCallback<CompatMsgBean> callback) {
        AppCompatRepository.get()
                .url("http://bbs.company.example/pm.php")
                .addParam("username",username)
                .build().execute(new AppCompatListCallback<CompatMsgBean>() {
            @Override
            public void onComplete(CompatMsgBean msgBean, CompatMsgBean dataBean) {
                // The first bean takes priority, and the second is checked only when the first is
                // null. When both are null, the localized format-error string is reported instead.
                if (msgBean != null) {
                    if (msgBean.getRet() == 0) {
                        callback.onSuccess(msgBean);
                    } else {
                        callback.onFailure(msgBean.getMsg());
                    }
                } else {
                    if (dataBean != null) {
                        if (dataBean.getRet() == 0) {
                            callback.onSuccess(dataBean);
                        } else {
                            callback.onFailure(dataBean.getMsg());
                        }
                    } else
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                }
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
            }
        });
    }
}
