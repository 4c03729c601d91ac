/*
 * Demo request that fetches album detail from a path relative to the default domain. It parses the
 * JSON reply with fastjson into a CommonResponse holding an AlbumJumpDetail.
 */
package com.letv.core.http.simple;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.letv.core.http.parameter.HttpUrlBuilder;
import com.letv.core.http.request.LetvHttpBaseRequest;
import com.letv.coresdk.async.TaskCallBack;
import com.letv.coresdk.http.bean.LetvBaseBean;
import com.letv.coresdk.http.impl.LetvBaseParameter;
import com.letv.coresdk.http.impl.LetvHttpBaseUrlBuilder;

public class SimpleRequest extends LetvHttpBaseRequest {

    public SimpleRequest(Context context, TaskCallBack callBack) {
        super(context, callBack);
    }

    @Override
    public LetvBaseBean<AlbumJumpDetail> parseData(String data) throws Exception {
        // The anonymous TypeReference keeps the generic argument at runtime, so fastjson can build
        // the nested AlbumJumpDetail rather than a plain map.
        return JSON.parseObject(data, new TypeReference<CommonResponse<AlbumJumpDetail>>() {
        });

    }

    @Override
    public LetvHttpBaseUrlBuilder getRequestUrl(LetvBaseParameter parameter) {
        //拼接url，只需传入相对于默认域名的路径

        return new HttpUrlBuilder("iptv/api/v2/search/webSiteAlbumDetail.json?", parameter);
       
    }

}
