/*
 * Loads one image for an ImageView from a URL by trying a disk file first and then a download with
 * retries, and delivers the result through a Handler. A caller builds the task, then must supply
 * the Handler and the shared weak-reference map through setters before run executes, because every
 * hit writes to the map and every delivery posts to the handler. The SD path or the context picks
 * which disk lookup is used, and the IO thread is optional. Each decoded bitmap passes through the
 * optional clip listener and is recorded in the map. It then goes either to the view or to the
 * completion listeners.
 */
package com.letv.core.imagecache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import com.letv.core.config.LeTVConfig;
import com.letv.core.log.critical.CriticalPathEnum4Core;
import com.letv.core.log.critical.CriticalPathLogUtil;
import com.letv.core.utils.FileUtils;
import com.letv.core.utils.StringUtils;
import com.letv.coresdk.utils.MD5;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

@SuppressLint("NewApi")
public class CacheTask implements Runnable {
    /**
     * Only this scheme is stripped by changeFilePath before hashing; a URL with any other scheme
     * keeps its host inside the hashed part.
     */
    private static final String PREFIX = "http://";

    /**
     * Joins the cache directory and file name, and marks where the hashed path begins in
     * changeFilePath.
     */
    private static final String SPLIT_CHAR = "/";

    /* 从服务器获取图片的最大重试次数 */
    private static final int MAX_RETRY_COUNT = 2;
    /**
     * Connect timeout of 3 seconds and read timeout of 10 seconds (next line); with the retries in
     * run, one task can spend up to three full attempts on an unreachable host.
     */
    private static final int HTTP_CONNECTION_TIMEOUT = 3 * 1000;
    private static final int HTTP_SO_TIMEOUT = 10 * 1000;

    /**
     * When non-null, onGetImage hands the bitmap to this listener instead of calling showBitmap,
     * so the view changes only if the listener sets it.
     */
    private TPManagerProtect.LoadImageCompleteListener loadImage;
    /**
     * Called on the Handler thread after delivery, from either branch of onGetImage.
     */
    private TPManagerProtect.LoadImageCompleteHandlerListener loadImageHandler;

    public TPManagerProtect.LoadImageCompleteHandlerListener getLoadImageHandler() {
        return loadImageHandler;
    }

    /**
     * Also stored as the view's tag; run and showBitmap compare the tag against it to detect that
     * the view has since been bound to another URL.
     */
    private String mUrl;// 地址
    /**
     * Must be set before run: both delivery paths post to it, so a null handler throws as soon as
     * an image is found.
     */
    private Handler mHandler;
    private ImageView mImageView;// ImageView控件
    /**
     * Never drawn by this class; showBitmap clears it after delivery and compressImageBySize
     * returns it for a null input.
     */
    private Bitmap mDefaultBitmap;// 默认图片
    /**
     * Becomes true once run passes the tag check; nothing in this class resets it.
     */
    private boolean isRunning;// 是否正在运行
    /**
     * Must be set before run, since successful lookups write to it; entries can be cleared by the
     * garbage collector while their key stays in the map.
     */
    private HashMap<String, WeakReference<Bitmap>> mImageCache;// 图片缓存
    /**
     * Optional; when null, cacheBitmap skips writing downloads to disk.
     */
    private ImageIOThread mIoThread;// 处理文件流的线程
    /**
     * Needed only when mSdCardPath is null, where getFromPhoneMemory resolves the file under the
     * app's files directory.
     */
    private Context mContext;
    private String mSdCardPath;
    private TPManagerProtect.OnBitmapNeedClipListener mOnBitmapNeedClipListener;

    /**
     * Directory and hashed name set by init; together they build the path for disk reads and are
     * handed to the IO thread when a download is saved.
     */
    private String mFilePath;
    private String mFileName;

    /**
     * Applied to downloads only; disk reads ignore it. A value of 2 decodes at half width and half
     * height.
     */
    private int inSampleSize = 1;

    /**
     * 设置缓存释放时间,时间单位为毫秒 <=0为永久缓存(默认) >0为指定缓存时间，超过缓存时间，重新请求数据
     * 
     */
    private long cachetime = 0;

