package com.letv.core.common;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 全局线程池，首次使用时创建
 */
public class GlobalThreadPool {
    private static final int POOL_SIZE = 5;
    private static ThreadPoolExecutor sPool;

    public static synchronized ThreadPoolExecutor getGlobalThreadPoolInstance() {
        if (sPool == null) {
            // Core and max are both 5 with an unbounded queue, so extra tasks wait rather than
            // adding threads.
            sPool = new ThreadPoolExecutor(POOL_SIZE, POOL_SIZE, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
            // Lets idle core threads exit after 60 seconds, so an idle pool holds no threads.
            sPool.allowCoreThreadTimeOut(true);
        }
        return sPool;
    }

    public static synchronized void shutdownPool() {
        if (sPool != null) {
            sPool.shutdown();
            sPool = null;
        }
    }
}
