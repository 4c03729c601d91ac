/*
 * Base class for async HTTP requests whose URL comes from a complete path given to each instance.
 */
package com.letv.core.http.request;

import android.content.Context;

import com.letv.core.http.parameter.AbsoluteHttpUrlBuilder;
import com.letv.coresdk.async.LetvHttpAsyncRequest;
import com.letv.coresdk.async.TaskCallBack;
import com.letv.coresdk.http.impl.LetvBaseParameter;
import com.letv.coresdk.http.impl.LetvHttpBaseUrlBuilder;

/**
 * 根据传入的完整路径构建请求地址的请求基类
 */
public abstract class AbsoluteHttpRequest extends LetvHttpAsyncRequest {
	private String mPath = "";

	public AbsoluteHttpRequest(Context context, TaskCallBack callBack, String path) {
		super(context, callBack);
		mPath = path;
	}

	/**
	 * The builder gets a null first argument, the stored path, the caller's parameters and the
	 * flag 8194.
	 */
	@Override
	public LetvHttpBaseUrlBuilder getRequestUrl(LetvBaseParameter param) {
		// The URL is mPath followed by the parameter pairs.
		return new AbsoluteHttpUrlBuilder(null, mPath, param, 8194);
	}
}
