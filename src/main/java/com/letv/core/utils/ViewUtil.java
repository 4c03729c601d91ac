package com.letv.core.utils;

import android.view.View;
import android.view.ViewTreeObserver;

public class ViewUtil {
    public static void removeOnGlobalLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        // This ViewTreeObserver method exists from API 16 on.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }
}
