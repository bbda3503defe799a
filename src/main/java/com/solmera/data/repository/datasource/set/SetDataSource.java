/*
 * Implements the settings calls as HTTP requests. Each method builds a request with
 * AppCompatRepository.get(), sets a url and parameters, and executes it with an adapter callback.
 * The adapter turns the server reply into exactly one onSuccess or onFailure on the caller's
 * AppCallback. A reply counts as success only when its code or status equals 1. Failure messages
 * come from localized string resources or from the server's own message field.
 */
package com.solmera.data.repository.datasource.set;

import com.solmera.data.R;
import com.solmera.data.callback.AppCallback;
import com.solmera.data.callback.AppCompatListCallback;
import com.solmera.data.callback.AppCompatUniversalCallback;
import com.solmera.data.model.bean.CompatMsgBean;
import com.solmera.data.model.bean.PatchVersionBean;
import com.solmera.data.model.bean.VersionBean;
import com.solmera.data.model.model.DataResult;
import com.solmera.data.repository.AppCompatRepository;

import okhttp3.Call;

public class SetDataSource implements ISetDataSource {

    @Override
    public void checkVersion(String versionCode, final AppCallback<VersionBean> callback) {
        // The versionCode argument is sent under the parameter name "version".
        AppCompatRepository.get()
                .url("https://oa.portal.example/check_updates")
                .addParam("version", versionCode)
                .build().execute(new AppCompatListCallback<VersionBean>() {

            @Override
            public void onError(Call call, Exception e, int id) {
                // A transport error and a rejected reply both report the same localized
                // check_version_failure text, so the caller cannot tell them apart.
                callback.onFailure(AppCompatRepository.getString(R.string.check_version_failure));
            }

            @Override
            public void onComplete(VersionBean response, CompatMsgBean compatMsgBean) {
                // A null bean falls to the failure branch, as does any code other than 1.
                if (response != null && 1 == response.getCode()) {
                    callback.onSuccess(response);
                } else {
                    callback.onFailure(AppCompatRepository.getString(R.string.check_version_failure));
                }
            }

        });
    }

    @Override
    public void feedback(String title, String content, AppCallback<DataResult> callback) {
        // Title and content are sent as the upper-case parameters TITLE and CONTENT.
        AppCompatRepository.get()
                .url("https://oa.portal.example/hr/myCard/feedback")
                .addParam("TITLE", title)
                .addParam("CONTENT", content)
                .build().execute(new AppCompatUniversalCallback() {
            @Override
            public void onComplete(DataResult response) {
                // This adapter overrides only onComplete, so transport errors are handled inside
                // AppCompatUniversalCallback and never reach the caller's callback from here. A
                // status of 1 passes the whole DataResult on; any other status forwards the
                // server's message text.
                if (1 == response.status) {
                    callback.onSuccess(response);
                } else {
                    callback.onFailure(response.message);
                }
            }
        });
    }

    @Override
    public void getAdverts(AppCallback<DataResult> callback) {
        AppCompatRepository.get()
                .url("https://oa.portal.example/ad_img")
                .build().execute(new AppCompatUniversalCallback() {
            @Override
            public void onComplete(DataResult response) {
                // Same status rule as feedback: a status of 1 passes the DataResult through
                // unchanged, otherwise the server message becomes the failure text.
                if (1 == response.status) {
                    callback.onSuccess(response);
                } else {
                    callback.onFailure(response.message);
                }
            }
        });
    }

    @Override
    public void checkPatch(String apkVersionPatch, final AppCallback<PatchVersionBean> callback) {
        // The parameter is named apkVersionPatch here but is sent as "v".
        AppCompatRepository.get()
                .url("https://oa.portal.example/app/hotfix/has_updates")
                .addParam("v", apkVersionPatch)
                .build().execute(new AppCompatListCallback<PatchVersionBean>() {

            @Override
            public void onComplete(PatchVersionBean response, CompatMsgBean compatMsgBean) {
                // Failure text is chosen in a fixed order: the bean's own info when a bean was
                // parsed, then the CompatMsgBean info, then a generic format-error string. For
                // example, a reply with code 0 reports the bean's info, while an unparseable body
                // that still carries a message reports that message.
                if (response != null) {
                    if (response.getCode() == 1) {
                        callback.onSuccess(response);
                    } else {
                        // String.valueOf turns the info value into a String whatever type getInfo
                        // returns.
                        callback.onFailure(String.valueOf(response.getInfo()));
                    }
                } else if (compatMsgBean != null) {
                    callback.onFailure(compatMsgBean.getInfo());
                } else {
                    callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Network failures use load_data_failure, which is distinct from the format-error
                // text above, so callers can tell the two cases apart.
                callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
            }
        });

    }
}
