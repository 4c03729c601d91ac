/*
 * Declares static device queries for key, model, dimensions, 4K flag, device type and UI type;
 * each one throws a new message-less Exception instead of returning, so callers must catch it.
 */
package com.android.letvmanager;

/**
 * 系统接口的占位实现，所有方法均直接抛出异常
 */
public class LetvManager {
	
	public static String getLetvDeviceKey() throws Exception {
		throw new Exception();
	}

	public static String getLetvModel() throws Exception {
		throw new Exception();
	}

	public static String getLetvDimensions() throws Exception {
		throw new Exception();
	}

	public static boolean isLetv4K() throws Exception {
		throw new Exception();
	}

	public static int getLetvDeviceType() throws Exception {
		throw new Exception();
	}

	public static String getLetvUiType() throws Exception {
		throw new Exception();
	}

}