    /**
     * 
     * @param url
     *            url地址
     * @param imageView
     *            指定ImageView
     * @param defaultBitmap
     *            默认Bitmap
     */
    public CacheTask(String url, ImageView imageView, Bitmap defaultBitmap, int... sampleSizes) {
        this.mUrl = url;
        this.mImageView = imageView;
        // Tagging the view makes this task its current owner, which run checks before doing any
        // work.
        this.mImageView.setTag(this.mUrl);
        this.mDefaultBitmap = defaultBitmap;
        // Only the first varargs value is used; with none, downloads decode at full size.
        if (sampleSizes != null && sampleSizes.length > 0) {
            this.inSampleSize = sampleSizes[0];
        }
        init();
    }

    public CacheTask(String url, ImageView imageView, Bitmap defaultBitmap,
            TPManagerProtect.OnBitmapNeedClipListener clipListener, int... sampleSizes) {
        this.mUrl = url;
        this.mImageView = imageView;
        this.mImageView.setTag(this.mUrl);
        this.mDefaultBitmap = defaultBitmap;
        this.mOnBitmapNeedClipListener = clipListener;
        if (sampleSizes != null && sampleSizes.length > 0) {
            this.inSampleSize = sampleSizes[0];
        }
        init();
    }

    public CacheTask(String url, Bitmap defaultBitmap, ImageView imageView,
            TPManagerProtect.LoadImageCompleteListener loadImage, int... sampleSizes) {
        this.mUrl = url;
        this.mDefaultBitmap = defaultBitmap;

        // Even with a completion listener the view must be non-null, because its tag is set here
        // and read in run.
        this.mImageView = imageView;
        this.mImageView.setTag(this.mUrl);
        this.loadImage = loadImage;

        if (sampleSizes != null && sampleSizes.length > 0) {
            this.inSampleSize = sampleSizes[0];
        }
        init();
    }

    /**
     * 创建请求图片的任务 单视图加载图片 使用扩展接口
     * 
     * @param url
     * @param defaultBitmap
     * @param imageView
     * @param loadImageHandler
     */
    public CacheTask(String url, Bitmap defaultBitmap, ImageView imageView,
            TPManagerProtect.LoadImageCompleteHandlerListener loadImageHandler,
            TPManagerProtect.OnBitmapNeedClipListener clipListener) {
        this.mUrl = url;
        this.mDefaultBitmap = defaultBitmap;

        this.mImageView = imageView;
        this.mImageView.setTag(this.mUrl);
        // No sample size argument, so inSampleSize stays 1.
        this.loadImageHandler = loadImageHandler;
        this.mOnBitmapNeedClipListener = clipListener;
        init();
    }

    /**
     * 创建请求图片的任务 单视图加载图片 使用扩展接口
     * 
     * @param url
     * @param defaultBitmap
     * @param imageView
     * @param loadImageHandler
     * @param clipListener
     * @param cachetime
     *            设置缓存时间
     */
    public CacheTask(String url, Bitmap defaultBitmap, ImageView imageView,
            TPManagerProtect.LoadImageCompleteHandlerListener loadImageHandler,
            TPManagerProtect.OnBitmapNeedClipListener clipListener, long cachetime) {
        this.mUrl = url;
        this.mDefaultBitmap = defaultBitmap;

        this.mImageView = imageView;
        this.mImageView.setTag(this.mUrl);
        this.loadImageHandler = loadImageHandler;
        this.mOnBitmapNeedClipListener = clipListener;
        // Only getFromSdcard applies this expiry; files found under the app files directory are
        // used whatever their age.
        this.cachetime = cachetime;
        init();
    }

    /**
     * 创建请求图片的任务 单视图加载图片 使用扩展接口
     * 
     * @param url
     * @param defaultBitmap
     * @param imageView
     * @param loadImage
     * @param clipListener
     */
    public CacheTask(String url, Bitmap defaultBitmap, ImageView imageView,
            TPManagerProtect.LoadImageCompleteListener loadImage,
            TPManagerProtect.OnBitmapNeedClipListener clipListener) {
        this.mUrl = url;
        this.mDefaultBitmap = defaultBitmap;

        this.mImageView = imageView;
        this.mImageView.setTag(this.mUrl);
        this.loadImage = loadImage;
        this.mOnBitmapNeedClipListener = clipListener;
        init();
    }

