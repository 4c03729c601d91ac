/*
 * Works out which APN the device is using and returns it as an ApnTag. getCurrentUsedAPNTag asks
 * getAllAPNTag to classify the rows under the preferred-APN URI, then takes the first result, or
 * null when nothing is found. On WiFi, getAllAPNTag skips the query and returns INTERNET.
 * Otherwise it reads name, apn, proxy and port for each row and matches carrier keywords in a
 * fixed order. A WAP keyword gives the WAP tag only when both proxy and port are set; otherwise it
 * gives the matching NET tag.
 */
package com.letv.coresdk.utils;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.net.Proxy;

@SuppressLint("DefaultLocale")
public class ApnChecker {
	private static final String TAG = ApnChecker.class.getSimpleName();
	/**
	 * 当前APN连接方式枚举集合
	 */
	public enum ApnTag {
		CMWAP,CMNET,UNIWAP,UNINET,CTWAP,CTNET,_3GWAP,_3GNET,INTERNET,UNKNOW
	}

	/**
	 * getCurrentUsedAPNTag takes the first classified row under this URI as the APN in use.
	 */
	private static final Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");

	/**
	 * 查询给定Uri下的APN记录并逐条匹配连接方式；WiFi接入时直接返回INTERNET
	 */
	private static ApnTag[] getAllAPNTag(Context context,Uri apnURI) {
		if(NetWorkTypeUtils.isWifi(context)){
    		return new ApnTag[]{ApnTag.INTERNET};
        }
		ApnTag[] arrayTag = null;
		String name = null;
		String apn = null;
		String proxy = null;
		String port = null;
		ContentResolver contentResolver = context.getContentResolver();
		String projection[] = { "name","apn","proxy", "port" };
		Cursor cursor = contentResolver.query(apnURI,projection,null,null,null);
		// A null cursor or zero rows gives null rather than an empty array, so callers only ever
		// see null or a filled array.
		if (cursor == null) {
			return null;
		}
		int count = cursor.getCount();
		if (count <= 0) {
			cursor.close();
			return null;
		}
		// There is one slot per row, and arrayIndex moves up once for each row, so every slot gets
		// a tag.
		arrayTag = new ApnTag[count];
		int arrayIndex = 0;
		while (cursor.moveToNext()) {
			// maskNull turns null or "NULL" columns into "", so the toUpperCase calls below never
			// run on null.
			name = StringUtils.maskNull(cursor.getString(0));
			apn = StringUtils.maskNull(cursor.getString(1));
			proxy = StringUtils.maskNull(cursor.getString(2));
			port = StringUtils.maskNull(cursor.getString(3));
			LetvLog.i(TAG, "cursor name:" + name + ",apn:" + apn + ",proxy:" + proxy + ",port:" + port);
			// Order matters: each WAP check comes before its NET check, and all carrier keywords
			// come before INTERNET, so the first keyword hit decides the tag. Example: apn "cmwap"
			// with a proxy host and port 80 gives CMWAP; the same row with an empty port gives
			// CMNET.
			if ((apn.toUpperCase().contains("CMWAP")) || (name.toUpperCase().contains("CMWAP"))) {
				arrayTag[arrayIndex] = (StringUtils.isEmpty(proxy) || StringUtils.isEmpty(port)) ? ApnTag.CMNET : ApnTag.CMWAP;
			} else if ((apn.toUpperCase().contains("CMNET")) || (name.toUpperCase().contains("CMNET"))) {
				arrayTag[arrayIndex] = ApnTag.CMNET;
			} else if ((apn.toUpperCase().contains("UNIWAP")) || (name.toUpperCase().contains("UNIWAP"))) {
				arrayTag[arrayIndex] = (StringUtils.isEmpty(proxy) || StringUtils.isEmpty(port)) ? ApnTag.UNINET : ApnTag.UNIWAP;
			} else if ((apn.toUpperCase().contains("UNINET")) || (name.toUpperCase().contains("UNINET"))) {
				arrayTag[arrayIndex] = ApnTag.UNINET;
			} else if ((apn.toUpperCase().contains("CTWAP")) || (name.toUpperCase().contains("CTWAP"))) {
				arrayTag[arrayIndex] = (StringUtils.isEmpty(proxy) || StringUtils.isEmpty(port)) ? ApnTag.CTNET : ApnTag.CTWAP;
			} else if ((apn.toUpperCase().contains("CTNET")) || (name.toUpperCase().contains("CTNET"))) {
				arrayTag[arrayIndex] = ApnTag.CTNET;
			} else if ((apn.toUpperCase().contains("3GWAP")) || (name.toUpperCase().contains("3GWAP"))) {
				arrayTag[arrayIndex] = (StringUtils.isEmpty(proxy) || StringUtils.isEmpty(port)) ? ApnTag._3GNET : ApnTag._3GWAP;
			} else if ((apn.toUpperCase().contains("3GNET")) || (name.toUpperCase().contains("3GNET"))) {
				arrayTag[arrayIndex] = ApnTag._3GNET;
			} else if ((apn.toUpperCase().contains("INTERNET")) || (name.toUpperCase().contains("INTERNET"))) {
				arrayTag[arrayIndex] = ApnTag.INTERNET;
			} else if ((name.toUpperCase().contains("T-MOBILE US")) || (apn.toUpperCase().contains("EPC.TMOBILE.COM"))) {
				arrayTag[arrayIndex] = ApnTag.INTERNET;
			} else {
				// Rows that match no keyword are tagged UNKNOW rather than left null.
				arrayTag[arrayIndex] = ApnTag.UNKNOW;
			}
			LetvLog.i(TAG, "array[" + arrayIndex + "]:" + arrayTag[arrayIndex]);
			arrayIndex++;
		}
		if (cursor != null) {
			cursor.close();
			cursor = null;
		}
		return arrayTag;
	}

	public static Proxy getProxy(Context context) {
		return null;
	}

	/**
	 * 当前有效的APN连接方式
	 */
	public static ApnTag getCurrentUsedAPNTag(Context context) {
		ApnTag[] array = getAllAPNTag(context,PREFERRED_APN_URI);
		// A null or empty result gives null, so callers must handle null as well as UNKNOW.
		if(array==null || array.length<1) return null;
		return array[0];
	}
}
