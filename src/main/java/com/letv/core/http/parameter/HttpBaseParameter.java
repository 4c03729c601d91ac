/*
 * Deprecated parameter base that produces the common request parameters. Subclasses call
 * combineParams and then add their own keys to the map it returns.
 */
package com.letv.core.http.parameter;

import com.letv.coresdk.http.impl.LetvBaseParameter;

/**
 * Supplies the common parameters sent with every request.
 */
@Deprecated
public class HttpBaseParameter extends LetvBaseParameter {

    private static final long serialVersionUID = -3844696412420721190L;

    /* 接口公共参数名 */
    private static final String TERMINALBRAND = "terminalBrand";
    private static final String TERMINALSERIES = "terminalSeries";
    private static final String BROADCASTID = "broadcastId";
    private static final String BSCHANNEL = "bsChannel";
    private static final String APPCODE = "appCode";
    private static final String APPID = "appId";
    private static final String CLIENT = "client";

    /**
     * Builds a fresh HttpBaseParameter instead of filling this one, so values already put on the
     * calling instance are not carried over. broadcastId is sent as an empty string.
     */
    protected LetvBaseParameter combineParams() {
        LetvBaseParameter params = new HttpBaseParameter();

        params.put(TERMINALBRAND, "letv");
        params.put(TERMINALSERIES, "LeTVX60");

        params.put(BROADCASTID, "");
        params.put(BSCHANNEL, "_");
        params.put(APPCODE, 80);
        params.put(APPID, 1001);
        params.put(CLIENT, "android");

        return params;
    }

}
