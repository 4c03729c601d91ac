package com.letv.coresdk.http.impl;

import java.util.HashMap;

/**
 * 请求参数，键值对
 */
public class LetvBaseParameter extends HashMap<String, Object> {

	/**
	 * Being a HashMap, its iteration order, and so the query order, is unspecified.
	 */
	private static final long serialVersionUID = 2914513713577592335L;
}
