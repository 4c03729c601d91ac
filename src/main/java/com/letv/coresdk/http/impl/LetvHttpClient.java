/*
 * Picks GET or POST from the type code of a LetvHttpBaseUrlBuilder, calls the matching
 * String-returning doGet or doPost from LetvHttpHandler, and wraps the body or the failure in a
 * LetvDataHull. A null builder gives dataType 260, an unknown type 261, and an IOException 258
 * with its message.
 */
package com.letv.coresdk.http.impl;

import com.letv.coresdk.http.LetvHttpHandler;
import com.letv.coresdk.http.LetvHttpLog;
import com.letv.coresdk.http.bean.LetvDataHull;

import java.io.IOException;
import java.net.Proxy;
import java.util.HashMap;

public class LetvHttpClient extends LetvHttpHandler {

	public LetvDataHull requestData(LetvHttpBaseUrlBuilder httpParameter, Proxy proxy, int readTimeOut, int connectTimeOut,
	        boolean isGzip, HashMap<String, String> header, String cookies) {
		// Error codes and requestType are stored in the returned hull and never thrown, so callers
		// have to check dataType.
		LetvDataHull dataHull = null;
		if (httpParameter == null) {
			dataHull = new LetvDataHull();
			// parameter missing
			dataHull.dataType = 260;
			LetvHttpLog.Err("Parameter is null");
			return dataHull;
		}
		// 8194: GET, 8193: POST
		if (httpParameter.type == 8194) {
			dataHull = doGet(httpParameter, proxy, readTimeOut, connectTimeOut, isGzip, header, cookies);
		} else if (httpParameter.type == 8193) {
			dataHull = doPost(httpParameter, proxy, readTimeOut, connectTimeOut, isGzip, header, cookies);
		} else {
			dataHull = new LetvDataHull();
			// unsupported request method
			dataHull.dataType = 261;
			LetvHttpLog.Err("RequestMethod is error");
			return dataHull;
		}
		// Reached only for the two known types; the early returns above leave requestType unset.
		dataHull.requestType = httpParameter.type;
		return dataHull;
	}

	private LetvDataHull doGet(LetvHttpBaseUrlBuilder httpParameter, Proxy proxy, int readTimeOut, int connectTimeOut, boolean isGzip,
	        HashMap<String, String> header, String cookies) {
		LetvDataHull dataHull = new LetvDataHull();
		try {
			String url = httpParameter.buildUrl();
			// Resolves to the inherited overload that takes a String URL, not to this private
			// method.
			String data = doGet(url, proxy, readTimeOut, connectTimeOut, isGzip, header, cookies);
			dataHull.sourceData = data;
			// The URL is recorded only after a successful GET; the POST path never sets
			// requestUrl.
			dataHull.requestUrl = url;
		} catch (IOException e) {
			e.printStackTrace();
			// connection failed
			dataHull.dataType = 258;
			// getMessage may be null, so message can be null even when dataType is 258.
			dataHull.message = e.getMessage();
			LetvHttpLog.Err("connected is fail");
		}
		return dataHull;
	}

	private LetvDataHull doPost(LetvHttpBaseUrlBuilder httpParameter, Proxy proxy, int readTimeOut, int connectTimeOut, boolean isGzip,
	        HashMap<String, String> header, String cookies) {
		LetvDataHull dataHull = new LetvDataHull();
		try {
			// The URL and the body are built separately; the body is the toString of whatever
			// buildParameter returns.
			String data = doPost(httpParameter.buildUrl(), httpParameter.buildParameter().toString(), proxy, readTimeOut, connectTimeOut,
			        isGzip, header, cookies);
			dataHull.sourceData = data;
		} catch (IOException e) {
			e.printStackTrace();
			// connection failed
			dataHull.dataType = 258;
			dataHull.message = e.getMessage();
			LetvHttpLog.Err("connected is fail");
		}
		return dataHull;
	}
}
