package com.letv.coresdk.http.bean;

import java.io.Serializable;

/**
 * 解析后的数据实体，由请求的parseData返回
 */
public interface LetvBaseBean<T> extends Serializable {
}
