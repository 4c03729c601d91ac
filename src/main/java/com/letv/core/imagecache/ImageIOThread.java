/*
 * Writes cached bitmaps to disk on one background HandlerThread. saveImage queues a CacheImage as
 * a message, and handleMessage, running on that thread, passes it to saveBitmap, which picks the
 * external-storage or internal-storage writer by its isSdcard flag. Each writer first checks free
 * space and file count; if either check fails, it deletes the whole cache folder and drops the
 * image. Otherwise it writes a JPEG or PNG chosen by file suffix and skips names that already
 * exist. The thread and handler are static singletons shared by all callers, created by
 * getInstance and torn down by stopImageIO.
 */
package com.letv.core.imagecache;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.StatFs;

import com.letv.core.config.LeTVConfig;
import com.letv.core.error.SdCardNotAvailableException;
import com.letv.core.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 磁盘缓存
 * 
 * @Description [保存文件]
 */
@SuppressLint("NewApi")
public class ImageIOThread extends Handler
{
    private static final String THREAD_NAME = "ImageIOThread";
    /**
     * Started once by getInstance. Its looper runs every save, so saves happen one at a time in
     * queue order.
     */
    private static HandlerThread mCacheThread;
    private static ImageIOThread mImageIOThread;

    public static final int MSG_SAVE_BITMAP = 0;

    private static final String SUFFIX_JPG = ".jpg";
    private static final String SUFFIX_JPEG = ".jpeg";
    private static final String SUFFIX_PNG = ".png";
    private static final String SPLIT_CHAR = "/";

    /**
     * Static, yet set on each constructor call from LeTVConfig.getImageCachePath;
     * deleteAllSDCardImage removes this folder.
     */
    private static String mImagePath;

    private ImageIOThread(Looper looper)
    {
        super(looper);
        mImagePath = LeTVConfig.getImageCachePath();

    }

    /**
     * Starts the thread before asking for its looper, because HandlerThread.getLooper returns null
     * for a thread not yet started and otherwise waits until the looper is ready. After
     * stopImageIO both fields are null, so the next call builds a new thread and handler.
     */
    public static ImageIOThread getInstance() throws SdCardNotAvailableException
    {

        if (mCacheThread == null)
        {
            mCacheThread = new HandlerThread(THREAD_NAME);
            mCacheThread.start();
        }
        if (mImageIOThread == null)
        {
            mImageIOThread = new ImageIOThread(mCacheThread.getLooper());
        }

        return mImageIOThread;
    }

