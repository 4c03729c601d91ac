package com.letv.core.utils;

/**
 * Holds one process-wide on/off flag for showing toasts; it is false until setShowToast changes
 * it.
 */
public class NotifyContentUtils {
    private static boolean isShowToast = false;

    public static boolean isShowToast() {
        return isShowToast;
    }

    public static void setShowToast(boolean isShow) {
        isShowToast = isShow;
    }
}
