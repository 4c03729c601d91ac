/*
 * Requests the server's wall-clock time over HTTP. getRequestUrl joins a fixed host, the walltime
 * path and the caller's parameters. parseData turns the JSON reply into a common response whose
 * data is a Long, which the base request hands to the constructor's TaskCallBack.
 */
package com.letv.core.timer;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.letv.core.http.parameter.HttpUrlBuilder;
import com.letv.core.http.request.LetvHttpBaseRequest;
import com.letv.core.http.simple.CommonResponse;
import com.letv.coresdk.async.TaskCallBack;
import com.letv.coresdk.http.bean.LetvBaseBean;
import com.letv.coresdk.http.impl.LetvBaseParameter;
import com.letv.coresdk.http.impl.LetvHttpBaseUrlBuilder;

/**
 * 获取服务器时间
 */
public class ServerTimeRequest extends LetvHttpBaseRequest {

    private static final String BASE_URL = "/iptv/api/v2/message/walltime.json?";

    public ServerTimeRequest(Context context, TaskCallBack taskCallBack) {
        super(context, taskCallBack);
    }

    @Override
    public LetvHttpBaseUrlBuilder getRequestUrl(LetvBaseParameter parameter) {
        return new HttpUrlBuilder("http://api.media-portal.example/", BASE_URL, parameter);
    }

    @Override
    public LetvBaseBean<Long> parseData(String sourceData) throws Exception {
        // The anonymous TypeReference subclass keeps the generic argument Long at runtime, so
        // fastjson fills the response data as a Long rather than a plain map or number.
        return JSON.parseObject(sourceData, new TypeReference<CommonResponse<Long>>() {
        });
    }
}
