/*
 * Stores the signed-in user's details and permission flags in the private preferences file
 * user_config through typed get and save helpers. Each helper reopens the file via
 * AppCompatRepository.getContext() and saves with a blocking commit(). The public constants are
 * the key names callers pass in, and KEY_USER_NAME is also read by AppSetSharedPreferences to
 * build the per-user key for pinned messages. clearUserInfo wipes the whole file, so afterwards
 * every key here falls back to the caller's default.
 */
package com.solmera.data.shared;

import android.content.Context;

import com.solmera.data.repository.AppCompatRepository;

/**
 * 用于保存私人信息
 */
public class UserSharedPreferences {
    /**
     * This file differs from the default preferences used by AppSetSharedPreferences, so the login
     * history and app settings kept there are not stored here.
     */
    private static final String SP_NAME = "user_config";
    public static final String KEY_ACCOUNT_NAME = "account_name";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_TOKEN = "csrf_token";
    /**
     * After clearUserInfo this key is gone, so AppSetSharedPreferences reads its empty default and
     * uses the pinned-message key "message_top_set_" with no user suffix.
     */
    public static final String KEY_USER_NAME = "userName";
    public static final String KEY_USER_HEADER = "user_header";
    public static final String KEY_FC_IS_ADMIN = "is_fc_admin";//是否是绩效考核的管理员
    public static final String CQ_SEARCH_HISTORY = "cq_search_history";//车驾管的搜索记录
    public static final String KEY_USER_DEPT = "user_dept";
    public static final String KEY_USER_DEPT_PARENT = "user_dept_parent";
    public static final String KEY_RECRUIT_PERMISSION = "recruit_permission";
    public static final String KEY_TALENT_POOL_PERMISSION = "talent_pool_permission";
    public static final String KEY_KPI_MANAGER_PERMISSION = "kpi_manager_permission";
    public static final String KEY_USER_IDENTITY = "userIdentity";
    public static final String IDENTITY_USEMAN = "useman";
    public static final String IDENTITY_DRIVER = "driver";
    public static final String IDENTITY_ORDINARY = "ordinary";
    public static final String IDENTITY_MANAGER = "manager";
    public static final String IDENTITY_DRIVER_MANAGER = "drivermanager";
    public static final String PROCESS_PERMISSION_SEARCH = "finance_workflow_priv";//流程搜索接口的权限
    public static final String KEY_YW_PIN = "yw_pin";
    public static final String KEY_YW_TOKEN = "yw_token";
    public static final String KEY_YW_EMAIL = "yw_email";
    public static final String KEY_GAME_NUM_PERMISSION = "game_num_permission";
    public static final String KEY_CONTRACT_PERMISSIONS = "contract_permissions";//法务模块的权限
    public static final String KEY_ATTENDANCE_PERMISSION = "attendance_permission";//考勤的权限
    public static final String KEY_ATTENDANCE_II_PERMISSION = "attendance_permission_ii";//玩爱考勤的权限
    public static final String KEY_ATTENDANCE_BUSINESS_PERMISSION = "attendance_business_permission";//出差的权限
    public static final String KEY_DEPARTURE_PERMISSION = "departure_permission";//请假的权限
    public static final String KEY_SUGGEST_PERMISSION = "suggest_permission";//意见反馈的权限
    public static final String KEY_DATA_CENTER_PERMISSION = "data_center_permission";//数据中心的权限
    public static final String ACTIVITY_PERMISSION = "activity_permission";//游戏的权限
    public static final String ACTIVITY_PERMISSION_URL = "activity_permission_url";//游戏的权限
    /**
     * Unlike the keys above, these three are not final, so reassigning one changes the key that
     * every later read and write uses.
     */
    public static String SPKEY_LOGIN_USERINFO = "user_info_login";
    public static String WEEKLY_SCROLL_DIALOG = "weeklyscrolldialog";//周报跑马灯是否弹框
    public static String PROCESS_DB_SCROLL_DIALOG = "process_db_toast";//流程跑马灯是否弹框


    /**
     * 保存boolean
     */
    public static void saveBoolean(String key, boolean value) {
        AppCompatRepository.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .edit().putBoolean(key, value).commit();
    }

    /********
     * 获取保存的boolean值
     */
    public static boolean getBoolean(String key, boolean defvalue) {

        return AppCompatRepository.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .getBoolean(key, defvalue);
    }

    /**
     * 保存String
     */
    public static boolean saveString(String key, String value) {
        // Returns commit()'s result, which is true once the value is written to storage; the other
        // saves discard it.
        return AppCompatRepository.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .edit().putString(key, value).commit();
    }

    /*********
     * 获取保存的String
     */
    public static String getString(String key, String defvalue) {
        // Gives defvalue back when the key is absent; putString with a null value removes the key,
        // so a later read also returns defvalue.
        return AppCompatRepository.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .getString(key, defvalue);
    }

    /**
     * 保存int
     */
    public static void saveInt(String key, int value) {
        AppCompatRepository.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .edit().putInt(key, value).commit();
    }

    /*********
     * 获取保存的int
     */
    public static int getInt(String key, int defvalue) {
        // getInt expects an int under the key; a value saved with another type under the same key
        // makes the read throw ClassCastException.
        return AppCompatRepository.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .getInt(key, defvalue);
    }

    /**
     * 保存long
     */
    public static void saveLong(String key, long value) {
        AppCompatRepository.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .edit().putLong(key, value).commit();
    }

    /*********
     * 获取保存的long
     */
    public static long getLong(String key, long defvalue) {
        return AppCompatRepository.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .getLong(key, defvalue);
    }

    //清除本地数据
    public static void clearUserInfo() {
        // Removes every key in user_config, permissions and tokens included, but leaves the
        // separate remember_pwd_config file untouched.
        AppCompatRepository.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .edit().clear().commit();
    }
}
