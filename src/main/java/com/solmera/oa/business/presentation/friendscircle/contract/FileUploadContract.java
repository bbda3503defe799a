/*
 * Pairs the presenter requests for uploading one file or a list of files with the view callbacks
 * that show and hide loading, then receive a FileRPBean or an error message.
 */
package com.solmera.oa.business.presentation.friendscircle.contract;

import android.content.Context;

import com.solmera.data.model.bean.FileRPBean;

import java.io.File;
import java.util.List;

public interface FileUploadContract {
    interface View {
        void setFilePresenter(Presenter presenter);

        void showLoadingView();

        void dismissLoadingView();

        void processFailure(String data);
        void fileUpload(FileRPBean data);
    }
    interface Presenter {
        void fileUpload(Context context, int id, File file);
        void fileUploads(Context context, int id, List<File> file);
    }
}
