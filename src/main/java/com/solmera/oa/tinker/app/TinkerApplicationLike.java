/*
 * Application delegate that Tinker loads in place of a plain Application. onBaseContextAttached
 * installs MultiDex, publishes the Application into KnApplicationContext and sets up Tinker
 * through TinkerManager. onCreate runs after that: it stores the static instance, initialises the
 * repository and ActivityStack, configures Universal Image Loader and starts Tencent MTA
 * statistics. The static instance is written only in onCreate, so getIntance returns null before
 * then.
 */
package com.solmera.oa.tinker.app;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.multidex.MultiDex;

import com.solmera.common.util.ActivityStack;
import com.solmera.data.repository.AppCompatRepository;
import com.solmera.oa.tinker.util.KnApplicationContext;
import com.solmera.oa.tinker.util.TinkerManager;
import com.solmera.oa.user.presentation.LoginActivity;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.loader.app.DefaultApplicationLike;

/**
 * 应用代理
 */

@SuppressWarnings("unused")
public class TinkerApplicationLike extends DefaultApplicationLike {
    private static final String TAG = "Tinker.SampleApplicationLike";
    static TinkerApplicationLike intance;


    public TinkerApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // MultiDex is installed first in the attach step so that classes in secondary dex files
        // can be loaded by every step that follows.
        MultiDex.install(base);
        // Both fields receive the same Application object.
        KnApplicationContext.application = getApplication();
        KnApplicationContext.context = getApplication();
        // The delegate is handed to TinkerManager, and crash protection and upgrade retry are set
        // up, before installTinker runs.
        TinkerManager.setTinkerApplicationLike(this);
        TinkerManager.initFastCrashProtect();
        TinkerManager.setUpgradeRetryEnable(true);
        TinkerManager.installTinker(this);
        // The value returned here is not kept.
        Tinker.with(getApplication());
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void registerActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callback) {
        // The delegate is not itself an Application, so callback registration is passed on to the
        // real one.
        getApplication().registerActivityLifecycleCallbacks(callback);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onCreate() {
        super.onCreate();
        // This is the only assignment of the static instance, so getIntance returns null until
        // onCreate has run.
        intance = this;
        AppCompatRepository.init(getApplication());
        ActivityStack.getInstanse().setLoginClass(LoginActivity.class);
        initImageLoader();
        //MTA后台，关闭调试日志
        StatConfig.setDebugEnable(false);
        // 初始化并启动MTA
        StatService.registerActivityLifecycleCallbacks(getApplication());
    }

    public static TinkerApplicationLike getIntance() {
        return intance;
    }


    /**
     * 初始化ImageLoader
     */
    private void initImageLoader() {
        // The LRU memory cache gets one sixteenth of the maximum heap; for example, a 256 MB heap
        // gives 16 MB. Downloads use 3 threads just below normal priority and run first in, first
        // out. The disk cache is capped at 200 MB and 1000 files, named by hash code.
        ImageLoaderConfiguration imageLoaderConfiguration = new ImageLoaderConfiguration.Builder(getApplication()).
                        memoryCacheExtraOptions(1080, 1920).threadPoolSize(3).threadPriority(Thread.NORM_PRIORITY - 1).tasksProcessingOrder(QueueProcessingType.FIFO).denyCacheImageMultipleSizesInMemory().memoryCache(new LruMemoryCache((int) (Runtime.getRuntime().maxMemory() >> 4))).memoryCacheSize(2 * 1024 * 1024).memoryCacheSizePercentage(20).diskCacheSize(200 * 1024 * 1024).diskCacheFileCount(1000).diskCacheFileNameGenerator(new HashCodeFileNameGenerator()).imageDownloader(new BaseImageDownloader(getApplication())).defaultDisplayImageOptions(DisplayImageOptions.createSimple()).writeDebugLogs().build();
        // ImageLoader must be initialised once before it is used to display images; doing it in
        // onCreate puts it ahead of any activity.
        ImageLoader.getInstance().init(imageLoaderConfiguration);

    }
}
