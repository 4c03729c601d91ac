package com.letv.coresdk.async;

import android.content.Context;

import com.letv.coresdk.http.LetvHttpLog;
import com.letv.coresdk.http.bean.LetvDataHull;
import com.letv.coresdk.http.impl.LetvHttpBaseUrlBuilder;
import com.letv.coresdk.utils.HttpDomainManager;

import java.util.List;
import java.util.Map;

/**
 * 支持备用地址轮询的异步请求：请求失败时依次尝试域名管理器中的下一个地址
 */
public abstract class LetvTeleHttpAsyncRequest extends LetvHttpAsyncRequest {

	public LetvTeleHttpAsyncRequest(Context context, TaskCallBack callBack) {
		super(context, callBack);
	}

	@Override
	protected LetvDataHull requestData(LetvHttpBaseUrlBuilder builder) {
		LetvDataHull hull = super.requestData(builder);
		// retryRequest calls this method again, so each failed fallback attempt reports its
		// address and then tries the next one.
		if (hull.dataType != 259) {
			// 切换域名的请求失败时回调
			if (builder.isChangeDomainRequest()) {
				// Runs before retryRequest so the manager moves past the failed address before
				// getNextDomain is asked.
				onChangeDomainRequestFail(builder);
			}
			// No response header is at hand here, so null is passed; it is only logged.
			hull = retryRequest(hull, null, builder);
		}
		return hull;
	}

	/**
	 * 是否轮询备用地址，默认不轮询
	 */
	protected boolean isNeedIpPolling() {
		return false;
	}

	/**
	 * @return 该请求域名的备用地址管理器，没有时为null
	 */
	protected HttpDomainManager getHttpDomainManager(LetvHttpBaseUrlBuilder builder) {
		return null;
	}

	/**
	 * 备用地址请求失败，管理器跳过该地址
	 */
	protected void onChangeDomainRequestFail(LetvHttpBaseUrlBuilder builder) {
		HttpDomainManager manager = getHttpDomainManager(builder);
		if (manager != null) {
			manager.pointNextDomain(builder.getDomainIp());
		}
	}

	/**
	 * 用下一个备用地址重新请求，该请求失败时会继续尝试其后的地址；成功的地址标记为可用，
	 * 没有可用地址时返回原失败结果
	 */
	protected LetvDataHull retryRequest(LetvDataHull hull, Map<String, List<String>> responseHeader, LetvHttpBaseUrlBuilder builder) {
		HttpDomainManager manager = isNeedIpPolling() ? getHttpDomainManager(builder) : null;
		String domainIp = manager == null ? null : manager.getNextDomain();
		// Polling off, no manager, or no next address ends the chain with the hull passed in,
		// which is the last failed attempt's hull.
		if (domainIp == null) {
			return hull;
		}
		LetvHttpLog.Log("Http retry domain = " + domainIp + " after dataType = " + hull.dataType + ", header = " + responseHeader);
		builder.setDomainIp(domainIp);
		LetvDataHull retryHull = requestData(builder);
		if (retryHull.dataType == 259) {
			// An address is marked available only when the retry itself got data.
			manager.setAvailableDomain(builder.getDomainIp());
		}
		return retryHull;
	}
}
