/*
 * Asynchronous request that fetches download urls, either from one complete url or from a domain
 * plus path with optional polling over backup IPs. getRequestUrl chooses the builder according to
 * which constructor set the fields. requestData treats any response with a body as success and
 * otherwise retries. onDataResponse turns the result's data type into a callback flag and hands on
 * the raw text, since parseData builds no bean.
 */
package com.letv.core.http.request;

import android.content.Context;

import com.letv.core.http.parameter.AbsoluteHttpUrlBuilder;
import com.letv.core.http.parameter.G3DownLoadUrlBuilder;
import com.letv.core.log.Logger;
import com.letv.core.utils.StringUtils;
import com.letv.core.utils.Utils;
import com.letv.coresdk.async.TaskCallBack;
import com.letv.coresdk.http.bean.LetvBaseBean;
import com.letv.coresdk.http.bean.LetvDataHull;
import com.letv.coresdk.http.impl.LetvBaseParameter;
import com.letv.coresdk.http.impl.LetvHttpBaseUrlBuilder;
import com.letv.coresdk.http.impl.LetvHttpClient;
import com.letv.coresdk.utils.ApnChecker;
import com.letv.coresdk.utils.DomainManagerController;
import com.letv.coresdk.utils.HttpDomainManager;

public class G3DownloadUrlsRequest extends LetvHttpBaseRequest {

    private static final String TAG = "G3DownloadUrlsRequest";

    /**
     * Kept here as well as passed to super, so onDataResponse can report flags directly.
     */
    private final TaskCallBack mCallBack;

    private String domain = "";
    private String mBaseUrl = "";
    private String mFullPath = "";
    /**
     * Honoured only when an IP list was given. The domain constructor forces it false when
     * StringUtils.equalsNull holds for that list.
     */
    private boolean isNeedIpLoop = false;
    /**
     * Semicolon-separated IPs that are split and handed to the domain manager.
     */
    private String mLoopDomainIps = "";

    /**
     * Requests the download urls from a complete url.
     * @param context
     * @param callBack
     * @param fullPath
     */
    public G3DownloadUrlsRequest(Context context, TaskCallBack callBack, String fullPath) {
        super(context, callBack);
        mCallBack = callBack;
        mFullPath = fullPath;
    }

    /**
     * Requests the download urls from a domain and path, optionally polling the given ips (separated by ';').
     * @param context
     * @param callBack
     * @param domain
     * @param path
     * @param loopDomainIps
     * @param isNeedIpLoop
     */
    public G3DownloadUrlsRequest(Context context, TaskCallBack callBack, String domain, String path, String loopDomainIps,
            boolean isNeedIpLoop) {
        // The path is also stored as the full path, so the absolute-builder fallback still has a
        // url if domain or base url is unusable.
        this(context, callBack, path);
        this.domain = domain;
        mLoopDomainIps = loopDomainIps;
        if (StringUtils.equalsNull(loopDomainIps)) {
            this.isNeedIpLoop = false;
        } else {
            this.isNeedIpLoop = isNeedIpLoop;
        }
        mBaseUrl = Utils.parseBaseUrl(domain, path);
    }

    @Override
    public void onDataResponse(LetvDataHull hull) {
        Logger.i(TAG, "LetvDataHull = " + hull.sourceData);
        // Flags sent: 0 with the raw text on success, 2 for no network, 3 for a hijacked domain,
        // and 1 with the hull message otherwise.
        if (mCallBack != null) {
            // 259: data received, 258: no network, 272: domain hijacked
            if (hull.dataType == 259 && hull.sourceData != null) {
                mCallBack.callback(0, "", "", hull.sourceData);
            } else if (hull.dataType == 258) {
                mCallBack.callback(2, "", "", null);
            } else if (hull.dataType == 272) {
                mCallBack.callback(3, "", "", null);
            } else {
                // Reached for any other type, and also for 259 without source data.
                mCallBack.callback(1, hull.message, "", null);
            }
        }
    }

    @Override
    protected LetvDataHull requestData(LetvHttpBaseUrlBuilder builder) {
        // A new client for each call, so the redirect limit and the response headers belong to
        // this attempt alone.
        LetvHttpClient httpClient = new LetvHttpClient();
        httpClient.setRedirectCount(getRedirectCount());
        LetvDataHull hull = httpClient.requestData(builder, ApnChecker.getProxy(context), getReadTimeOut(), getConnectTimeOut(), isSupportGzip(), getHeader(), getCookies());
        // Any non-null body counts as success, whatever type the client set.
        if (hull.sourceData != null) {
            hull.dataType = 259;
        }
        if (hull.dataType != 259) {
            // 切换域名的请求失败时回调
            if (builder.isChangeDomainRequest()) {
                onChangeDomainRequestFail(builder);
            }
            // The hull returned by retryRequest replaces the failed one, so the caller sees the
            // retry's outcome.
            hull = retryRequest(hull, httpClient.getResponseHeader(), builder);
        }
        return hull;
    }

    @Override
    protected HttpDomainManager getHttpDomainManager(LetvHttpBaseUrlBuilder builder) {
        // Returns no manager when the builder or the IP string is null. Otherwise the IPs, split
        // on ';' and passed through Utils.getRandomStringArray, go to the manager fetched or
        // created for the builder's source domain.
        if (builder != null && mLoopDomainIps != null) {
            return DomainManagerController.getInstance().getOrCreatManager(builder.getSourceDomain(), Utils.getRandomStringArray(mLoopDomainIps.split(";")));
        } else {
            return null;
        }
    }

    @Override
    public LetvHttpBaseUrlBuilder getRequestUrl(LetvBaseParameter parameter) {
        // Falls back to the absolute builder whenever StringUtils.equalsNull holds for domain or
        // base url, using the full path that both constructors set.
        if (!StringUtils.equalsNull(domain) && !StringUtils.equalsNull(mBaseUrl)) {
            return new G3DownLoadUrlBuilder(domain, mBaseUrl, parameter);
        } else {
            // 8194: GET request
            return new AbsoluteHttpUrlBuilder(null, mFullPath, parameter, 8194);
        }
    }

    @Override
    public LetvBaseBean<?> parseData(String data) throws Exception {
        // Returns no bean; callers get the raw sourceData through onDataResponse instead.
        Logger.i(TAG, "parseData sourceData = " + data);
        return null;
    }

    /**
     * @return whether the backup ips are polled for this request
     */
    @Override
    protected boolean isNeedIpPolling() {
        return isNeedIpLoop;
    }
}
