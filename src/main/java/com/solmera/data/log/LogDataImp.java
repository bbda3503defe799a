/*
 * Writes log text to files and sends stored log files to a server. write makes sure the base
 * folder and the log folder exist on the calling thread, then hands a CacheWriter to a
 * CacheExecutor, which has FileManager write the text. update asks the same FileManager for
 * history log files and posts each one in its own HTTP request through OkHttpUtils.
 */
package com.solmera.data.log;

import com.solmera.data.callback.AppCompatListCallback;
import com.solmera.data.executor.CacheExecutor;
import com.solmera.data.executor.ThreadExecutor;
import com.solmera.data.model.bean.CompatMsgBean;
import com.solmera.data.model.bean.UpdateLoginApi;
import com.solmera.data.repository.UserStatusManager;
import com.solmera.data.shared.UserSharedPreferences;
import com.solmera.data.util.FileManager;
import com.solmera.widget.dialgo.DateUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.List;

import okhttp3.Call;

/**
 * Each write adds its entry to the day's file (named by the date). update uploads every file found and
 * deletes only those the server accepts.
 */
public class LogDataImp implements ILogData {
    private final FileManager fileManager;
    private final ThreadExecutor threadExecutor;

    public LogDataImp(){
        this.fileManager = new FileManager();
        this.threadExecutor = new CacheExecutor();
    }

    @Override
    public void write(String string) {
        // mkdir creates a single level, so the parent path has to exist before the log folder can
        // be made.
        File path = new File(UserStatusManager.getPath());
        if (!path.exists()) {
            path.mkdir();
        }
        File folder = new File(UserStatusManager.getLogPath());
        if (!folder.exists()) {
            folder.mkdir();
        } else if (!folder.isDirectory()) {
            folder.delete();
            folder.mkdir();
        }
        // buildFile runs now, on the caller's thread, so the file name comes from the time of this
        // call, not from when the executor runs the task.
        executeAsynchronously(new CacheWriter(fileManager, buildFile(), string));
    }

    @Override
    public void update() {
        final List<File> files = this.fileManager.searchHistoryLogFile();
        if (files != null) {
            for (final File file :files) {
                // Each file goes in the multipart field "uploadFile" under its own name, and the
                // stored "csrf_token" value, or an empty string when none is stored, is sent as
                // "_token".
                OkHttpUtils.post().url("https://oa.example/file/app_login_log").
                        addFile("uploadFile", file.getName(), file).
                        addParams("_token", UserSharedPreferences.getString("csrf_token", ""))
                        .build()
                        .execute(new AppCompatListCallback<UpdateLoginApi>() {

                            // Failures are ignored and the file is kept, so the next update call
                            // sends it again.
                            @Override
                            public void onError(Call call, Exception e, int id) {

                            }

                            @Override
                            public void onComplete(UpdateLoginApi response, CompatMsgBean compatMsgBean) {
                                // Any code other than 1 also keeps the file for a later attempt.
                                if (response.getCode() == 1){
                                    file.delete();
                                }
                            }
                        });
            }
        }
    }

    private void executeAsynchronously(Runnable runnable) {
        threadExecutor.execute(runnable);
    }

    private File buildFile() {
        return new File(UserStatusManager.getLogPath() + File.separator + DateUtil.getCurrentTime() + "_android_log.txt");
    }

    private static class CacheWriter implements Runnable {

        private final FileManager fileManager;
        private final File fileToWrite;
        private final String fileContent;

        CacheWriter(FileManager fileManager, File fileToWrite, String fileContent) {
            this.fileManager = fileManager;
            this.fileToWrite = fileToWrite;
            this.fileContent = fileContent;
        }

        @Override
        public void run() {
            fileManager.writeLogToFile(fileToWrite, fileContent);
        }
    }
}
