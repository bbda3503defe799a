/*
 * Uploads one file or a list of files through FileDataSource and reports to a
 * FileUploadContract.View. Both requests show the loading view and start the upload. On either
 * outcome they dismiss the loading view, then pass on the FileRPBean or the failure message.
 */
package com.solmera.oa.business.presentation.friendscircle.presenter;

import android.content.Context;

import com.solmera.data.callback.AppCallback;
import com.solmera.data.model.bean.FileRPBean;
import com.solmera.data.repository.datasource.file.FileDataSource;
import com.solmera.data.repository.datasource.file.IFileDataSource;
import com.solmera.oa.base.BaseView;
import com.solmera.oa.business.presentation.friendscircle.contract.FileUploadContract;

import java.io.File;
import java.util.List;

public class FileUploadPresenter implements FileUploadContract.Presenter {
    public FileUploadContract.View mView;
    public final IFileDataSource dataSource;

    /**
     * The view must implement FileUploadContract.View, or mView stays null and any upload call
     * throws a NullPointerException; the presenter registers itself through setFilePresenter.
     */
    public FileUploadPresenter(BaseView view) {
        if (view instanceof FileUploadContract.View) {
            this.mView = (FileUploadContract.View) view;
            this.mView.setFilePresenter(this);
        }
        dataSource = new FileDataSource();
    }

    @Override
    public void fileUpload(Context mContext, int id, File mFile) {
        if (dataSource != null) {
            mView.showLoadingView();
            dataSource.upLoadFileToServer(mContext, id, mFile, new AppCallback<FileRPBean>() {
                @Override
                public void onSuccess(FileRPBean data) {
                    // Dismissing first means the view's result handler runs after the loading
                    // indicator has already closed.
                    mView.dismissLoadingView();
                    mView.fileUpload(data);
                }

                @Override
                public void onFailure(String msg) {
                    mView.dismissLoadingView();
                    mView.processFailure(msg);
                }
            });
        }
    }

    @Override
    public void fileUploads(Context mContext, int id, List<File> mFileList) {
        if (dataSource != null) {
            mView.showLoadingView();
            // The whole list goes in one request and is answered with a single FileRPBean, through
            // the same fileUpload callback used for a single file.
            dataSource.upLoadFileToServers(mContext, id, mFileList, new AppCallback<FileRPBean>() {
                @Override
                public void onSuccess(FileRPBean data) {
                    mView.dismissLoadingView();
                    mView.fileUpload(data);
                }

                @Override
                public void onFailure(String msg) {
                    mView.dismissLoadingView();
                    mView.processFailure(msg);
                }
            });
        }
    }
}
