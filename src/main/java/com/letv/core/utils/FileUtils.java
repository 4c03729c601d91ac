package com.letv.core.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.letv.core.config.LeTVConfig;

import java.io.File;
import java.io.IOException;

/**
 * 文件删除、存储空间和缓存文件位置
 */
public class FileUtils {

    /**
     * deleteFileInThread删除期间为true
     */
    public static volatile boolean isDeleteing = false;

    /**
     * 删除文件或目录，删除不掉时抛出IOException
     */
    public static void forceDelete(File file) throws IOException {
        // deleteFile ignores individual failures, so this exists check is what detects them.
        deleteFile(file);
        if (file.exists()) {
            throw new IOException("Unable to delete " + file);
        }
    }

    public static void deleteFile(File file) {
        com.letv.coresdk.utils.FileUtils.deleteFile(file);
    }

    public static void deleteFileInThread(final File file) {
        // Set before the thread starts, so a check right after this call already sees true.
        isDeleteing = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    deleteFile(file);
                } finally {
                    // Cleared in finally so an exception during deletion does not leave the flag
                    // set.
                    isDeleteing = false;
                }
            }
        }).start();
    }

    /**
     * @return SD卡剩余字节数，未挂载时为0
     */
    public static long getExternalStorageSpareQuantity() {
        String sdPath = LeTVConfig.getSDPath();
        // StatFs.getAvailableBytes needs API 18; an unmounted card reports 0 instead of failing.
        return sdPath == null ? 0 : new StatFs(sdPath).getAvailableBytes();
    }

    public static long getDataSpareQuantity() {
        return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
    }

    /**
     * @return 应用在SD卡上的缓存目录，不可用时为null
     */
    public static File getExternalCacheDir(Context context) {
        return context.getExternalCacheDir();
    }

    public static File getExternalCacheFile(Context context, String fileName) {
        File dir = getExternalCacheDir(context);
        // Without an external cache directory this returns null, not a path, so callers must
        // check.
        return dir == null ? null : new File(dir, fileName);
    }

    /**
     * 下载文件保存在SD卡缓存目录中
     */
    public static File getExternalDownloadFile(Context context, String fileName) {
        return getExternalCacheFile(context, fileName);
    }

    public static File getInternalCacheFile(Context context, String fileName) {
        return new File(context.getCacheDir(), fileName);
    }
}
