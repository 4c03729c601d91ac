/*
 * Sets up the library through one static call that passes the context and app name to the context
 * holder, configuration and preferences store.
 */
package com.letv.core;

import android.content.Context;

import com.letv.core.config.LeTVConfig;
import com.letv.core.utils.ContextProvider;
import com.letv.core.utils.SharedPreferencesManager;

/**
 * 总入口。This class is used to init and configure base library.
 * 
 */
public final class BaseLibrary {
	
	/**
	 * Prevents instances, so only the static entry point is used.
	 */
	private BaseLibrary(){}

	public static void init(Context context, String appName, String appVersion) {
        ContextProvider.init(context);
        LeTVConfig.init(appName);
        SharedPreferencesManager.createInstance(context, appName);

    }
}
