/*
 * Wraps Tinker installation with two extra safeguards that keep their state in the
 * "tinker_manager" SharedPreferences. setTinkerApplicationLike and setUpgradeRetryEnable only
 * store static fields, so they must run before initFastCrashProtect and installTinker. The crash
 * handler reads the stored ApplicationLike in onCrash. installTinker registers RetryPatchListener,
 * which records every received patch path. When retry is enabled, installTinker then calls
 * retryUpgrade, which re-submits that path through Tinker and therefore passes back through the
 * same listener.
 */
package com.solmera.oa.tinker.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.tencent.tinker.lib.listener.DefaultPatchListener;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.reporter.DefaultLoadReporter;
import com.tencent.tinker.lib.reporter.DefaultPatchReporter;
import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.tinker.TinkerApplicationHelper;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.loader.app.ApplicationLike;

import java.io.File;

/**
 * Installs Tinker for the application, once per process, with the default load and patch
 * reporters and result service.
 * <p>
 * Fast-crash protection: a patched app that crashes within {@link #QUICK_CRASH_ELAPSE} of its start
 * {@link #MAX_QUICK_CRASH_COUNT} times in a row loses its patch, so a bad patch cannot keep the app
 * from starting.
 * <p>
 * Upgrade retry: each patch handed to Tinker is remembered until it is applied (the result service
 * deletes the patch file on success). A patch whose file is still there at the next start was
 * interrupted or failed and is handed to Tinker again, at most {@link #MAX_UPGRADE_RETRY} times.
 */
public class TinkerManager {

    /**
     * Preference file and keys: the patch version and count of quick crashes, and the remembered
     * patch path and its retry count.
     */
    private static final String SP_NAME = "tinker_manager";
    private static final String KEY_CRASH_VERSION = "crash_version";
    private static final String KEY_CRASH_COUNT = "crash_count";
    private static final String KEY_RETRY_PATH = "retry_path";
    private static final String KEY_RETRY_COUNT = "retry_count";

    /**
     * Ten seconds in milliseconds, compared with the elapsed-realtime difference since application
     * start.
     */
    static final long QUICK_CRASH_ELAPSE = 10 * 1000;
    /**
     * The third quick crash in a row of the same patch version removes the patch.
     */
    static final int MAX_QUICK_CRASH_COUNT = 3;
    /**
     * Stored count 0 allows a retry and becomes 1, and count 1 becomes 2. At the next start count
     * 2 reaches the limit and the path is forgotten, so a patch is re-submitted at most twice.
     */
    static final int MAX_UPGRADE_RETRY = 2;

    /**
     * While null, onCrash does nothing, so crash protection only counts after
     * setTinkerApplicationLike.
     */
    private static ApplicationLike applicationLike;
    private static Thread.UncaughtExceptionHandler crashHandler;
    /**
     * Static, so a second installTinker call in the same process returns at once.
     */
    private static boolean isInstalled = false;
    /**
     * Read only inside installTinker, so it must be set before that call.
     */
    private static boolean upgradeRetryEnable = false;

    public static void setTinkerApplicationLike(ApplicationLike appLike) {
        applicationLike = appLike;
    }

    public static void setUpgradeRetryEnable(boolean enable) {
        upgradeRetryEnable = enable;
    }

