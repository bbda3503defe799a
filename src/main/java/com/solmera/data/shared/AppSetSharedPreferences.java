/*
 * Keeps app-wide settings and login history in the default shared preferences. Each accessor opens
 * them from the passed Context, except getMessageTop, which uses AppCompatRepository.getContext(),
 * and each write uses a synchronous commit. Most entries are single values under fixed keys.
 * Pinned message ids are a string set stored under a key rebuilt from the current userName in
 * UserSharedPreferences, so each user has a separate set. Login history is a string set whose
 * entries pack username, account name and picture url joined by SPLIT; addLoginAccount writes them
 * and the getLogin* readers split them back apart.
 */
package com.solmera.data.shared;

import android.content.Context;
import android.preference.PreferenceManager;

import com.solmera.data.repository.AppCompatRepository;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * APP相关的设置保存类
 */
public class AppSetSharedPreferences {

    /**
     * Separator inside each login-history entry; String.split treats it as a regex, and none of
     * its characters are special in one.
     */
    private static final String SPLIT = "<<<";

    private static final String IGNORE_UPDATE_TIME = "update_time";
    private static final String SET_PUSH = "set_push";
    private static final String SET_FINGERPRINT = "set_fingerprint";

    //消息页设置置顶的点的集合
    private static String MESSAGE_TOP_SET = "message_top_set_";

    public static void setMessageTopSet(Context context, String userId, boolean isTop) {
        // Rebuilt on every call from the stored userName, e.g. user "amy" gives key
        // "message_top_set_amy"; with no userName saved the key is "message_top_set_".
        MESSAGE_TOP_SET = "message_top_set_" + UserSharedPreferences.getString(UserSharedPreferences.KEY_USER_NAME, "");
        Set<String> userSet = PreferenceManager.getDefaultSharedPreferences(context).getStringSet(
                MESSAGE_TOP_SET, null);

        // Pinning writes only when the id is new, and unpinning only when the id is present;
        // otherwise nothing is written.
        if (isTop) {
            // No set is stored yet for this user, so a new one holding only this id is saved.
            if (null == userSet) {
                userSet = new HashSet<>();
                userSet.add(userId);
                PreferenceManager.getDefaultSharedPreferences(context).edit().putStringSet(MESSAGE_TOP_SET, userSet).commit();
            } else if (!userSet.contains(userId)) {
                userSet.add(userId);
                PreferenceManager.getDefaultSharedPreferences(context).edit().remove(MESSAGE_TOP_SET).commit();
                PreferenceManager.getDefaultSharedPreferences(context).edit().putStringSet(MESSAGE_TOP_SET, userSet).commit();
            }
        } else {
            if (null != userSet && userSet.contains(userId)) {
                userSet.remove(userId);
                PreferenceManager.getDefaultSharedPreferences(context).edit().remove(MESSAGE_TOP_SET).commit();
                PreferenceManager.getDefaultSharedPreferences(context).edit().putStringSet(MESSAGE_TOP_SET, userSet).commit();
            }
        }
    }

    public static Set<String> getMessageTop() {
        MESSAGE_TOP_SET = "message_top_set_" + UserSharedPreferences.getString(UserSharedPreferences.KEY_USER_NAME, "");
        Set<String> userSet = PreferenceManager.getDefaultSharedPreferences(AppCompatRepository.getContext()).getStringSet(
                MESSAGE_TOP_SET, null);
        // Returns null, not an empty set, when this user has never pinned anything, so callers
        // must check for it.
        return userSet;
    }

    /**
     * 记录忽略app版本更新的时间
     */
    public static void setIgnoreUpdateTime(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(IGNORE_UPDATE_TIME, System.currentTimeMillis()).commit();
    }

    public static long getIgnoreUpdateTime(Context context) {
        // With nothing stored the default is the current time, so the time since the last ignore
        // reads as about zero.
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(IGNORE_UPDATE_TIME, System.currentTimeMillis());
    }

