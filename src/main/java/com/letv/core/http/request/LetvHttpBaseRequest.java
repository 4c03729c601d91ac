/*
 * Abstract base for this module's requests that fixes the read and connect timeouts to the
 * LetvTVConstant values. The subclasses shown supply the url builder and the parsing.
 */
package com.letv.core.http.request;

import android.content.Context;

import com.letv.core.http.LetvTVConstant;
import com.letv.coresdk.async.LetvTeleHttpAsyncRequest;
import com.letv.coresdk.async.TaskCallBack;

/**
 * Core Http base class for requests, with 10 second timeouts.
 */
public abstract class LetvHttpBaseRequest extends LetvTeleHttpAsyncRequest {

    public LetvHttpBaseRequest(Context context, TaskCallBack callBack) {
        super(context, callBack);
    }

    @Override
    protected int getReadTimeOut() {
        // Changing the constant changes the timeout of every subclass.
        return LetvTVConstant.READ_TIMEOUT;
    }

    @Override
    protected int getConnectTimeOut() {
        return LetvTVConstant.CONNECT_TIMEOUT;
    }
}
