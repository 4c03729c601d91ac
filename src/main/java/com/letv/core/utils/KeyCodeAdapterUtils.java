/*
 * Decides whether a raw key code is the list key on the running device. The device type from
 * DevicesUtils picks which one of three codes counts: 224, 225 or 257. A device outside the listed
 * groups has no list key.
 */
package com.letv.core.utils;

public class KeyCodeAdapterUtils {

    private static final int KEYCODE_LIST_224 = 224;
    private static final int KEYCODE_LIST_225 = 225;
    private static final int KEYCODE_LIST_257 = 257;

    public static boolean isListKeyCode(int keyCode) {
        DevicesUtils.DeviceType deviceType = DevicesUtils.getDeviceType();
        boolean isListKey = false;
        // Each device group accepts exactly one code, so a code that is the list key for another
        // group returns false here.
        switch (deviceType) {
            case DEVICE_S50:
            case DEVICE_S40:
            case DEVICE_MXYTV:
                if (keyCode == KEYCODE_LIST_225) {
                    isListKey = true;
                }
                break;
            case DEVICE_X60:
            case DEVICE_C1:
            case DEVICE_C1S:
            case DEVICE_MAX70:
            case DEVICE_NEWC1S:
            case DEVICE_C2:
                if (keyCode == KEYCODE_LIST_224) {
                    isListKey = true;
                }
                break;
            case DEVICE_S250F:
            case DEVICE_S250U:
            case DEVICE_S240F:
                if (keyCode == KEYCODE_LIST_257) {
                    isListKey = true;
                }
                break;
            default:
                break;
        }
        return isListKey;
    }
}
