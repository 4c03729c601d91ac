package com.letv.core.http.simple;

import com.letv.coresdk.http.bean.LetvBaseBean;

/**
 * 接口的通用返回格式：{"data": ...}
 */
public class CommonResponse<T> implements LetvBaseBean<T> {

    /**
     * Fixed so serialized forms stay compatible; data must itself be Serializable to be written.
     */
    private static final long serialVersionUID = 6092311418370569352L;

    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
