package com.letv.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 以appName命名的SharedPreferences，全局唯一实例
 */
public class SharedPreferencesManager {
    private static SharedPreferencesManager sInstance;

    private final SharedPreferences mPreferences;

    private SharedPreferencesManager(Context context, String name) {
        mPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * The first call fixes the file name; later calls return that instance and ignore both
     * arguments.
     */
    public static synchronized SharedPreferencesManager createInstance(Context context, String appName) {
        if (sInstance == null) {
            sInstance = new SharedPreferencesManager(context, appName);
        }
        return sInstance;
    }
}
