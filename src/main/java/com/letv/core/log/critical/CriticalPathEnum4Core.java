package com.letv.core.log.critical;

/**
 * core库的关键路径
 */
public enum CriticalPathEnum4Core implements BaseCriticalPathInterface {
    DownloadManager, CacheTask;

    @Override
    public String getCode() {
        // The constant's name is the log TAG, so renaming a constant changes the TAG.
        return name();
    }
}
