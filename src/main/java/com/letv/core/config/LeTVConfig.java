package com.letv.core.config;

import android.os.Environment;

import com.letv.core.utils.ContextProvider;

import java.io.File;

/**
 * 应用的目录配置：目录以appName命名，SD卡可用时在SD卡上，否则在应用的files目录下
 */
public class LeTVConfig {
    private static final String CRASH_LOG_DIR = "crashlog";
    private static final String IMAGE_CACHE_DIR = "imagecache";

    /**
     * Must be set by init before any path method; a null name makes new File(parent, null) throw.
     */
    private static String sAppName;

    public static void init(String appName) {
        sAppName = appName;
    }

    /**
     * @return SD卡根目录，未挂载时为null
     */
    public static String getSDPath() {
        // Checked on every call, so paths switch between the SD card and the files directory as
        // the card mounts.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return null;
    }

    /**
     * @return 崩溃日志目录，以分隔符结尾
     */
    public static String getCrashLogPath() {
        return getAppDir().getAbsolutePath() + File.separator + CRASH_LOG_DIR + File.separator;
    }

    public static String getImageCachePath() {
        return (getSDPath() != null ? getImgCacheSDCardFileInstance() : getImgCacheMemoryFileInstance()).getAbsolutePath();
    }

    public static File getImgCacheSDCardFileInstance() {
        return new File(new File(String.valueOf(getSDPath()), sAppName), IMAGE_CACHE_DIR);
    }

    public static File getImgCacheMemoryFileInstance() {
        return new File(new File(ContextProvider.getApplicationContext().getFilesDir(), sAppName), IMAGE_CACHE_DIR);
    }

    /**
     * 应用目录，不存在时创建
     */
    private static File getAppDir() {
        String sdPath = getSDPath();
        File appDir = new File(sdPath != null ? new File(sdPath) : ContextProvider.getApplicationContext().getFilesDir(), sAppName);
        // A failure to create is ignored; only the app directory is created, not the crashlog
        // subdirectory.
        appDir.mkdirs();
        return appDir;
    }
}