    /**
     * Runs on the cache thread. msg.what is not checked, so every message is taken as a CacheImage
     * save. An IOException, which can come from flushing or closing the file, is printed and the
     * save is dropped.
     */
    public void handleMessage(Message msg)
    {

        try
        {
            saveBitmap((CacheImage) msg.obj);
        } catch (IOException e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Clears pending saves, quits and waits for the cache thread, then drops both singletons so the next
     * getInstance starts a fresh thread.
     */
    public void stopImageIO()
    {
        // A null token removes every queued save and callback on this handler, so images not yet
        // written are lost.
        removeCallbacksAndMessages(null);
        try
        {
            // Quitting the looper lets the thread end, so join returns.
            if (mCacheThread != null)
            {
                mCacheThread.quit();
                mCacheThread.join();
            }
        } catch (InterruptedException e)
        {
            e.printStackTrace();
        }

        mCacheThread = null;
        mImageIOThread = null;
    }

    /**
     * Returns at once and the write happens later on the cache thread. If the caller recycles the
     * bitmap before then, the save is skipped and nothing is written.
     */
    public void saveImage(CacheImage cacheImage)
    {
        if (cacheImage == null)
        {
            return;
        }
        Message msg = obtainMessage(MSG_SAVE_BITMAP);
        msg.obj = cacheImage;
        sendMessage(msg);
    }

    /**
     * Checks space before anything else, so a full or overfilled card clears the cache even for a
     * request with no name or bitmap. The early returns before the write leave the bitmap
     * unrecycled even when isNeedRecycle is set; only the write path and the already-exists path
     * recycle it.
     */
    private void saveToSdcard(CacheImage cacheImage) throws IOException
    {
        if (!isSDCardSpaceEnough()) {
            deleteAllSDCardImage();
            return;
        }

        String fileName = cacheImage.fileName;
        if (fileName == null)
        {
            return;
        }

        Bitmap imageBitmap = cacheImage.imageBitmap;

        if (imageBitmap == null || imageBitmap.isRecycled())
        {
            return;
        }

        File file = new File(cacheImage.filePath);

        if (!file.exists())
        {
            // The result of mkdirs is not checked here. isFileNameRight returns false when the
            // folder still does not exist, which ends the save.
            file.mkdirs();
        }

        File imageFile = new File(cacheImage.filePath, fileName);
        if (!isFileNameRight(imageFile))
        {
            return;
        }

        // An existing file is never overwritten, so the first image saved under a name stays in
        // the cache.
        if (!imageFile.exists())
        {
            FileOutputStream fOut = null;
            boolean written = false;
            try
            {
                fOut = new FileOutputStream(imageFile);
                // Any other suffix writes nothing and leaves no file; isFileNameRight already
                // rejects such names before this point.
                if (fileName.endsWith(SUFFIX_JPG) || fileName.endsWith(SUFFIX_JPEG))
                {
                    // Quality 90 applies to JPEG; PNG is lossless and ignores the quality
                    // argument. compress returns false on failure, which makes the finally block
                    // delete the file.
                    written = imageBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fOut);
                } else if (fileName.endsWith(SUFFIX_PNG))
                {
                    written = imageBitmap.compress(Bitmap.CompressFormat.PNG, 90, fOut);
                }
            } catch (IOException e)
            {
                // Reached when FileOutputStream cannot open the file, since FileNotFoundException
                // is an IOException; the whole external cache folder is then removed.
                e.printStackTrace();
                deleteAllSDCardImage();
            } catch (Exception e)
            {
                e.printStackTrace();
            } finally
            {

                // Runs even if compress throws. A failed write leaves no partial file behind, so a
                // later save can write it again; the stream is closed even if flush throws, and an
                // IOException from either reaches handleMessage.
                if (!written)
                {
                    imageFile.delete();
                }
                if (fOut != null)
                {
                    try
                    {
                        fOut.flush();
                    } finally
                    {
                        fOut.close();
                    }
                }
                if (cacheImage.isNeedRecycle && imageBitmap != null
                        && !imageBitmap.isRecycled())
                {
                    imageBitmap.recycle();
                }
                imageBitmap = null;
                cacheImage = null;
            }

        } else
        {
            // The file is kept as it is, but the bitmap is still recycled when asked. A caller
            // passing isNeedRecycle therefore gives up the bitmap in this path as well as the
            // write path.
            if (cacheImage.isNeedRecycle && imageBitmap != null
                    && !imageBitmap.isRecycled())
            {
                imageBitmap.recycle();
            }
            imageBitmap = null;
            cacheImage = null;
        }
    }

    /**
     * Returns true when the target folder exists and the path ends in .jpg, .jpeg or .png. The
     * suffix check is case-sensitive, so photo.JPG is rejected. For /cache/img/a.png the folder
     * checked is /cache/img.
     */
    private boolean isFileNameRight(File imageFile)
    {
        String absPath = imageFile.getAbsolutePath();
        try
        {
            // Checks that the folder the file goes into, the path up to its last "/", exists; if no
            // "/" is found, lastIndexOf gives -1, substring throws, and the name is accepted.
            if (!new File(absPath.substring(0, absPath.lastIndexOf(SPLIT_CHAR))).exists())
            {
                return false;
            }
        } catch (Exception e)
        {
            return true;
        }

        if (!absPath.endsWith(SUFFIX_JPG) && !absPath.endsWith(SUFFIX_JPEG)
                && !absPath.endsWith(SUFFIX_PNG))
        {
            return false;
        }

        return true;
    }

    /**
     * Same steps as saveToSdcard, but for internal storage. The free-space test uses /data and the
     * file count uses the internal cache folder. An open failure here deletes the internal cache
     * without printing the error.
     */
    private void saveToMemory(CacheImage cacheImage) throws IOException
    {
        if (!isMemorySpaceEnough()) {
            deleteAllMemoryImage();
            return;
        }

        String fileName = cacheImage.fileName;
        if (fileName == null)
        {
            return;
        }

        Bitmap imageBitmap = cacheImage.imageBitmap;

        if (imageBitmap == null || imageBitmap.isRecycled())
        {
            return;
        }

        File file = new File(cacheImage.filePath);

        if (!file.exists())
        {
            file.mkdirs();
        }

        File imageFile = new File(file, fileName);
        if (!isFileNameRight(imageFile))
        {
            return;
        }

        if (!imageFile.exists())
        {
            FileOutputStream fOut = null;
            boolean written = false;
            try
            {
                fOut = new FileOutputStream(imageFile);
                if (fileName.endsWith(SUFFIX_JPG) || fileName.endsWith(SUFFIX_JPEG))
                {
                    written = imageBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fOut);
                } else if (fileName.endsWith(SUFFIX_PNG))
                {
                    written = imageBitmap.compress(Bitmap.CompressFormat.PNG, 90, fOut);
                }
            } catch (IOException e)
            {
                deleteAllMemoryImage();
            } catch (Exception e)
            {
                e.printStackTrace();
            } finally
            {

                // A failed write leaves no partial file behind, so a later save can write it again.
                if (!written)
                {
                    imageFile.delete();
                }
                if (fOut != null)
                {
                    try
                    {
                        fOut.flush();
                    } finally
                    {
                        fOut.close();
                    }
                }
                if (cacheImage.isNeedRecycle && imageBitmap != null
                        && !imageBitmap.isRecycled())
                {
                    imageBitmap.recycle();
                }
                imageBitmap = null;
                cacheImage = null;
            }

        } else
        {
            if (cacheImage.isNeedRecycle && imageBitmap != null
                    && !imageBitmap.isRecycled())
            {
                imageBitmap.recycle();
            }
            imageBitmap = null;
            cacheImage = null;
        }
    }

