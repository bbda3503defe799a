/*
 * Passes every submitted task to one static pool shared by all instances. execute only queues the
 * task and returns at once, and no per-instance state exists.
 */
package com.solmera.data.executor;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs file work (logs, cache) off the calling thread. Every instance hands its work to one
 * shared pool of up to 3 threads, which end after 30 s without work.
 */
public class CacheExecutor implements ThreadExecutor {

    /**
     * Core and maximum size are both 3, and the queue has no bound. So no more than 3 threads ever
     * run, and surplus tasks wait in the queue instead of being rejected.
     */
    private static final ThreadPoolExecutor POOL = new ThreadPoolExecutor(3, 3, 30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
        // Only touched inside the synchronized newThread, so thread names stay unique:
        // cache_executor_0, cache_executor_1, and so on.
        private int counter = 0;

        @Override
        public synchronized Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "cache_executor_" + counter++);
            // Daemon threads do not keep the process alive while tasks remain.
            thread.setDaemon(true);
            return thread;
        }
    });

    static {
        // Without this call, the 30-second keep-alive would apply only to threads beyond the core
        // size, of which there are none, so the 3 threads would never end.
        POOL.allowCoreThreadTimeOut(true);
    }

    @Override
    public void execute(Runnable runnable) {
        POOL.execute(runnable);
    }
}
