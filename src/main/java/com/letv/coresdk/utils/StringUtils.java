/*
 * Null, "" and NULL in any letter case count as empty, and maskNull turns such values into "".
 */
package com.letv.coresdk.utils;

public class StringUtils {
    public static boolean isEmpty(String str) {
        if ((str == null) || ("".equals(str)) || ("NULL".equals(str.toUpperCase()))) {
            return true;
        }
        return false;
    }

    public static String maskNull(String str) {
        return (isEmpty(str)) || ("NULL".equals(str.toUpperCase())) ? "" : str;
    }
}
