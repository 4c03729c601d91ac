/*
 * Builds a download URL from the domain followed by the base url. The parameter string is added
 * only when StringUtils.isBlank is false for it.
 */
package com.letv.core.http.parameter;

import com.letv.core.utils.StringUtils;
import com.letv.coresdk.http.impl.LetvBaseParameter;

public class G3DownLoadUrlBuilder extends HttpUrlBuilder {

    public G3DownLoadUrlBuilder(String domain, String baseUrl, LetvBaseParameter parameter) {
        super(domain, baseUrl, parameter);
    }

    @Override
    public String buildUrl() {
        String parameterStr = buildParameter().toString();
        StringBuilder sb = new StringBuilder(String.valueOf(domain)).append(baseUrl);
        String tmpUrl = sb.toString();
        if (!StringUtils.isBlank(parameterStr)) {
            // Uses '?' unless the joined url already has one. "h/p" with "a=1" gives "h/p?a=1",
            // and "h/p?x=2" gives "h/p?x=2&a=1".
            String separator = "?";
            if (tmpUrl.contains(separator)) {
                separator = "&";
            }
            tmpUrl = sb.append(separator).append(parameterStr).toString();
        }
        return tmpUrl;
    }

}