    /**
     * 设置推送的开关
     */
    public static void setPush(Context context, boolean isOpen) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(SET_PUSH, isOpen).commit();
    }

    public static boolean getPushSet(Context context) {
        // Push defaults to on, and fingerprint below defaults to off, until a value is saved.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(SET_PUSH, true);
    }

    /**
     * 设置指纹的开关
     */
    public static void setFingerprint(Context context, boolean isOpen) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(SET_FINGERPRINT, isOpen).commit();
    }

    public static boolean getFingerprint(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(SET_FINGERPRINT, false);
    }

    /**
     * 登录时间
     */
    private static final String LOGIN_TIME = "login_time";

    public static void setLoginTime(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(LOGIN_TIME, System.currentTimeMillis()).commit();
    }

    public static long getLoginTime(Context context) {
        // Uses the same current-time default as getIgnoreUpdateTime when no login time has been
        // recorded.
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(LOGIN_TIME, System.currentTimeMillis());
    }

    /**
     * 上一次登录账号
     */
    public static final String LOGIN_ACCOUNT_LAST = "login_account_last";

    public static void setLoginAccountLast(Context context, String account) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(LOGIN_ACCOUNT_LAST, account).commit();
    }

    public static String getLoginAccountLast(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(LOGIN_ACCOUNT_LAST, "");
    }

    /**
     * 记录app的版本
     */
    public static final String APP_VERSION_CODE = "app_version_code";

    public static void setAppVersionCode(Context context, int versionCode) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(APP_VERSION_CODE, versionCode).commit();
    }

    public static int getAppVersionCode(Context context) {
        // Returns 0 when no version has been saved.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(APP_VERSION_CODE, 0);
    }

    private static final String LOGIN_ACCOUNTS = "login_accounts";

    public static Set<String> getLoginAccount(Context context) {
        // An empty new set is returned when no login history exists.
        return PreferenceManager.getDefaultSharedPreferences(context).getStringSet(LOGIN_ACCOUNTS, new HashSet<String>());
    }

    public static void addLoginAccount(Context context, String username, String accountName, String url) {
        // The copy goes into a CopyOnWriteArraySet because its iterator walks a snapshot, so
        // removing entries inside the loop does not throw ConcurrentModificationException.
        Set<String> newLoginAccount = new CopyOnWriteArraySet<>();
        newLoginAccount.addAll(getLoginAccount(context));

        Iterator<String> iterator = newLoginAccount.iterator();
        while (iterator.hasNext()) {
            String userInfo = iterator.next();
            // Drops every earlier entry for the same username, so the history keeps one entry per
            // user, the latest.
            if (userInfo.split(SPLIT)[0].equals(username)) {
                newLoginAccount.remove(userInfo);
            }
        }
        // Example: ("amy", "Amy", "a.png") is stored as "amy<<<Amy<<<a.png".
        String userInfo = username + SPLIT + accountName + SPLIT + url;
        newLoginAccount.add(userInfo);
        PreferenceManager.getDefaultSharedPreferences(context).edit().putStringSet(LOGIN_ACCOUNTS, newLoginAccount).commit();
    }


    /**
     * Works like the one-argument form below but leaves out currentUser; the order follows the
     * stored set's iteration order.
     */
    public static List<String> getLoginUserList(Context context, String currentUser) {
        Set<String> loginAccoutn = getLoginAccount(context);
        List<String> account = new ArrayList<>();
        for (String accoutn : loginAccoutn) {
            String[] arr = accoutn.split(SPLIT);
            // split drops trailing empty strings, so an entry saved with an empty url,
            // "amy<<<Amy<<<", gives two parts; that is why two parts are accepted, while one part
            // (empty name and url) is skipped.
            if (arr.length == 3 || arr.length == 2) {
                if (arr[0].equals(currentUser)) {
                    continue;
                }
                account.add(arr[0]);
            }
        }
        return account;
    }

    public static List<String> getLoginUserList(Context context) {
        Set<String> loginAccoutn = getLoginAccount(context);
        List<String> account = new ArrayList<>();
        for (String accoutn : loginAccoutn) {
            String[] arr = accoutn.split(SPLIT);
            if (arr.length == 3 || arr.length == 2) {
                account.add(arr[0]);
            }
        }
        return account;
    }

    public static String getLoginUserPic(Context context, String account) {
        Set<String> loginAccoutn = getLoginAccount(context);
        for (String accoutn : loginAccoutn) {
            String[] arr = accoutn.split(SPLIT);
            // Needs all three parts; an entry saved with an empty url ends up returning "" at the
            // end.
            if (arr.length == 3) {
                if (arr[0].equals(account)) {
                    return arr[2];
                }
            }
        }
        return "";
    }

    public static String getLoginAccountName(Context context, String account) {
        Set<String> loginAccoutn = getLoginAccount(context);
        for (String accoutn : loginAccoutn) {
            String[] arr = accoutn.split(SPLIT);
            if (arr.length == 3 || arr.length == 2) {
                if (arr[0].equals(account)) {
                    // Returns the account name of the first entry whose username matches, or "" if
                    // none does.
                    return arr[1];
                }
            }
        }
        return "";
    }
}
