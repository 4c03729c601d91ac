/*
 * Download request parameters. combineCommonParams puts fixed expect=5 and format=1 entries into
 * this same object and returns it for chaining.
 */
package com.letv.core.http.parameter;

import com.letv.coresdk.http.impl.LetvBaseParameter;

public class G3DownloadParameter extends LetvBaseParameter {

    private static final long serialVersionUID = 4705684649353737402L;

    private static final String EXPECT = "expect";
    private static final String FORMAT = "format";

    public LetvBaseParameter combineCommonParams() {
        put(EXPECT, 5);
        put(FORMAT, 1);
        return this;
    }

}
