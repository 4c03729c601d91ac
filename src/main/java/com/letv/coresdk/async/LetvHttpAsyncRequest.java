package com.letv.coresdk.async;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.letv.core.common.GlobalJsonThreadPool;
import com.letv.coresdk.http.bean.LetvBaseBean;
import com.letv.coresdk.http.bean.LetvDataHull;
import com.letv.coresdk.http.impl.LetvBaseParameter;
import com.letv.coresdk.http.impl.LetvHttpBaseUrlBuilder;
import com.letv.coresdk.http.impl.LetvHttpClient;
import com.letv.coresdk.utils.ApnChecker;

import java.util.HashMap;

/**
 * 异步请求基类：在Json线程池中构建地址、请求并解析数据，再在主线程回调onDataResponse
 */
public abstract class LetvHttpAsyncRequest {

	/**
	 * Bound to the main looper, so callbacks reach the main thread whichever thread started the
	 * request.
	 */
	private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

	protected final Context context;
	private final TaskCallBack mCallBack;

	public LetvHttpAsyncRequest(Context context, TaskCallBack callBack) {
		this.context = context;
		this.mCallBack = callBack;
	}

	public void execute(LetvBaseParameter params) {
		execute(params, false);
	}

	/**
	 * @param isSync true时在调用线程中请求并回调，false时异步请求、主线程回调
	 */
	public void execute(final LetvBaseParameter params, boolean isSync) {
		if (isSync) {
			// Runs the network work on the calling thread; Android forbids network calls on the
			// main thread.
			onDataResponse(doRequest(params));
			return;
		}
		GlobalJsonThreadPool.getGlobalJsonThreadPoolInstance().execute(new Runnable() {
			@Override
			public void run() {
				final LetvDataHull hull = doRequest(params);
				sMainHandler.post(new Runnable() {
					@Override
					public void run() {
						onDataResponse(hull);
					}
				});
			}
		});
	}

	private LetvDataHull doRequest(LetvBaseParameter params) {
		LetvDataHull hull = requestData(getRequestUrl(params));
		// Parsed only when a body arrived; a parse exception leaves dataType 259 with no entity,
		// which is reported as code 1.
		if (hull.dataType == 259) {
			try {
				hull.dataEntity = parseData(hull.sourceData);
			} catch (Exception e) {
				hull.message = "parse data error: " + e.getMessage();
			}
		}
		return hull;
	}

	/**
	 * 259且解析出数据时回调0；258 连接失败回调2，272 域名被劫持回调3，其他回调1
	 */
	public void onDataResponse(LetvDataHull hull) {
		if (mCallBack == null) {
			return;
		}
		// A null parseData result is also reported as code 1; errorCode is always "".
		if (hull.dataType == 259 && hull.dataEntity != null) {
			mCallBack.callback(0, "", "", hull.dataEntity);
		} else if (hull.dataType == 258) {
			mCallBack.callback(2, hull.message, "", null);
		} else if (hull.dataType == 272) {
			mCallBack.callback(3, hull.message, "", null);
		} else {
			mCallBack.callback(1, hull.message, "", null);
		}
	}

	/**
	 * 请求数据，有响应体时dataType为259
	 */
	protected LetvDataHull requestData(LetvHttpBaseUrlBuilder builder) {
		LetvHttpClient httpClient = new LetvHttpClient();
		httpClient.setRedirectCount(getRedirectCount());
		// Uses a new client for each request, with the proxy ApnChecker picks for this context.
		LetvDataHull hull = httpClient.requestData(builder, ApnChecker.getProxy(context), getReadTimeOut(), getConnectTimeOut(), isSupportGzip(), getHeader(), getCookies());
		// Any non-null body, even an empty one, marks the hull as 259.
		if (hull.sourceData != null) {
			hull.dataType = 259;
		}
		return hull;
	}

	public abstract LetvHttpBaseUrlBuilder getRequestUrl(LetvBaseParameter params);

	public abstract LetvBaseBean<?> parseData(String sourceData) throws Exception;

	protected int getReadTimeOut() {
		// Timeouts are in milliseconds: 10 000 ms each.
		return 10 * 1000;
	}

	protected int getConnectTimeOut() {
		return 10 * 1000;
	}

	protected boolean isSupportGzip() {
		return false;
	}

	protected HashMap<String, String> getHeader() {
		return null;
	}

	protected String getCookies() {
		return null;
	}

	protected int getRedirectCount() {
		return 3;
	}
}
