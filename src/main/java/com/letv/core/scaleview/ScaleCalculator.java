package com.letv.core.scaleview;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 把设计稿(1920x1080)上的像素尺寸换算为当前屏幕的尺寸
 */
public class ScaleCalculator {
    private static final int DESIGN_WIDTH = 1920;
    private static final int DESIGN_HEIGHT = 1080;
    private static final ScaleCalculator sInstance = new ScaleCalculator();

    public static ScaleCalculator getInstance() {
        return sInstance;
    }

    public int scaleWidth(int width) {
        // Scaled against the full display from Resources.getSystem(); on a 1280-wide screen 100
        // becomes round(100*1280/1920.0) = 67.
        return Math.round(width * getDisplayMetrics().widthPixels / (float) DESIGN_WIDTH);
    }

    public int scaleHeight(int height) {
        // Same for height: on a 720-high screen, 540 becomes 360.
        return Math.round(height * getDisplayMetrics().heightPixels / (float) DESIGN_HEIGHT);
    }

    private static DisplayMetrics getDisplayMetrics() {
        return Resources.getSystem().getDisplayMetrics();
    }
}
