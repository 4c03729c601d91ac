package com.letv.core.utils;

import com.letv.coresdk.utils.MD5;

public class StringUtils extends com.letv.coresdk.utils.StringUtils {

    /**
     * null、""或者"null"
     */
    public static boolean equalsNull(String str) {
        return isEmpty(str);
    }

    public static boolean isBlank(String str) {
        // Unlike an empty check, this treats whitespace-only strings as blank: " \t" is blank.
        return str == null || str.trim().length() == 0;
    }

    public static String md5Helper(String str) {
        return MD5.toMd5(str);
    }
}