    /**
     * Runs from every constructor and fixes the cache location once, so a later setUrl does not
     * change which file is looked up.
     */
    private void init() {
        // 缓存路径和文件名
        mFilePath = LeTVConfig.getImageCachePath();
        String fileName = changeFilePath(getImageName(mUrl));
        // changeFilePath returns null for a null URL and an empty string for an empty one; both
        // leave mFileName null.
        if (!StringUtils.isBlank(fileName)) {
            this.mFileName = fileName;
        }
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * Changes only the URL compared in run and used to download; the view tag and mFileName keep
     * the constructor's values, so run returns early unless the view's tag is changed to match.
     */
    public void setUrl(String url) {
        this.mUrl = url;
    }

    public Handler getHandler() {
        return mHandler;
    }

    public void setHandler(Handler handler) {
        this.mHandler = handler;
    }

    public ImageView getImageView() {
        return mImageView;
    }

    /**
     * Does not tag the new view; run proceeds only if its tag already equals mUrl.
     */
    public void setImageView(ImageView imageView) {
        this.mImageView = imageView;
    }

    public Bitmap getDefaultBitmap() {
        return mDefaultBitmap;
    }

    public void setDefaultBitmap(Bitmap defaultBitmap) {
        this.mDefaultBitmap = defaultBitmap;
    }

    public boolean isRunning() {
        return isRunning;
    }

    public int getInSampleSize() {
        return inSampleSize;
    }

    public void setInSampleSize(int sampleSize) {
        this.inSampleSize = sampleSize;
    }

    @Override
    public void run() {
        // If the view has been rebound to another URL or untagged since this task was queued, the
        // task does nothing; the identity test avoids equals for the same string object.
        Object tag = mImageView.getTag();
        if (tag == null || (tag != mUrl && !tag.equals(mUrl))) {
            return;
        }

        this.isRunning = true;
        // 查找位置Sdcard图片
        Bitmap bitmap = getFromSdcard();
        if (bitmap != null) {
            onGetImage(bitmap);
            return;
        }
        // 查找位置内存图片
        bitmap = getFromPhoneMemory();
        if (bitmap != null) {
            onGetImage(bitmap);
            return;
        }

        // 查找服务器图片
        bitmap = getFromServer();

        // Adds up to MAX_RETRY_COUNT further downloads, so there are at most three attempts; the
        // logged count reads 1, then 2.
        for (int retryCount = 0; null == bitmap && retryCount < MAX_RETRY_COUNT; retryCount++) {
            CriticalPathLogUtil.log(CriticalPathEnum4Core.CacheTask, new StringBuilder("get from server failed, will retry: ").append(mUrl)
                    .append(", retry count is ").append(retryCount + 1).toString());
            bitmap = getFromServer();
        }

        // A null result after every attempt is dropped by onGetImage, leaving the view and
        // listeners untouched.
        onGetImage(bitmap);
        return;
    }

    /**
     * Without a LoadImageCompleteListener the view is updated through showBitmap; with one, both
     * listeners run on the Handler thread and the view's tag is not rechecked.
     */
    private void onGetImage(final Bitmap bitmap) {
        if (null != bitmap) {
            if (loadImage == null) {
                // 在图片框上显示图片
                showBitmap(bitmap);
            } else {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadImage.loadComplete(bitmap, mUrl);
                        if (loadImageHandler != null) {
                            loadImageHandler.loadCompleteHandler(bitmap);
                        }
                    }
                });
            }
        }
    }

    // 压缩图片
    private Bitmap compressImageBySize(Bitmap image) {
        // Re-encodes as JPEG, lowering quality by 10 until the encoded size is at most 100 KB
        // under integer division, then decodes that data. Example: 150000 bytes gives 146 > 100,
        // so it re-encodes at 100, then 90, and so on; the first pass in the loop repeats quality
        // 100. Because of the division, sizes up to 103423 bytes pass.
        if (null == image) {
            return mDefaultBitmap;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        while (baos.toByteArray().length / 1024 > 100) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();// 重置baos即清空baos
            // 这里压缩options%，把压缩后的数据存放到baos中
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;// 每次都减少10
        }
        // 把压缩后的数据baos存放到ByteArrayInputStream中
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        // 把ByteArrayInputStream数据生成图片
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);
        return bitmap;
    }

    // 压缩图片
    private Bitmap compressImageByQuality(Bitmap image) {
        // One JPEG pass at quality 80, decoded into a new bitmap; the input bitmap is not
        // recycled.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 80;
        baos.reset();// 重置baos即清空baos
        image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);
        return bitmap;
    }

    /**
     * 从手机内存中查找
     * 
     * @return
     */
    private Bitmap getFromPhoneMemory() {
        // While FileUtils reports a deletion in progress, both disk lookups report a miss and run
        // falls through to the download.
        if (FileUtils.isDeleteing) {
            return null;
        }
        if (mSdCardPath == null) {
            // The cache path is joined under the files directory here, and no cachetime expiry is
            // applied.
            File cacheFile = new File(mContext.getFilesDir(), getFilePath() + SPLIT_CHAR + getFileName());
            if (cacheFile.exists()) {
                // An unreadable file decodes to null, clipBitmap passes null through, and run
                // moves on to the download.
                Bitmap bitmap = getBitmapByFdPath(cacheFile.getAbsolutePath());
                bitmap = clipBitmap(bitmap);
                cacheToMemory(getUrl(), bitmap);
                return bitmap;
            }
        }
        return null;
    }

    /**
     * 从SD卡中查找
     * 
     * @return
     */
    private Bitmap getFromSdcard() {
        if (FileUtils.isDeleteing) {
            return null;
        }
        if (mSdCardPath != null) {
            File cacheFile = new File(getFilePath() + SPLIT_CHAR + getFileName());
            if (cacheFile.exists()) {
                if (cachetime > 0) {
                    // Example: cachetime 60000 and a file last modified 90000 ms ago gives 90000 >
                    // 60000, so the file is deleted and null forces a download; if the delete
                    // fails, the stale file is still decoded below.
                    if (System.currentTimeMillis() - cacheFile.lastModified() > cachetime) {
                        // 删除文件
                        if (cacheFile.delete()) {
                            return null;
                        }
                    }
                }

                Bitmap bitmap = getBitmapByFdPath(cacheFile.getAbsolutePath());
                bitmap = clipBitmap(bitmap);
                cacheToMemory(getUrl(), bitmap);
                return bitmap;
            }
        }
        return null;
    }

    /**
     * 设置缓存线程
     * 
     * @param ioThread
     */
    public void setIOThread(ImageIOThread ioThread) {
        this.mIoThread = ioThread;
    }

    /**
     * 在指定位置显示图片
     * 
     * @param bitmap
     */
    protected void showBitmap(final Bitmap bitmap) {
        // Runs on the Handler's thread, where the tag is rechecked because the view may have been
        // rebound while the task worked. The completion listener fires even when the tag no longer
        // matches, and mDefaultBitmap is dropped either way.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Object tag = mImageView.getTag();
                if (tag != null && (tag == mUrl || tag.equals(mUrl))) {
                    mImageView.setImageBitmap(bitmap);
                }
                if (loadImageHandler != null) {
                    loadImageHandler.loadCompleteHandler(bitmap);
                }
                mDefaultBitmap = null;
            }
        });
    }

    /**
     * 从服务器下载图片，截取后缓存到内存
     * 
     * @return
     */
    private Bitmap getFromServer() {
        Bitmap bitmap = null;
        InputStream is = null;

        try {
            // A string that is not a valid URL or URI ends in the catch blocks below and returns
            // null, which run counts as a failed attempt.
            URL url = new URL(mUrl);

            HttpGet httpRequest = new HttpGet(url.toURI());
            // A new client is built for every attempt, so retries share no connection state.
            DefaultHttpClient httpclient = new DefaultHttpClient();
            BasicHttpParams params = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(params, HTTP_CONNECTION_TIMEOUT);
            HttpConnectionParams.setSoTimeout(params, HTTP_SO_TIMEOUT);
            httpRequest.setParams(params);
            HttpResponse httpResponse = httpclient.execute(httpRequest);

            // A non-200 status is only logged; the body is still decoded, and a body that is not
            // an image decodes to null, so run retries.
            if (null != httpResponse.getStatusLine() && httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                CriticalPathLogUtil.log(CriticalPathEnum4Core.CacheTask, new StringBuilder("getFromServer: response code is ")
                        .append(httpResponse.getStatusLine().getStatusCode()).append(", url is ").append(mUrl).toString());
            }

            HttpEntity httpEntity = httpResponse.getEntity();
            // Decoding reads from this wrapper, and consumeContent below releases the content
            // after decoding.
            BufferedHttpEntity bufHttpEntity = new BufferedHttpEntity(httpEntity);
            CriticalPathLogUtil.log(CriticalPathEnum4Core.CacheTask, new StringBuilder(", response length:").append(httpEntity.getContentLength())
                    .append(", url:").append(mUrl).toString());

            is = bufHttpEntity.getContent();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = inSampleSize;
            bitmap = BitmapFactory.decodeStream(is, null, options);
            bufHttpEntity.consumeContent();
            // 截取bitmap
            bitmap = clipBitmapFromServer(bitmap);
            cacheToMemory(mUrl, bitmap);
        } catch (URISyntaxException e) {
            CriticalPathLogUtil.log(CriticalPathEnum4Core.CacheTask, "image url: = " + mUrl);
            e.printStackTrace();
        } catch (MalformedURLException e) {
            CriticalPathLogUtil.log(CriticalPathEnum4Core.CacheTask, "image url = " + mUrl);
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            CriticalPathLogUtil.log(CriticalPathEnum4Core.CacheTask, "image url: = " + mUrl);
            e.printStackTrace();
        } catch (IOException e) {
            CriticalPathLogUtil.log(CriticalPathEnum4Core.CacheTask, "image url: = " + mUrl);
            e.printStackTrace();
        } finally {
            // Closes the stream after success and after each caught failure alike.
            if (null != is) {
                try {
                    is.close();
                    is = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    public HashMap<String, WeakReference<Bitmap>> getImageCache() {
        return mImageCache;
    }

    public void setImageCache(HashMap<String, WeakReference<Bitmap>> imageCache) {
        this.mImageCache = imageCache;
    }

    /**
     * 缓存bitmap
     * 
     * @param bitmap
     */
    protected void cacheBitmap(Bitmap bitmap, boolean isNeedRecy) {
        // Nothing is written when mIoThread is null; the CacheImage form is chosen by whether
        // LeTVConfig reports an SD path, and the second form passes an extra false.
        if (bitmap == null) {
            return;
        }
        if (null != mIoThread) {
            if (LeTVConfig.getSDPath() != null) {
                mIoThread.saveImage(new ImageIOThread.CacheImage(bitmap, mFilePath, mFileName, isNeedRecy));
            } else {
                mIoThread.saveImage(new ImageIOThread.CacheImage(bitmap, mFilePath, mFileName, false, isNeedRecy));
            }
        }
        bitmap = null;
    }

    /**
     * 缓存到内存
     * 
     * @param url
     * @param bitmap
     */
    public void cacheToMemory(String url, Bitmap bitmap) {
        // The first write wins: an existing key is kept even after its weak reference has been
        // cleared, and a null bitmap can be stored. A null map throws NullPointerException here.
        if (!mImageCache.containsKey(url)) {
            mImageCache.put(url, new WeakReference<Bitmap>(bitmap));
        }
    }

    /**
     * 截取网络图片，因为复用的地址可能是一张图片或者是拼图，为了剪切成和imageview大小一样，需要对原来的图片做一下剪切
     * 
     * @param bp
     * @return
     */
    private Bitmap clipBitmapFromServer(Bitmap bp) {
        // The bitmap handed to the IO thread is the unclipped source in both branches, so every
        // later disk read runs the clip listener again through clipBitmap.
        if (bp == null)
            return null;
        Bitmap bitmap = null;
        if (mOnBitmapNeedClipListener != null) {// 裁剪Bitmap
            bitmap = mOnBitmapNeedClipListener.onClipBitmap(bp);
            if (bitmap == null) {
                throw new RuntimeException("clip bitmap lead to bitmap is null !");
            }
            if (bitmap.isRecycled()) {
                throw new RuntimeException("clip bitmap lead to bitmap is Recycled !");
            }
            // The source is recycled after saving only when the listener returned another bitmap.
            this.cacheBitmap(bp, bitmap != bp);
            return bitmap;
        } else {
            this.cacheBitmap(bp, false);
            return bp;
        }
    }

    /**
     * 截取磁盘或者内存缓存图片，因为复用的地址可能是一张图片或者是拼图，为了剪切成和imageview大小一样，需要对原来的图片做一下剪切
     * 
     * @param bp
     * @return
     */
    private Bitmap clipBitmap(Bitmap bp) {
        // A recycled source counts as a miss. When the listener returns a different bitmap, the
        // source is recycled here right away; when it returns the same one, the source is kept.
        if (bp == null || bp.isRecycled())
            return null;
        Bitmap bitmap = null;
        if (mOnBitmapNeedClipListener != null) {// 裁剪Bitmap
            bitmap = mOnBitmapNeedClipListener.onClipBitmap(bp);
            if (bitmap == null) {
                throw new RuntimeException("clip bitmap lead to bitmap is null !");
            }
            if (bitmap.isRecycled()) {
                throw new RuntimeException("clip bitmap lead to bitmap is Recycled !");
            }
        }
        if (bitmap == null || bitmap == bp) {
            return bp;
        } else {
            if (bp != null && !bp.isRecycled()) {
                bp.recycle();
                bp = null;
            }
            return bitmap;
        }
    }

    /**
     * 把URL转换为文件路径
     * 
     * @param url
     * @return
     */
    public String changeFilePath(String url) {
        // Example: for the prefix followed by h/dir/pic.jpg, type is .jpg and the name is the MD5
        // of /dir/pic.jpg plus .jpg, so the host is not part of the name. Type runs from the last
        // dot, so a query after the extension becomes part of it. A URL without a dot or a slash
        // throws inside the try, and the URL itself, with any prefix already stripped, is used as
        // the name.
        String urlPath = "";
        try {
            if (url.startsWith(PREFIX)) {
                url = url.substring(PREFIX.length());
            }

            String type = url.substring(url.lastIndexOf("."), url.length());
            urlPath = MD5.toMd5(url.substring(url.indexOf(SPLIT_CHAR), url.length())) + type;
        } catch (Exception e) {
            urlPath = url;
        }
        return urlPath;
    }

    /**
     * Decodes through the file descriptor with purgeable, input-shareable options and a 32 KB temp
     * buffer. A missing file or a failed decode yields null, and an opened stream is closed in the
     * finally block.
     */
    private Bitmap getBitmapByFdPath(String path) {
        FileInputStream fs = null;
        BitmapFactory.Options bfOptions = new BitmapFactory.Options();
        bfOptions.inDither = false;
        bfOptions.inPurgeable = true;
        bfOptions.inInputShareable = true;
        bfOptions.inTempStorage = new byte[32 * 1024];
        File file = new File(path);
        try {
            fs = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        Bitmap bmp = null;
        try {
            if (fs != null) {
                bmp = BitmapFactory.decodeFileDescriptor(fs.getFD(), null, bfOptions);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fs != null) {
                try {
                    fs.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bmp;
    }

    /**
     * Returns the URL unchanged; init passes its result to changeFilePath, and because init runs
     * in the constructor, a subclass override runs before that subclass's fields are set.
     */
    public String getImageName(String url) {
        return url;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public void setFilePath(String filePath) {
        this.mFilePath = filePath;
    }

    public String getFileName() {
        return mFileName;
    }

    public void setFileName(String fileName) {
        this.mFileName = fileName;
    }

    public String getmSdCardPath() {
        return mSdCardPath;
    }

    /**
     * Only null versus non-null matters: the value picks the disk lookup, while the path itself
     * always comes from mFilePath.
     */
    public void setSdCardPath(String mSdCardPath) {
        this.mSdCardPath = mSdCardPath;
    }

    public Context getmContext() {
        return mContext;
    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    public TPManagerProtect.OnBitmapNeedClipListener getOnBitmapNeedClipListener() {
        return mOnBitmapNeedClipListener;
    }

    /**
     * Affects only clipping done after it is set; the cache file name does not depend on it.
     */
    public void setOnBitmapNeedClipListener(TPManagerProtect.OnBitmapNeedClipListener clipListener) {
        this.mOnBitmapNeedClipListener = clipListener;
    }
}
