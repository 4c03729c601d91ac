package com.letv.coresdk.http;

import android.util.Log;

/**
 * Http层日志
 */
public class LetvHttpLog {
	private static final String TAG = "LetvHttp";

	public static void Err(String msg) {
		// String.valueOf keeps a null message from reaching Log, which rejects null.
		Log.e(TAG, String.valueOf(msg));
	}

	public static void Log(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}
}
