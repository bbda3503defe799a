/*
 * Stores string responses as files, one file per key, with FileManager doing the reading and
 * writing. put, newCache and the callback form of get go through ThreadExecutor. The synchronous
 * get, isCached, isExpired, evict and evictAll work on the file system on the caller's thread.
 * Expiry is decided only when isExpired is asked, by comparing the file's modification time with
 * the clock; expired files stay on disk until evicted.
 */
package com.solmera.data.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.solmera.data.callback.DataCallback;
import com.solmera.data.executor.ThreadExecutor;
import com.solmera.data.util.FileManager;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Depict:数据缓存实现。<br>
 * One file per key in the app's cache dir (data_cache/), named by the key's MD5. An entry is
 * expired 10 minutes after it was written. Writes and the asynchronous read run on the executor;
 * the asynchronous read answers on the main thread.
 */
public class DataCacheImp implements IDataCache {

    private static final String CACHE_DIR = "data_cache";
    private static final long EXPIRATION_TIME = 10 * 60 * 1000;

    private final File cacheDir;
    private final FileManager fileManager;
    private final ThreadExecutor threadExecutor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DataCacheImp(Context context, FileManager fileManager, ThreadExecutor threadExecutor) {
        this.cacheDir = new File(context.getCacheDir(), CACHE_DIR);
        this.fileManager = fileManager;
        this.threadExecutor = threadExecutor;
    }

    @Override
    public void get(final String key, final DataCallback callback) {
        threadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Calls the synchronous get below on the executor thread; value is null when no
                // file exists for the key.
                final String value = get(key);
                // Posting to the main looper means parseDiskResponse always runs on the main
                // thread, even when the cache misses.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.parseDiskResponse(value);
                    }
                });
            }
        });
    }

    @Override
    public String get(String key) {
        File file = buildFile(key);
        return file.exists() ? fileManager.readFileContent(file) : null;
    }

    @Override
    public void put(final String key, final String value) {
        // put returns before the file is written, so a get or isCached made right after it may not
        // yet see the new value.
        threadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The directory is created on the first write; if it neither exists nor can be
                // made, the value is dropped without any report.
                if (cacheDir.exists() || cacheDir.mkdirs()) {
                    fileManager.writeToFile(buildFile(key), value);
                }
            }
        });
    }

    @Override
    public boolean isCached(String key) {
        return buildFile(key).exists();
    }

    @Override
    public boolean isExpired(String key) {
        // File.lastModified returns 0 for a missing file, so a key with no file always counts as
        // expired; a file written 11 minutes ago gives 660000 > 600000 and is expired too.
        return System.currentTimeMillis() - buildFile(key).lastModified() > EXPIRATION_TIME;
    }

    @Override
    public void evict(String key) {
        buildFile(key).delete();
    }

    @Override
    public void evictAll() {
        // listFiles returns null when the directory does not exist yet, such as before the first
        // put; only the files are deleted and the directory is kept.
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    @Override
    public void newCache(String url, String response) {
        // Delegates to put, so it is asynchronous as well and uses the URL itself as the key.
        put(url, response);
    }

    private File buildFile(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            // The BigInteger with signum 1 keeps the digest positive, and %032x pads with leading
            // zeros so every file name has exactly 32 hex digits, even when the digest starts with
            // zero bytes.
            return new File(cacheDir, String.format("%032x", new BigInteger(1, digest)));
        } catch (Exception e) {
            // Used if MD5 or UTF-8 cannot be obtained; names then come from String.hashCode, so
            // two keys with the same hash share one file.
            return new File(cacheDir, String.valueOf(key.hashCode()));
        }
    }
}
