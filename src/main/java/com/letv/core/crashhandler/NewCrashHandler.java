/*
 * Installs itself as the process-wide default uncaught-exception handler, keeping the previous
 * one, and on a crash saves a report through CrashFileManager before passing the throwable on.
 * getIntanse creates the single instance and calls init once. The handler chain is therefore set
 * only on the first call, and only the first caller's context is used for reports. A null
 * throwable or an OutOfMemoryError gets no report.
 */
package com.letv.core.crashhandler;

import android.content.Context;

import com.letv.core.log.Logger;

public class NewCrashHandler implements Thread.UncaughtExceptionHandler {
    private final Logger logger = new Logger(NewCrashHandler.class.getSimpleName());
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private Context mContext;
    private static NewCrashHandler sInstance;

    private NewCrashHandler() {
        super();
    }

    public static synchronized NewCrashHandler getIntanse(Context context) {
        if (sInstance == null) {
            synchronized (NewCrashHandler.class) {
                if (sInstance == null) {
                    sInstance = new NewCrashHandler();
                    sInstance.init(context);
                }
            }
        }
        return sInstance;
    }

	public void init(Context context) {
        this.mContext = context;
        // The previous handler must be read before this one replaces it, or the crash could not be
        // forwarded to it.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
	}

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleException runs first, so any report is written before control reaches the previous
        // handler.
        if (!handleException(ex) && mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    private boolean handleException(Throwable ex) {
        logger.d("handleException");
        boolean isOOM = false;
        // An OutOfMemoryError is forwarded without building or saving a report.
        if (ex instanceof OutOfMemoryError) {
            isOOM = true;
        }
        if (ex != null && !isOOM) {
            logger.d("handleException before save log.");
            saveLogToFile(ex);
            return true;
        }
        return false;
    }

    private void saveLogToFile(Throwable ex) {
        String msg = CrashFileManager.getAllAppInfo(ex, mContext);
        logger.d("Crash msg = " + msg);
        CrashFileManager.saveCrashLogToFile(msg, mContext);
	}
}
