package com.letv.core.log;

import android.util.Log;

/**
 * 按TAG输出到android.util.Log
 */
public class Logger {
    private final String mTag;

    public Logger(String tag) {
        mTag = tag;
    }

    public void d(String msg) {
        // String.valueOf turns a null message into "null", because android.util.Log rejects null
        // messages.
        Log.d(mTag, String.valueOf(msg));
    }

    public void i(String msg) {
        Log.i(mTag, String.valueOf(msg));
    }

    public void e(String msg) {
        Log.e(mTag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
