/*
 * Shared HTTP settings: ten-second read and connect timeouts, the response status codes and the
 * default API domain.
 */
package com.letv.core.http;

public class LetvTVConstant {
    public final static int READ_TIMEOUT = 1000 * 10;
    public final static int CONNECT_TIMEOUT = 1000 * 10;

    public static final int RESPONSE_OK = 0;
    public static final int RESPONSE_ERROR = 1;

    public static final String LETV_API_DOMAIN = "http://service.example/";
}