    /**
     * Removes the folder read from LeTVConfig.getImageCachePath at construction; how and when the
     * deletion runs depends on FileUtils.deleteFileInThread.
     */
    private void deleteAllSDCardImage() {
        File file = new File(mImagePath);
        FileUtils.deleteFileInThread(file);
    }

    /**
     * Deletes the internal-storage image cache directory.
     */
    private void deleteAllMemoryImage() {
        File file = LeTVConfig.getImgCacheMemoryFileInstance();
        FileUtils.deleteFileInThread(file);
    }

    /**
     * While FileUtils.isDeleteing is true, every save is dropped and its bitmap is left
     * unrecycled.
     */
    private void saveBitmap(CacheImage cacheImage) throws IOException
    {
        if (FileUtils.isDeleteing) {
            return;
        }

        if (cacheImage.isSdcard)
        {
            saveToSdcard(cacheImage);
        } else
        {
            saveToMemory(cacheImage);
        }
    }

    /**
     * Carries one save request from saveImage to the cache thread: the bitmap, target folder and
     * file name, which storage to use, and whether the saver recycles the bitmap after handling
     * it.
     */
    public static class CacheImage
    {

        /**
         * Defaults to external storage, with isSdcard true.
         */
        public CacheImage(Bitmap bitmap, String filePath, String fileName,
                boolean isNeedRecycle) {
            this(bitmap, filePath, fileName, true, isNeedRecycle);
        }

        public CacheImage(Bitmap bitmap, String filePath, String fileName,
                boolean isSdcard, boolean isNeedRecy) {
            imageBitmap = bitmap;
            this.filePath = filePath;
            this.fileName = fileName;
            this.isSdcard = isSdcard;
            isNeedRecycle = isNeedRecy;
        }

        final Bitmap imageBitmap;
        final String filePath;
        final String fileName;
        boolean isSdcard = true;
        /**
         * Both constructors assign this field and isSdcard, so these initial values never survive
         * construction.
         */
        boolean isNeedRecycle = false;
    }

    private boolean isMemorySpaceEnough() {
        String path = "/data";
        StatFs fileStats = new StatFs(path);
        fileStats.restat(path);
        // getAvailableBlocks and getBlockSize return int, so the product is taken in double. For
        // example, 1,000,000 blocks of 4096 bytes is 4,096,000,000, which is past the int maximum
        // of 2,147,483,647.
        double freeBytes = (double)fileStats.getAvailableBlocks() * fileStats.getBlockSize();
        // 100 MB
        if (freeBytes > 1.048576E08 && !isImgCountsOverFlow(false)) {
            return true;
        }
        return false;
    }

    private boolean isSDCardSpaceEnough() {
        String path = Environment.getExternalStorageDirectory().toString();
        StatFs fileStats;
        try{
            fileStats = new StatFs(path);
            fileStats.restat(path);
        } catch(IllegalArgumentException e) {
            return false;
        }
        double freeBytes = (double)fileStats.getAvailableBlocks() * fileStats.getBlockSize();
        // 200 MB
        if (freeBytes > 2.097152E08 && !isImgCountsOverFlow(true)) {
            return true;
        }
        return false;
    }

    /**
     * Counts all entries, files and subfolders alike, in the chosen cache folder: 3000 passes and
     * 3001 overflows. A missing folder, or a null from list on an I/O error, counts as no
     * overflow.
     */
    private boolean isImgCountsOverFlow(boolean isSDCardCache) {
        File imgCacheDir;
        if(isSDCardCache) {
            imgCacheDir = LeTVConfig.getImgCacheSDCardFileInstance();
        } else {
            imgCacheDir = LeTVConfig.getImgCacheMemoryFileInstance();
        }

        if (imgCacheDir.exists() && imgCacheDir.isDirectory()) {
            String[] cacheFileNames = imgCacheDir.list();
            if (cacheFileNames != null && cacheFileNames.length > 3000) {
                return true;
            }
        }
        return false;
    }
}
