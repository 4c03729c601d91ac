/*
 * Routes image load requests. addTask first shows the task's default bitmap, then answers from an
 * in-memory map of weak bitmap references when it can. Otherwise it gives the task the shared
 * handler, disk-writer thread, memory map, cache path and context, and runs it on the global
 * thread pool. The map, writer thread, path and context are static and shared by every task, and
 * shutdownPool stops the pools and the writer and empties the map.
 */
package com.letv.core.imagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.letv.core.common.GlobalSingleThreadPool;
import com.letv.core.common.GlobalThreadPool;
import com.letv.core.config.LeTVConfig;
import com.letv.core.error.SdCardNotAvailableException;
import com.letv.core.log.Logger;
import com.letv.core.utils.ContextProvider;
import com.letv.core.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.ThreadPoolExecutor;

class TPManager
{
    private static final TPManager instance = new TPManager();

    private ThreadPoolExecutor mPool;

    /**
     * new Handler() binds to the Looper of the thread that creates it and throws on a thread
     * without one. Because the instance is built at class load, the class must first be used on a
     * Looper thread, and anything tasks post here runs on that thread.
     */
    private final Handler mHandler = new Handler();

    /**
     * Weak references let cached bitmaps be garbage-collected, so an entry can end up pointing at
     * nothing.
     */
    private final static HashMap<String, WeakReference<Bitmap>> mImageCache = new HashMap<String, WeakReference<Bitmap>>();

    private static ImageIOThread ioThread;

    private static String mSdCardPath;

    private static Context mContext;

    private TPManager() {

        mPool = GlobalThreadPool.getGlobalThreadPoolInstance();

        mSdCardPath = LeTVConfig.getImageCachePath();

    }

    /**
     * Every call replaces the shared context. If ImageIOThread.getInstance throws, ioThread stays
     * null and tasks get a null writer until a later call succeeds.
     */
    public static TPManager getInstance(Context context){
        mContext = context;
        if (ioThread == null)
        {
            try
            {
                ioThread = ImageIOThread.getInstance();
            } catch (SdCardNotAvailableException e)
            {
                e.printStackTrace();
            }

        }
        return instance;
    }

    public static TPManager getInstance() {
        return getInstance(ContextProvider.getApplicationContext());
    }

    /**
     * Shuts down both global pools; a later addTask hands its task to a new global pool.
     */
    public void shutdownPool() {
        logger.d("shutdownPool");
        GlobalThreadPool.shutdownPool();
        GlobalSingleThreadPool.shutdownPool();
        if (ioThread != null) {
            ioThread.stopImageIO();
            ioThread = null;
        }
        if (mImageCache != null) {
            mImageCache.clear();
        }
    }

    public void addTask(CacheTask task) {

        String url = task.getUrl();
        showBitmap(task, task.getDefaultBitmap());
        if (StringUtils.equalsNull(url))
        {
            if(task!=null&&task.getLoadImageHandler()!=null){
                task.getLoadImageHandler().loadCompleteHandler(task.getDefaultBitmap());
            }
            return;
        }

        Bitmap bitmap = getFromMemory(url);
        if (bitmap != null && !bitmap.isRecycled())
        {
            showBitmap(task, bitmap);
            if(task!=null&&task.getLoadImageHandler()!=null){
                task.getLoadImageHandler().loadCompleteHandler(bitmap);
            }
            return;
        }
        // Reached when the url has no entry, its bitmap was collected, or its bitmap was recycled;
        // the stale entry is removed before reloading.
        mImageCache.remove(url);

        // The global pool is looked up on each load, so loads work again after shutdownPool.
        mPool = GlobalThreadPool.getGlobalThreadPoolInstance();
        if (mPool != null) {

            task.setHandler(mHandler);
            task.setIOThread(ioThread);
            task.setImageCache(mImageCache);
            task.setSdCardPath(mSdCardPath);
            task.setContext(mContext);
            mPool.execute(task);
        } else {
            if(task!=null&&task.getLoadImageHandler()!=null){
                task.getLoadImageHandler().loadCompleteHandler(task.getDefaultBitmap());
            }
        }

    }
    private final Logger logger = new Logger(TPManager.class.getSimpleName());



    /**
     * Returns null both when no entry exists and when the weak reference has been cleared.
     */
    private Bitmap getFromMemory(String url) {
        WeakReference<Bitmap> reference = mImageCache.get(url);
        return reference == null ? null : reference.get();
    }

    /**
     * Needs a non-null ImageView on the task, since addTask calls this for the default bitmap on
     * every request.
     */
    protected void showBitmap(final CacheTask task, final Bitmap bitmap)
    {
        task.getImageView().setImageBitmap(bitmap);
    }

    public static HashMap<String, WeakReference<Bitmap>> getImageCache() {
        return mImageCache;
    }
}
