/*
 * Static entry points that build a CacheTask for an image URL and queue it on the single TPManager
 * instance, which runs it and delivers the bitmap. The single-view methods let the task set the
 * bitmap on the given view. The view-group method instead delivers through a listener that looks
 * the view up by its URL tag under a parent, so it reaches whichever view carries that URL when
 * the image arrives. A separate helper rescales a bitmap by screen density.
 */
package com.letv.core.imagecache;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.widget.ImageView;

import com.letv.core.utils.DevicesUtils;

public class ImageCacheUtils {
    /**
     * Obtained once when the class loads; every helper queues into this same manager.
     */
    static final TPManager sTpManager = TPManager.getInstance();

    /**
     * 为单个视图加载图片
     * 
     * @param url
     * @param imageView
     * @param defaultBitmap
     */
    public static void showImageForSingleView(String url, ImageView imageView, Bitmap defaultBitmap, int... sampleSizes) {
        // Null plus an int array matches only the clip-listener overload, so this loads without
        // clipping and uses the first sample size if one is given.
        showImageForSingleView(url, imageView, defaultBitmap, null, sampleSizes);
    }

    /**
     * 单视图加载图片 使用扩展接口
     * 
     * @param url
     * @param imageView
     * @param defaultBitmap
     * @param loadImageHandler
     * @param clipListener
     */
    public static void showImageForSingleView(String url, ImageView imageView, Bitmap defaultBitmap,
            TPManagerProtect.LoadImageCompleteHandlerListener loadImageHandler, TPManagerProtect.OnBitmapNeedClipListener clipListener) {
        // No sample size is passed here, so the download decodes at full size.
        sTpManager.addTask(new CacheTask(url, defaultBitmap, imageView, loadImageHandler, clipListener));
    }

    /**
     * 单视图加载图片 使用扩展接口
     * 
     * @param url
     * @param imageView
     * @param defaultBitmap
     * @param loadImageHandler
     * @param clipListener
     * @param cachetime
     *            设置缓存时间
     */
    public static void showImageForSingleView(String url, ImageView imageView, Bitmap defaultBitmap,
            TPManagerProtect.LoadImageCompleteHandlerListener loadImageHandler, TPManagerProtect.OnBitmapNeedClipListener clipListener, long cachetime) {
        sTpManager.addTask(new CacheTask(url, defaultBitmap, imageView, loadImageHandler, clipListener, cachetime));
    }

    /**
     * 为单个视图加载图片
     * 
     * @param url
     * @param imageView
     * @param defaultBitmap
     */
    public static void showImageForSingleView(String url, ImageView imageView, Bitmap defaultBitmap,
            TPManagerProtect.OnBitmapNeedClipListener clipListener, int... sampleSizes) {
        sTpManager.addTask(new CacheTask(url, imageView, defaultBitmap, clipListener, sampleSizes));
    }

    /**
     * 为父视图重新加载图片
     * 
     * @param imageView
     * @param imageUrl
     * @param defaultBitmap
     * @param parentView
     */
    public static void showImageForViewGroup(ImageView imageView, String imageUrl, Bitmap defaultBitmap, final View parentView) {
        showImageForViewGroup(imageView, imageUrl, defaultBitmap, parentView, null);
    }

    /**
     * 为父视图重新加载图片
     * 
     * @param imageView
     * @param imageUrl
     * @param defaultBitmap
     * @param parentView
     */
    public static void showImageForViewGroup(ImageView imageView, String imageUrl, Bitmap defaultBitmap, final View parentView,
            TPManagerProtect.OnBitmapNeedClipListener clipListener) {
        // The listener runs on the task's Handler thread and searches parentView by the URL tag,
        // so nothing is set when no view under the parent holds that URL.
        imageView.setTag(imageUrl);
        sTpManager.addTask(new CacheTask(imageUrl, defaultBitmap, imageView, new TPManagerProtect.LoadImageCompleteListener() {

            @Override
            public void loadComplete(Bitmap bitmap, String url) {
                ImageView imageView = (ImageView) parentView.findViewWithTag(url);
                if (null != imageView) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }, clipListener));
    }

    /**
     * 对bitmap进行修正
     * 
     * @param context
     *            (Activity)
     * @param bitmap
     * @return
     */
    public static Bitmap adpterBitmap(Activity context, Bitmap bitmap) {
        // A null context is rejected even when the bitmap is null.
        if (context == null)
            throw new NullPointerException("context can not be null!");

        float density = DevicesUtils.getScreenDensity(context);
        // Bitmaps are scaled by density / 1.5: at density 3.0 a 100x50 bitmap becomes 200x100, and
        // at 1.0 about 67x33. At exactly 1.5, or for a null bitmap, the input object is returned
        // unchanged.
        if (density != 1.5 && bitmap != null) {
            Matrix matrix = new Matrix();
            matrix.postScale((float) (density / 1.5), (float) (density / 1.5)); // 长和宽放大缩小的比例
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }

}
