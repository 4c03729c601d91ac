/*
 * URL builder that ignores the domain and joins the built parameter string onto the given base
 * url.
 */
package com.letv.core.http.parameter;

import com.letv.coresdk.http.impl.LetvBaseParameter;

public class AbsoluteHttpUrlBuilder extends HttpUrlBuilder {

    public AbsoluteHttpUrlBuilder(String domain, String baseUrl, LetvBaseParameter parameter, int requestType) {
        super(domain, baseUrl, parameter, requestType);
    }

    @Override
    public StringBuilder buildParameter() {
        return super.buildParameter();
    }

    @Override
    public String buildUrl() {
        String parameterStr = buildParameter().toString();
        // Always joins with '&', never '?': base "a?x=1" with parameters "y=2" gives "a?x=1&y=2".
        // String.valueOf turns a null base url into the text "null".
        return new StringBuilder(String.valueOf(baseUrl)).append("&").append(parameterStr).toString();
    }
}
