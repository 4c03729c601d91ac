package com.letv.core.utils;

import android.content.Context;

/**
 * 保存全局的Application Context
 */
public class ContextProvider {
    private static Context sApplicationContext;

    public static void init(Context context) {
        // Keeps the application context so no Activity is retained; the getter returns null until
        // init runs.
        sApplicationContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return sApplicationContext;
    }
}
