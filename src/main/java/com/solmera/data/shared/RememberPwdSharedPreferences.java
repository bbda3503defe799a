/*
 * Typed get and save helpers over the private preferences file named by SP_NAME, which is separate
 * from the default preferences and from the user_config file. Every call fetches the file again
 * through AppCompatRepository.getContext(), and each save blocks on commit().
 */
package com.solmera.data.shared;

import android.content.Context;

import com.solmera.data.repository.AppCompatRepository;

/**
 * 保存是否记住密码
 */
public class RememberPwdSharedPreferences {
    /**
     * This is a separate file, so KEY_PASSWORD here never collides with the key of the same string
     * in UserSharedPreferences.
     */
    private static final String SP_NAME = "remember_pwd_config";
    public static final String KEY_PASSWORD = "password";
    public static final String LOGIN_PWD_REMEMBER = "login_pass_word_remember";
    public static final String LOGIN_PWD_REMEMBER_TIME = "login_pass_word_remember_time";

    public static void saveBoolean(String key, boolean value) {
        AppCompatRepository.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .edit().putBoolean(key, value).commit();
    }

    /**
     * defvalue is returned when the key has never been saved.
     */
    public static boolean getBoolean(String key, boolean defvalue) {

        return AppCompatRepository.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .getBoolean(key, defvalue);
    }

    public static boolean saveString(String key, String value) {
        // Only saveString passes back commit()'s result, which is true when the write reached
        // storage.
        return AppCompatRepository.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .edit().putString(key, value).commit();
    }

    public static String getString(String key, String defvalue) {
        return AppCompatRepository.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .getString(key, defvalue);
    }

    public static void saveInt(String key, int value) {
        AppCompatRepository.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .edit().putInt(key, value).commit();
    }

    public static int getInt(String key, int defvalue) {
        return AppCompatRepository.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .getInt(key, defvalue);
    }

    public static void saveLong(String key, long value) {
        AppCompatRepository.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .edit().putLong(key, value).commit();
    }

    public static long getLong(String key, long defvalue) {
        return AppCompatRepository.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .getLong(key, defvalue);
    }

    /**
     * Empties only this file; the default preferences and user_config are left as they are.
     */
    public static void clearAll() {
        AppCompatRepository.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .edit().clear().commit();
    }

}
