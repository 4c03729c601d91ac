package com.letv.coresdk.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * 基于HttpURLConnection的GET/POST。返回响应体，连接失败或非2xx响应抛出IOException
 */
public class LetvHttpHandler {

	/**
	 * Defaults to 0, which follows no redirects.
	 */
	private int mRedirectCount;
	private Map<String, List<String>> mResponseHeader;

	public void setRedirectCount(int redirectCount) {
		mRedirectCount = redirectCount;
	}

	/**
	 * @return 最后一次响应的头信息
	 */
	public Map<String, List<String>> getResponseHeader() {
		return mResponseHeader;
	}

	public String doGet(String url, Proxy proxy, int readTimeOut, int connectTimeOut, boolean isGzip,
	        HashMap<String, String> header, String cookies) throws IOException {
		return request(url, null, proxy, readTimeOut, connectTimeOut, isGzip, header, cookies);
	}

	public String doPost(String url, String params, Proxy proxy, int readTimeOut, int connectTimeOut, boolean isGzip,
	        HashMap<String, String> header, String cookies) throws IOException {
		return request(url, params, proxy, readTimeOut, connectTimeOut, isGzip, header, cookies);
	}

	/**
	 * params为null时GET，否则POST；3xx响应最多跟随mRedirectCount次
	 */
	private String request(String url, String params, Proxy proxy, int readTimeOut, int connectTimeOut, boolean isGzip,
	        HashMap<String, String> header, String cookies) throws IOException {
		for (int redirect = 0;; redirect++) {
			URL target = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) (proxy == null ? target.openConnection() : target.openConnection(proxy));
			// Redirects are followed by the loop below so they can be counted and rebuilt with
			// these settings.
			conn.setInstanceFollowRedirects(false);
			conn.setReadTimeout(readTimeOut);
			conn.setConnectTimeout(connectTimeOut);
			if (isGzip) {
				conn.setRequestProperty("Accept-Encoding", "gzip");
			}
			if (header != null) {
				for (Map.Entry<String, String> entry : header.entrySet()) {
					conn.setRequestProperty(entry.getKey(), entry.getValue());
				}
			}
			if (cookies != null && cookies.length() > 0) {
				conn.setRequestProperty("Cookie", cookies);
			}
			if (params != null) {
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = conn.getOutputStream();
				out.write(params.getBytes(StandardCharsets.UTF_8));
				// The body must be written before getResponseCode, which sends the request.
				out.close();
			}
			int code = conn.getResponseCode();
			// Overwritten on each hop, so it holds the final response's headers.
			mResponseHeader = conn.getHeaderFields();
			String location = conn.getHeaderField("Location");
			// After mRedirectCount hops, a further 3xx falls through and is thrown as a non-2xx
			// response.
			if (code / 100 == 3 && location != null && redirect < mRedirectCount) {
				url = new URL(target, location).toString();
				conn.disconnect();
				continue;
			}
			boolean ok = code / 100 == 2;
			// The error stream may be null, which leaves the body empty.
			InputStream in = ok ? conn.getInputStream() : conn.getErrorStream();
			String body = "";
			if (in != null) {
				// Unwrapped whenever the server says gzip, even when isGzip was false.
				if ("gzip".equalsIgnoreCase(conn.getContentEncoding())) {
					in = new GZIPInputStream(in);
				}
				body = readAll(in);
			}
			conn.disconnect();
			if (!ok) {
				throw new IOException("HTTP " + code + " " + conn.getResponseMessage() + (body.length() > 0 ? ": " + body : ""));
			}
			return body;
		}
	}

	private static String readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int length;
			while ((length = in.read(buffer)) != -1) {
				out.write(buffer, 0, length);
			}
			// Decoded as UTF-8 whatever charset the response declares.
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		} finally {
			in.close();
		}
	}
}
