/*
 * Uploads one file or a batch of files to the server as a multipart POST through OkHttpUtils, and
 * turns the reply into a success or failure on the caller's AppCallback. Both methods build the
 * same form: each file goes under the repeated field uploadFile[], with a token read from
 * UserSharedPreferences and a modul value chosen from type. Both map the reply the same way: a
 * FileRPBean whose isSuccess() holds is passed on, and anything else becomes a failure message. No
 * state is kept between calls.
 */
package com.solmera.data.repository.datasource.file;

import android.content.Context;

import com.solmera.data.R;
import com.solmera.data.callback.AppCallback;
import com.solmera.data.callback.AppCompatListCallback;
import com.solmera.data.model.bean.CompatMsgBean;
import com.solmera.data.model.bean.FileRPBean;
import com.solmera.data.repository.AppCompatRepository;
import com.solmera.data.shared.UserSharedPreferences;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 公共接口的远程数据仓库实现
 */
public class FileDataSource implements IFileDataSource {

    @Override
    public void upLoadFileToServer(Context context, int type, File file, final AppCallback<FileRPBean> callback) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Disposition", "form-data;filename=enctype");
        // The token falls back to an empty string when csrf_token was never stored, and only type
        // 1 sends kyhome as modul; every other type sends an empty modul.
        OkHttpUtils.post()
                .headers(headers)
                .url("http://upload.example:8080/tenement/file/upload")
                .addFile("uploadFile[]", file.getName(), file)
                .addParams("_token", UserSharedPreferences.getString("csrf_token", ""))
                .addParams("modul", type == 1 ? "kyhome" : "")
                .build().execute(new AppCompatListCallback<FileRPBean>() {

            @Override
            public void onComplete(FileRPBean response, CompatMsgBean compatMsgBean) {
                // Exceptions thrown while mapping the reply, including those thrown by the
                // caller's own callback, are printed and swallowed, so the caller can end up with
                // no notice at all.
                try {
                    // When no FileRPBean was parsed, the message comes from compatMsgBean's info,
                    // and failing that from the packaged format-error string.
                    if (response != null) {
                        if (response.isSuccess()) {
                            callback.onSuccess(response);
                        } else {
                            callback.onFailure(String.valueOf(response.info));
                        }
                    } else {
                        if (compatMsgBean != null) {
                            callback.onFailure(compatMsgBean.getInfo());
                        } else {
                            callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                // Transport failures report only the generic load-failure string; the exception
                // itself is not passed on.
                callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
            }
        });
    }

    /**
     * 批量上传文件，type 为 1 时上传到 kyhome 模块
     */
    @Override
    public void upLoadFileToServers(Context context, int type, List<File> fileList, final AppCallback<FileRPBean> callback) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Disposition", "form-data;filename=enctype");
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        postFormBuilder.headers(headers);
        postFormBuilder.url("http://upload.example:8080/tenement/file/upload");

        // Every file is added under the same field name, in list order. An empty list sends only
        // the token and modul parameters, and a null list throws before any request is built.
        for (File file : fileList) {
            postFormBuilder.addFile("uploadFile[]", file.getName(), file);
        }

        postFormBuilder.addParams("_token", UserSharedPreferences.getString("csrf_token", ""))
                .addParams("modul", type == 1 ? "kyhome" : "")
                .build().execute(new AppCompatListCallback<FileRPBean>() {

            // One FileRPBean describes the whole batch, so the caller gets a single callback for
            // all files.
            @Override
            public void onComplete(FileRPBean response, CompatMsgBean compatMsgBean) {
                try {
                    if (response != null) {
                        if (response.isSuccess()) {
                            callback.onSuccess(response);
                        } else {
                            callback.onFailure(String.valueOf(response.info));
                        }
                    } else {
                        if (compatMsgBean != null) {
                            callback.onFailure(compatMsgBean.getInfo());
                        } else {
                            callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
            }
        });
    }


}
