package com.letv.core.http.parameter;

import com.letv.core.http.LetvTVConstant;
import com.letv.coresdk.http.impl.LetvBaseParameter;
import com.letv.coresdk.http.impl.LetvHttpBaseUrlBuilder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 请求地址：域名 + 路径 + 参数
 */
public class HttpUrlBuilder extends LetvHttpBaseUrlBuilder {

    protected final String baseUrl;
    private final LetvBaseParameter mParameter;

    public HttpUrlBuilder(String domain, String baseUrl, LetvBaseParameter parameter, int requestType) {
        super(domain, requestType);
        this.baseUrl = baseUrl;
        this.mParameter = parameter;
    }

    public HttpUrlBuilder(String domain, String baseUrl, LetvBaseParameter parameter) {
        // Defaults requestType to 8194.
        this(domain, baseUrl, parameter, 8194);
    }

    public HttpUrlBuilder(String baseUrl, LetvBaseParameter parameter) {
        this(LetvTVConstant.LETV_API_DOMAIN, baseUrl, parameter);
    }

    /**
     * 参数以key=value形式用&连接，键和值均做URL编码
     */
    @Override
    public StringBuilder buildParameter() {
        StringBuilder sb = new StringBuilder();
        if (mParameter == null) {
            return sb;
        }
        try {
            // LetvBaseParameter is a HashMap, so parameter order is not fixed between requests.
            for (Map.Entry<String, Object> entry : mParameter.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // URLEncoder turns spaces into '+': {"q": "a b"} gives "q=a+b"; a null value is
                // sent as "null".
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every JVM must support, so this is not expected to run.
            throw new IllegalStateException(e);
        }
        return sb;
    }

    @Override
    public String buildUrl() {
        return domain + baseUrl + buildParameter();
    }
}
