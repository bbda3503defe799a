/*
 * Sets up the app's shared HTTP stack and database once, then hands out request builders for each
 * HTTP method. init creates a single instance whose constructor installs a cookie-persisting
 * OkHttpClient into OkHttpUtils and initialises GreenDao. The static post, get, delete, put and
 * postForm methods refuse to run until that has happened and pass the stored context and a method
 * code to RepositoryBuilder. The context is kept in a static field, so getContext and getString
 * depend on init having been called first.
 */
package com.solmera.data.repository;

import android.content.Context;

import com.franmontiel.persistentcookiejar.ClearableCookieJar;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.solmera.data.builder.DataBuilder;
import com.solmera.data.builder.RepositoryBuilder;
import com.solmera.data.db.GreenDaoHelper;
import com.solmera.data.util.GetCookiesInterceptor;
import com.solmera.data.util.HttpInterceptor;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class AppCompatRepository {

    private static final String HTTP_LOG_TAG = "HTTP-TAG";

    /**
     * Method codes passed into RepositoryBuilder and later switched on by CloudDataSource to
     * choose the HTTP verb.
     */
    public final static int HTTP_TYPE_POST = 1001;
    public final static int HTTP_TYPE_GET = 1002;
    public final static int HTTP_TYPE_DELETE = 1003;
    public final static int HTTP_TYPE_PUT = 1004;
    public final static int HTTP_TYPE_POST_FORM = 1005;
    /**
     * Both timeouts are in milliseconds, so 15000 gives 15 seconds.
     */
    private static final long READ_TIME_OUT = 15000;
    private static final long CONNECT_TIME_OUT = 15000;
    private static AppCompatRepository mInstance;
    private static Context mContext;

    /**
     * Every call overwrites the static context and reinstalls the global client, so going through
     * init keeps this setup to one run.
     */
    public AppCompatRepository(Context context) {
        mContext = context;
        // Cookies live in an in-memory cache backed by SharedPreferences, so a session survives
        // app restarts.
        ClearableCookieJar cookieJar =
                new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(context));

        // Interceptors run in the order they are added: GetCookiesInterceptor before
        // HttpInterceptor on each request.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .cookieJar(cookieJar)
                .connectTimeout(CONNECT_TIME_OUT, TimeUnit.MILLISECONDS)
                .readTimeout(READ_TIME_OUT, TimeUnit.MILLISECONDS)
                .addInterceptor(new GetCookiesInterceptor(context))
                .addInterceptor(new HttpInterceptor(context))
                .build();
        // Every later OkHttpUtils call, including downLoad, uses this configured client.
        OkHttpUtils.initClient(okHttpClient);
        GreenDaoHelper.initDatabase(context);
    }

    /**
     * Creates the instance only on the first call; later calls return it unchanged and ignore the
     * new context.
     */
    public static AppCompatRepository init(Context context) {
        if (mInstance == null) {
            mInstance = new AppCompatRepository(context);
        }
        return mInstance;
    }


    /**
     * Each call returns a fresh builder carrying the method code, so builders are not shared
     * between requests.
     */
    public static DataBuilder post() {
        if (mInstance == null)
            throw new NullPointerException("must init AppCompatRepository");
        return new RepositoryBuilder(mContext, HTTP_TYPE_POST);
    }

    /**
     * Same as post but with the form code; CloudDataSource currently sends both codes as a plain
     * POST.
     */
    public static DataBuilder postForm() {
        if (mInstance == null)
            throw new NullPointerException("must init AppCompatRepository");
        return new RepositoryBuilder(mContext, HTTP_TYPE_POST_FORM);
    }

    public static DataBuilder get() {
        if (mInstance == null)
            throw new NullPointerException("must init AppCompatRepository");
        return new RepositoryBuilder(mContext, HTTP_TYPE_GET);
    }

    public static DataBuilder delete() {
        if (mInstance == null)
            throw new NullPointerException("must init AppCompatRepository");
        return new RepositoryBuilder(mContext, HTTP_TYPE_DELETE);
    }

    public static DataBuilder put() {
        if (mInstance == null)
            throw new NullPointerException("must init AppCompatRepository");
        return new RepositoryBuilder(mContext, HTTP_TYPE_PUT);
    }

    public static void downLoad(String url,FileCallBack callBack){
        OkHttpUtils.get().url(url).build().execute(callBack);
    }

    public static Context getContext() {
        return mContext;
    }

    /**
     * Without a context the resource id itself comes back as text, e.g. 2131 becomes "2131".
     */
    public static String getString(int resId){
        return mContext != null ? mContext.getResources().getString(resId) : String.valueOf(resId);
    }
}