    public static void initFastCrashProtect() {
        // A second call keeps the handler from the first one instead of wrapping it again.
        if (crashHandler != null) {
            return;
        }
        // Captures whatever default handler exists now; a default handler set after this call
        // replaces this one unless it chains to it.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        crashHandler = new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                try {
                    onCrash();
                } catch (Throwable ignored) {
                    // the crash itself is what must reach the previous handler
                }
                if (previous != null) {
                    previous.uncaughtException(thread, ex);
                }
            }
        };
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
    }

    public static void installTinker(ApplicationLike appLike) {
        if (isInstalled) {
            return;
        }
        Context context = appLike.getApplication();
        // RetryPatchListener stands in for the default patch listener so that every received patch
        // path is recorded before Tinker checks it.
        TinkerInstaller.install(appLike, new DefaultLoadReporter(context), new DefaultPatchReporter(context),
                new RetryPatchListener(context), DefaultTinkerResultService.class, new UpgradePatch());
        // Set only after install returns, so an install that throws leaves it false.
        isInstalled = true;
        if (upgradeRetryEnable) {
            // Runs after install because TinkerInstaller.onReceiveUpgradePatch goes through the
            // patch listener registered above.
            retryUpgrade(context);
        }
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Counts a quick crash of the running patch; the last allowed one removes the patch.
     */
    private static void onCrash() {
        // Crashes of an unpatched process, or before the ApplicationLike is set, are not counted.
        if (applicationLike == null || !TinkerApplicationHelper.isTinkerLoadSuccess(applicationLike)) {
            return;
        }
        long elapsed = SystemClock.elapsedRealtime() - applicationLike.getApplicationStartElapsedTime();
        // A later crash neither counts nor resets the stored count.
        if (elapsed >= QUICK_CRASH_ELAPSE) {
            return;
        }
        String version = TinkerApplicationHelper.getCurrentVersion(applicationLike);
        SharedPreferences sp = preferences(applicationLike.getApplication());
        // The count only continues for the same patch version. Example: version A crashes quickly
        // and stores count 1, then 2; the third crash reaches 3, cleans the patch and clears both
        // keys. A crash of another version restarts at 1.
        int count = version != null && version.equals(sp.getString(KEY_CRASH_VERSION, null))
                ? sp.getInt(KEY_CRASH_COUNT, 0) + 1 : 1;
        if (count >= MAX_QUICK_CRASH_COUNT) {
            TinkerApplicationHelper.cleanPatch(applicationLike);
            // commit writes before returning, so the count is on disk before the crash goes on to
            // the previous handler.
            sp.edit().remove(KEY_CRASH_VERSION).remove(KEY_CRASH_COUNT).commit();
        } else {
            sp.edit().putString(KEY_CRASH_VERSION, version).putInt(KEY_CRASH_COUNT, count).commit();
        }
    }

    /**
     * Hands the remembered patch to Tinker again when its file is still there.
     */
    private static void retryUpgrade(Context context) {
        SharedPreferences sp = preferences(context);
        String path = sp.getString(KEY_RETRY_PATH, null);
        // No patch has been remembered, or the last one was already dropped.
        if (path == null) {
            return;
        }
        int count = sp.getInt(KEY_RETRY_COUNT, 0);
        // A missing file means the patch was applied, since the result service deletes it; at the
        // limit the patch is given up. In both cases the record is cleared.
        if (!new File(path).isFile() || count >= MAX_UPGRADE_RETRY) {
            sp.edit().remove(KEY_RETRY_PATH).remove(KEY_RETRY_COUNT).commit();
            return;
        }
        // The count is raised before the patch is handed over, so a retry that itself crashes the
        // process still uses up one attempt.
        sp.edit().putInt(KEY_RETRY_COUNT, count + 1).commit();
        TinkerInstaller.onReceiveUpgradePatch(context, path);
    }

    /**
     * Remembers each received patch for {@link #retryUpgrade}; a new patch starts a new count.
     */
    private static class RetryPatchListener extends DefaultPatchListener {

        RetryPatchListener(Context context) {
            super(context);
        }

        @Override
        public int onPatchReceived(String path) {
            SharedPreferences sp = preferences(context);
            // The same path keeps its count, so a re-submission from retryUpgrade does not reset
            // it; a different path starts again at 0.
            if (!path.equals(sp.getString(KEY_RETRY_PATH, null))) {
                sp.edit().putString(KEY_RETRY_PATH, path).putInt(KEY_RETRY_COUNT, 0).commit();
            }
            // The default listener then checks the patch and starts the patch process.
            return super.onPatchReceived(path);
        }
    }
}
