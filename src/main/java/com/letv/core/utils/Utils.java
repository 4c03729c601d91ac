package com.letv.core.utils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Utils {

    /**
     * @return url中domain之后的部分；url不以domain开头时为""
     */
    public static String parseBaseUrl(String domain, String url) {
        if (domain != null && url != null && url.startsWith(domain)) {
            return url.substring(domain.length());
        }
        return "";
    }

    /**
     * @return 打乱顺序后的新数组
     */
    public static String[] getRandomStringArray(String[] array) {
        // Shuffles a clone so the caller's array keeps its order; a null array throws.
        List<String> list = Arrays.asList(array.clone());
        Collections.shuffle(list);
        return list.toArray(new String[list.size()]);
    }
}
