package com.letv.core.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 请求和解析数据的线程池，首次使用时创建
 */
public class GlobalJsonThreadPool {
    private static final int POOL_SIZE = 3;
    private static ExecutorService sPool;

    /**
     * Created lazily under the class lock; after shutdownPool the next call builds a fresh pool.
     */
    public static synchronized ExecutorService getGlobalJsonThreadPoolInstance() {
        if (sPool == null) {
            sPool = Executors.newFixedThreadPool(POOL_SIZE);
        }
        return sPool;
    }

    public static synchronized void shutdownPool() {
        if (sPool != null) {
            sPool.shutdown();
            // shutdown lets queued tasks finish; clearing the field makes the next getter call
            // create a new pool.
            sPool = null;
        }
    }
}
