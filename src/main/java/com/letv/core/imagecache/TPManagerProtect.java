/*
 * Public entry point to the package-private TPManager. It holds callback interfaces for load
 * completion, clipping and completion with the url, plus static calls that set up the manager with
 * a context or shut its pools down.
 */
package com.letv.core.imagecache;

import android.content.Context;
import android.graphics.Bitmap;

public class TPManagerProtect
{

    public interface LoadImageCompleteHandlerListener
    {
        void loadCompleteHandler(Bitmap bitmap);
    }

    /**
     * ImageView需要裁切Listener
     */
    public interface OnBitmapNeedClipListener {
        public Bitmap onClipBitmap(Bitmap oldBitmap);
    }
    
    public interface LoadImageCompleteListener {
        public void loadComplete(Bitmap bitmap,String url);
    }
    
    public static void shutdownPool() {
    	TPManager.getInstance().shutdownPool();
    }

    public static void initTPManager(Context context) {
    	TPManager.getInstance(context);
    }

    
}
