/*
 * Declares file uploads of one file or a list plus a type, with the outcome arriving later on
 * AppCallback as a FileRPBean or a failure message.
 */
package com.solmera.data.repository.datasource.file;

import android.content.Context;

import com.solmera.data.callback.AppCallback;
import com.solmera.data.model.bean.FileRPBean;

import java.io.File;
import java.util.List;

/**
 * 文件的基本数据操作接口
 */
public interface IFileDataSource {

    void upLoadFileToServer(Context context, int type, File file, AppCallback<FileRPBean> callback);

    /**
     * 批量上传文件
     */
    void upLoadFileToServers(Context context, int type, List<File> fileList, AppCallback<FileRPBean> callback);
}
