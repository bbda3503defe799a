/*
 * Static holder for app storage paths, page size and login state. Each path method joins the
 * sdcard path from SystemUtility with a fixed relative folder under PATH_APP, so download and log
 * folders always sit inside the app folder.
 */
package com.solmera.data.repository;

import com.solmera.common.util.SystemUtility;
import com.solmera.data.repository.datasource.UserModel;

import java.io.File;

public class UserStatusManager {

    public final static String PATH_APP = "solmeRa";
    /**
     * Relative to the sdcard root, e.g. solmeRa/download where the separator is '/'.
     */
    public final static String PATH_DOWNLOAD = PATH_APP + File.separator + "download";
    public final static String PATH_LOG = PATH_APP + File.separator + "log";

    /**
     * Public and non-final, so any caller can change the page size for everyone after it.
     */
    public static int PAGE_NUM = 20;

    /**
     * Root app folder, the parent of both getDownloadPath and getLogPath.
     */
    public static String getPath() {
        return SystemUtility.getSdcardPath() + File.separator + PATH_APP;
    }


    /**
     * 下载文件根目录
     */
    public static String getDownloadPath() {
        return SystemUtility.getSdcardPath() + File.separator + PATH_DOWNLOAD;
    }

    /**
     * 是否已经登录
     */
    public static int mUserModel = UserModel.UN_LOGIN;


    /**
     * Log folder, built the same way as the download folder from PATH_LOG.
     */
    public static String getLogPath() {
        return SystemUtility.getSdcardPath() + File.separator + PATH_LOG;
    }

}
