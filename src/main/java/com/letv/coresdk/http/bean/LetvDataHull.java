package com.letv.coresdk.http.bean;

/**
 * 一次请求的结果。dataType：259 收到数据，258 连接失败，260 参数为空，261 请求方式错误，272 域名被劫持
 */
public class LetvDataHull {
	public String sourceData;
	/**
	 * Set in requestData; stays 259 even when parseData later fails.
	 */
	public int dataType;
	public String message;
	public int requestType;
	public String requestUrl;
	/** parseData的结果 */
	public LetvBaseBean<?> dataEntity;
}
