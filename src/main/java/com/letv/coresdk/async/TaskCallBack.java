package com.letv.coresdk.async;

/**
 * 请求结果回调。code为0表示成功，object为解析后的数据；非0表示失败，msg为失败信息
 */
public interface TaskCallBack {
	/**
	 * LetvHttpAsyncRequest sends code 0, 1, 2 or 3, and always an empty errorCode.
	 */
	void callback(int code, String msg, String errorCode, Object object);
}
