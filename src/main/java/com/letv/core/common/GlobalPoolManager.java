/*
 * Shuts down the image-cache pool first, then the JSON thread pool.
 */
package com.letv.core.common;

import com.letv.core.imagecache.TPManagerProtect;

public class GlobalPoolManager {
    // 统一关闭线程池
    public static void shutDownPool() {
        TPManagerProtect.shutdownPool();
        GlobalJsonThreadPool.shutdownPool();
    }
}
