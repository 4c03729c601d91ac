package com.letv.core.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 全局单线程池
 */
public class GlobalSingleThreadPool {
    /**
     * Created when the class loads; once shutdownPool clears it, nothing here creates it again.
     */
    private static ExecutorService sPool = Executors.newSingleThreadExecutor();

    public static synchronized void shutdownPool() {
        if (sPool != null) {
            sPool.shutdown();
            sPool = null;
        }
    }
}
