/*
 * Static helpers that identify the TV or box the app runs on and turn that identity into feature
 * and key-code decisions. The model text comes from LetvManager on UI 3.0 and 5.0, or else from a
 * system property. It is normalized by substring rules, resolved to a DeviceType constant, and
 * cached after the first getDeviceType call. The UI version is read from a system property on
 * every call and bucketed into a UIVersion constant. Many permission and key checks combine these
 * two values, and the pair DEVICE_OTHER plus UIVERSION_OTHER marks an unrecognized device. Other
 * helpers return a cached device ID, screen metrics and LetvManager values, with defaults when
 * LetvManager throws.
 */
package com.letv.core.utils;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.android.letvmanager.LetvManager;
import com.letv.core.log.Logger;

import java.lang.reflect.Field;
import java.util.Locale;

/**
 * 设备通用信息
 */
public class DevicesUtils {

    private static final String TAG = DevicesUtils.class.getSimpleName();

    /**
     * Lowercase type tokens. The model text is lowercased, mapped to one of these by the substring
     * rules in getDeviceType(String), and then matched exactly, ignoring case, by
     * DeviceType.getDeviceTypeByString.
     */
    public static final String TYPE_X60 = "x60";
    public static final String TYPE_S50 = "s50";
    public static final String TYPE_S40 = "s40";
    public static final String TYPE_C1 = "c1";
    public static final String TYPE_C1S = "c1s";
    public static final String TYPE_C1A = "c1a";
    public static final String TYPE_C1B = "c1b";
    public static final String TYPE_T1S = "t1s";
    public static final String TYPE_NEWC1S = "newc1s";
    public static final String TYPE_C2 = "c2";
    public static final String TYPE_OTHER = "other";
    public static final String TYPE_MAX70 = "max70";
    public static final String TYPE_S250F = "s250f";
    public static final String TYPE_S250U = "s250u";
    public static final String TYPE_S255U = "s255u";
    public static final String TYPE_X365 = "x365";
    public static final String TYPE_U2 = "u2";
    public static final String TYPE_U3 = "u3";
    
    public static final String TYPE_G1 = "g1";
    public static final String TYPE_RECOVERY = "0radixROM";

    public static final String TYPE_S240F = "s240f";
    public static final String TYPE_S243F = "s243f";

    public static final String TYPE_GS39 = "gs39";

    public static final String TYPE_MXYTV = "mxytv";
    public static final String TYPE_SHM6 = "shm6";// hisense

    // TYPE_XXX新设备型号列表
    public static final String[] NEW_DEVICE_MODEL = { "Letv C1", "Letv C1S", "Letv T1S", "Letv New C1S", "Letv U2", "Letv U3", "Letv G1",
            "LBA-010-CH", "Letv G1", "Letv S50", "Letv S40", "Letv X50 Air", "Letv X3-55", "Letv X3-65", "Letv S50 Air",
            "Letv S40 Air", "Letv S43 Air", "Letv GS39" };

    /**
     * Exact version strings that a UIVersion constant must match. getUIVersionByString rewrites
     * any 3.x value to "3.0" and any value of 5 or more to "5.0" before comparing, while lower
     * values must match these literally.
     */
    private static final String UITYPE_20 = "2.0";
    private static final String UITYPE_23 = "2.3";
    private static final String UITYPE_30 = "3.0";
    private static final String UITYPE_50 = "5.0";
    private static final String UITYPE_OTHER = "0.0";

    private static final String MAINDATA = "maindata";
    private static final String DEVICEDATA = "devicedata";

    private static final String DEVICETYPE = "devicetype";
    private static final String UIVERSION = "uiversion";
    private static final String TYPE3D = "type3d";

    /**
     * System property keys read through SystemUtil: the model name fallback, the Hisense series,
     * the variant that marks a 3D S50, and the UI version.
     */
    private static final String LETVPRODUCTNAME = "ro.letv.product.name";
    private static final String HISENSEPRODUCTSERIES = "ro.product.series";
    private static final String LETVPRODUCTVARIANT = "ro.letv.product.variant";
    private static final String LETVUIVERSION = "ro.letv.ui";

    private static final String LOWERCASE3D = "3d";
    private static final String UPPERCASE3D = "3D";

    private static final String HISENSE_SERIES = "hisense_series";

    /**
     * Cached result of getIEMI; once it is non-null it is returned without querying any system
     * service again.
     */
    private static String DEVICE_ID = null;

    private static final Logger logger = new Logger(DevicesUtils.class.getSimpleName());

    /**
     * Raw key codes compared by the key helpers; where a role has two codes, either value is
     * accepted.
     */
    private static final int KEYCODE_LIST_224 = 224;
    private static final int KEYCODE_LIST_225 = 225;
    private static final int KEYCODE_LIST_257 = 257;
    private static final int KEYCODE_GESTURE_LEFT_228 = 228;
    private static final int KEYCODE_GESTURE_LEFT_4407 = 4407;
    private static final int KEYCODE_GESTURE_RIGHT_229 = 229;
    private static final int KEYCODE_GESTURE_RIGHT_4408 = 4408;
    private static final int KEYCODE_LETV_234 = 234;
    private static final int KEYCODE_LETV_4415 = 4415;

    /**
     * Integer bounds for bucketing UI versions: a truncated version from 3 up to but not including
     * 5 counts as 3.0, and anything from 5 up counts as 5.0.
     */
    private static final int UIVERSION_CODE_30 = 3;
    private static final int UIVERSION_CODE_50 = 5;

    private static final String ZERO = "0";

    private static String strDeviceType = ZERO;
    private static String strUIVersion = ZERO;
    private static String strType3D = ZERO;
    private static String strHisenseSeries = null;

    /**
     * One-shot logging flags: each is cleared the first time its message is written, so later
     * calls stay quiet.
     */
    private static boolean isLogType = true;
    private static boolean isLogType3d = true;
    private static boolean isLogUIVersion = true;
    private static boolean isLogInnerType = true;
    /**
     * Lazy caches: null means not computed yet, and once set the value is returned for the life of
     * the process.
     */
    private static Boolean mIsSupportPreBuffering = null;

    /**
     * Set once by getDeviceType() and reused afterwards, so later changes to the model text or UI
     * version are not seen through it.
     */
    private static DeviceType mDeviceType = null;
    private static Boolean mIsSupportFirstSeek = null;

    /**
     * 获取设备IEMI,创建一次后，在别的地方引用
     * 
     * @param ctx
     * @return
     */
    public static String getIEMI(Context ctx) {
        // Any failure, including the explicit null checks below, is rethrown wrapped in a
        // RuntimeException, so callers get an unchecked exception rather than a null return.
        try {
            if (ctx == null)
                throw new NullPointerException("getIEMI(Context context):The context is null");

            // The cache is checked only after the context check, so a null context throws even
            // when an ID is already cached.
            if (DEVICE_ID != null)
                return DEVICE_ID;

            TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            // The telephony device ID is preferred; the MAC-based hash is used only when this
            // value is blank.
            DEVICE_ID = telephonyManager.getDeviceId();
            if (StringUtils.isBlank(DEVICE_ID)) {
                WifiManager wifiManager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                // The connection info is only tested for null here; the MAC itself comes from
                // SystemUtil.getMacAddress().
                if (wifiInfo == null) {
                    throw new NullPointerException("getIEMI(Context context):wifiManager.getConnectionInfo() ==> null");
                }
                String macAddress = SystemUtil.getMacAddress();
                if (StringUtils.isBlank(macAddress))
                    throw new NullPointerException("getIEMI(Context context):wifiInfo.getMacAddress() ==> null");

                // md5Helper is deterministic, so the same MAC always yields the same ID and the
                // raw address is not stored.
                DEVICE_ID = StringUtils.md5Helper(macAddress);
            }
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
        return DEVICE_ID;
    }

    /**
     * 方法描述：getDeviceModel返回当前手机的名字。
     */
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * 方法描述：getResolution返回当前屏幕的分比率。
     * 
     * @return 当前手机的屏幕的分比率。
     */
    public static String getResolution(Activity context) {
        // Fills the metrics of the activity window's default display and formats them as
        // width*height; for example, 1920 by 1080 gives "1920*1080".
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return new StringBuilder(String.valueOf(dm.widthPixels)).append("*").append(dm.heightPixels).toString();
    }

    /**
     * 屏幕宽、高
     * 
     * @param context
     * @return
     */
    public static int[] getScreenSize(Activity context) {
        // Index 0 holds the width and index 1 the height, both in pixels.
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return new int[] { dm.widthPixels, dm.heightPixels };
    }

    /**
     * 方法描述：getDensity返回当前屏幕的密度。
     * 
     * @return 返回当前屏幕的密度。
     */
    public static String getDensity(Activity context) {
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The float density becomes text through String.valueOf; for example, 2.0 gives "2.0".
        return new StringBuilder(String.valueOf(dm.density)).toString();
    }

    /**
     * Same metrics query as getDensity, but the raw float is returned.
     */
    public static float getScreenDensity(Activity context) {
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.density;
    }

    public static String getPartner() {
        return "";
    }

    /**
     * Builds the series string from Build.MODEL. A model listed in NEW_DEVICE_MODEL is returned
     * unchanged; any other model is suffixed or replaced according to the cached device type.
     */
    public static String getTerminalSeries() {
        String terminalSeries = "";

        if ("hisense".equalsIgnoreCase("letv")) {
            String strHisenseSeries = getHisenseSeries();

            if (!StringUtils.isBlank(strHisenseSeries)) {
                if (strHisenseSeries.length() > 0 && strHisenseSeries.contains(HISENSEPRODUCTSERIES)) {
                    String part = strHisenseSeries.substring(HISENSEPRODUCTSERIES.length() + 5);
                    terminalSeries = part.substring(0, part.length() - 1);
                }

                if (!StringUtils.isBlank(terminalSeries))
                    return terminalSeries;
            }
        }

        terminalSeries = Build.MODEL;

        // When Build.MODEL is empty, the field is read again by reflection; if that throws, the
        // series becomes "-", which matches no listed model and goes on to the device-type step.
        if (TextUtils.isEmpty(terminalSeries)) {
            try {
                Field field = Build.class.getField("MODEL");
                terminalSeries = (String) field.get(new Build());
            } catch (Exception e) {
                terminalSeries = "-";
            }
        }

        // The match is exact and case-sensitive, and a listed model is returned without any
        // suffix.
        int len = NEW_DEVICE_MODEL.length;
        for (int i = 0; i < len; i++) {
            if (terminalSeries.equals(NEW_DEVICE_MODEL[i])) {
                return terminalSeries;
            }
        }

        // Example: model text "ABC" on a DEVICE_C1 device becomes "ABC_UI_2". Types not handled
        // below, such as DEVICE_OTHER or DEVICE_X60, keep the model unchanged.
        DeviceType deviceType = getDeviceType();

        if (deviceType == DeviceType.DEVICE_S50) {
            terminalSeries = terminalSeries + " S50";

        } else if (deviceType == DeviceType.DEVICE_S40) {
            terminalSeries = terminalSeries + " S40";

        } else if (deviceType == DeviceType.DEVICE_MXYTV) {
            terminalSeries = terminalSeries + " MXYTV";

        } else if (deviceType == DeviceType.DEVICE_C1) {
            terminalSeries = terminalSeries + "_UI_2";

        } else if (deviceType == DeviceType.DEVICE_C1S) {
            terminalSeries = terminalSeries + "_C1S_UI_2";

        } else if (deviceType == DeviceType.DEVICE_NEWC1S) {
            terminalSeries = terminalSeries + "_NEWC1S";

        } else if (deviceType == DeviceType.DEVICE_C2) {
            terminalSeries = terminalSeries + "_C2";

        } else if (deviceType == DeviceType.DEVICE_MAX70) {
            terminalSeries = terminalSeries + "_MAX70";

        } else if (deviceType == DeviceType.DEVICE_T1S) {
            terminalSeries = terminalSeries + "_T1S_UI20";

        } else if (deviceType == DeviceType.DEVICE_S250F) {
            terminalSeries = terminalSeries + "_S250F";

        } else if (deviceType == DeviceType.DEVICE_S240F) {
            terminalSeries = terminalSeries + "_S240F";

        } else if (deviceType == DeviceType.DEVICE_GS39) {
            // These last three types replace the model instead of appending to it; for example,
            // DEVICE_GS39 always yields "GS39".
            terminalSeries = TYPE_GS39.toUpperCase();
        } else if (deviceType == DeviceType.DEVICE_RECOVERY) {
            terminalSeries = TYPE_RECOVERY;
        }else if (deviceType == DeviceType.DEVICE_S255U){
            terminalSeries = TYPE_S255U.toUpperCase();
        }

        return terminalSeries;
    }

    /**
     * True only when the variant property equals lowercase "3d" exactly, so "3D" does not count
     * here.
     */
    private static boolean isS503D() {
        return SystemUtil.getSystemProperty(LETVPRODUCTVARIANT).equals(LOWERCASE3D);
    }

    private static String getHisenseSeries() {
        return SystemUtil.getSystemProperty(HISENSEPRODUCTSERIES);
    }

    /**
     * The type is resolved once from getDeviceTypeTextInternal and then cached, while
     * getDeviceTypeText reads the text afresh on every call.
     */
    public static DeviceType getDeviceType() {
        if (mDeviceType == null) {
            mDeviceType = getDeviceType(getDeviceTypeTextInternal());
        }
        return mDeviceType;
    }

    public static String getDeviceTypeText() {
        return getDeviceTypeTextInternal();
    }

    /**
     * Reads the model text. It asks LetvManager.getLetvModel on UI 3.0 and 5.0, then falls back to
     * the product name property.
     */
    private static String getDeviceTypeTextInternal() {
        String type = null;
        UIVersion uiVersion = getUIVersion();

        // UI3.0及以上使用letvManager取
        if (uiVersion == UIVersion.UIVERSION_30 || uiVersion == UIVersion.UIVERSION_50) {
            try {
                // Catching Throwable rather than Exception also covers errors such as a method
                // missing at link time; type then stays null and the property fallback below
                // applies.
                type = LetvManager.getLetvModel();
            } catch (Throwable e) {
                logger.e("LetvManager getLetvModel fucntion is not supported.");
            }
            if (isLogType) {
                isLogType = false;
                logger.i("get from LetvManager, type:" + type);
            }
        }

        // 取不到，则取系统属性
        if (StringUtils.equalsNull(type)) {
            // Also used when LetvManager returned a value that StringUtils.equalsNull rejects, and
            // on every UI version below 3.0.
            type = SystemUtil.getSystemProperty(LETVPRODUCTNAME);
        }

        return type;
    }

    /**
     * Box test on the cached type; see DeviceType.isLetvBox for the set of types.
     */
    public static boolean isLetvBox() {
        return DeviceType.isLetvBox(getDeviceType());
    }

    /**
     * Maps raw model text to a DeviceType. Blank text gives DEVICE_OTHER at once. Other text is
     * lowercased, collapsed to a canonical token by the first substring rule that matches, and
     * then matched exactly.
     */
    private static DeviceType getDeviceType(String typeText) {

        String type = typeText;

        // This is the only place in the class that writes strDeviceType.
        if (StringUtils.isBlank(type)) {
            strDeviceType = TYPE_OTHER;
            return DeviceType.DEVICE_OTHER;
        }

        // 将型号文本归并为已知的设备类型
        if (type != null) {

            type = type.toLowerCase(Locale.getDefault());

            // Order matters and the first rule that matches wins. "letv s50 air" contains "s50"
            // and becomes s50; "x3-s243f" becomes s240f; any text containing "u3" becomes u2. Text
            // matching no rule is kept whole, so "letv c1s" stays as is and later resolves to
            // DEVICE_OTHER, because only an exact match counts there.
            if (type.contains(TYPE_X60))
                type = TYPE_X60;
            else if (type.contains(TYPE_S50))
                type = TYPE_S50;
            else if (type.contains(TYPE_S40))
                type = TYPE_S40;
            else if (type.contains(TYPE_S243F))
                type = TYPE_S240F;
            else if (type.contains(TYPE_U3))
                type = TYPE_U2;
            else if (type.contains(TYPE_MAX70))
                type = TYPE_MAX70;
            else if (type.contains(TYPE_C1A) || type.contains(TYPE_C1B))
                type = TYPE_C1S;
            else if (type.contains(TYPE_SHM6))
                type = TYPE_NEWC1S;
        }

        if (isLogInnerType) {
            isLogInnerType = false;
            logger.i("get from system command, type:" + type);
        }

        return DeviceType.getDeviceTypeByString(type);
    }

    /**
     * 动画效果
     * 
     * @return
     */
    public static boolean isAnimationPermitted() {
        boolean permitted = true;

        // 以下设备不能使用全局动画，使用条件：型号不为s40,s50,s240f,s250f,s250u及其他设备
        DeviceType deviceType = getDeviceType();
        // DEVICE_OTHER is in this list, so an unrecognized model turns animation off whatever its
        // UI version.
        if (deviceType == DeviceType.DEVICE_S40 || deviceType == DeviceType.DEVICE_S50 || deviceType == DeviceType.DEVICE_S240F
                || deviceType == DeviceType.DEVICE_S250F || deviceType == DeviceType.DEVICE_S250U
                || deviceType == DeviceType.DEVICE_OTHER) {
            permitted = false;
        }

        return permitted;
    }

    /**
     * 背景实时直播仅允许X60和MAX70使用
     * 
     * @return
     */
    public static boolean isBackgroundLivePermitted() {
        boolean permitted = true;
        DeviceType deviceType = getDeviceType();
        // Every other type, DEVICE_OTHER included, is refused.
        if (deviceType != DeviceType.DEVICE_X60 && deviceType != DeviceType.DEVICE_MAX70) {
            permitted = false;
        }
        return permitted;
    }

    /**
     * 3D playback
     * 
     * @return
     */
    public static boolean is3DPermitted() {
        boolean permitted = true;
        String letvDimensions = "";

        // 以下设备播放的视频屏蔽3D视频，使用条件：型号为s40,s240f,mxytv或非3D的s50
        DeviceType deviceType = getDeviceType();
        boolean isS503D = isS503D();
        if (deviceType == DeviceType.DEVICE_S40 || deviceType == DeviceType.DEVICE_S240F || deviceType == DeviceType.DEVICE_MXYTV
                || (!isS503D && deviceType == DeviceType.DEVICE_S50)) {
            permitted = false;
        } else if (isOtherDevice()) {
            permitted = true;
        }

        // 3.0以上从letvmanager取
        UIVersion uiVersion = getUIVersion();
        // On UI 3.0 and 5.0 the device rules above are discarded. The answer is true only when
        // LetvManager reports exactly "3D", and if the call throws, letvDimensions stays empty and
        // 3D is refused.
        if (uiVersion == UIVersion.UIVERSION_30 || uiVersion == UIVersion.UIVERSION_50) {
            try {
                letvDimensions = LetvManager.getLetvDimensions();
            } catch (Throwable e) {
                logger.e("LetvManager getLetvDimensions fucntion is not supported.");
            }
            if (isLogType3d) {
                isLogType3d = false;
                logger.i("get from LetvManager, type3d:" + letvDimensions);
            }
            permitted = !StringUtils.equalsNull(letvDimensions) && letvDimensions.equals(UPPERCASE3D);
        }

        return permitted;
    }

    /**
     * main页dolby提示
     * 
     * @return
     */
    public static boolean isDolbyPermitted() {
        boolean permitted = true;

        // 其他设备不显示dolby提示
        if (isOtherDevice()) {
            permitted = false;
        }

        return permitted;
    }

    /**
     * 是否为乐视键
     */
    public static boolean isLetvKeyCode(int keyCode) {
        // Both codes are treated as the same key on every device type.
        if (keyCode == KEYCODE_LETV_234 || keyCode == KEYCODE_LETV_4415) {
            return true;
        }
        return false;
    }

    public static boolean isListKeyCode(int keyCode) {

        boolean isListKeyCode = false;

        // Note that: there is only one key code for list key,
        // but may not the same key code at some devices.
        // according to the configuration, map each device with
        // list key code.
        DeviceType deviceType = getDeviceType();
        // getDeviceType never returns null, because both of its paths end in a DeviceType
        // constant. Types with no case here, such as DEVICE_OTHER, DEVICE_U2 or DEVICE_G1, have no
        // list key at all. Example: key 225 is the list key on an S40 but not on a C1.
        switch (deviceType) {
        case DEVICE_X60:
        case DEVICE_MAX70:
            if (keyCode == KEYCODE_LIST_224) {
                isListKeyCode = true;
            }
            break;
        case DEVICE_S50:
        case DEVICE_S40:
        case DEVICE_MXYTV:
            if (keyCode == KEYCODE_LIST_225) {
                isListKeyCode = true;
            }
            break;
        case DEVICE_C1:
        case DEVICE_C1S:
        case DEVICE_NEWC1S:
        case DEVICE_C2:
            if (keyCode == KEYCODE_LIST_224) {
                isListKeyCode = true;
            }
            break;
        case DEVICE_S250U:
        case DEVICE_S250F:
            if (keyCode == KEYCODE_LIST_257) {
                isListKeyCode = true;
            }
            break;
        default:
            break;
        }
        return isListKeyCode;
    }

    public static boolean isGestureLeftKeyCode(int keyCode) {
        // Both gesture checks reject every key on an unrecognized device (DEVICE_OTHER with
        // UIVERSION_OTHER); on any other device, either code of the pair matches.
        if (!isOtherDevice() && (keyCode == KEYCODE_GESTURE_LEFT_228 || keyCode == KEYCODE_GESTURE_LEFT_4407)) {
            return true;
        }
        return false;
    }

    public static boolean isGestureRightKeyCode(int keyCode) {
        if (!isOtherDevice() && (keyCode == KEYCODE_GESTURE_RIGHT_229 || keyCode == KEYCODE_GESTURE_RIGHT_4408)) {
            return true;
        }
        return false;
    }

    /**
     * Same test as isOtherDevice, except that both values are also logged on the first call.
     */
    public static boolean isOtherUI() {
        boolean otherUI = false;
        if (isLogUIVersion) {
            isLogUIVersion = false;
            logger.i("uiversion = " + getUIVersion() + "   deviceType = " + getDeviceType());
        }
        if (getUIVersion() == UIVersion.UIVERSION_OTHER && getDeviceType() == DeviceType.DEVICE_OTHER) {
            otherUI = true;
        }
        return otherUI;
    }

    /**
     * Both values must be unrecognized, so a known UI version alone keeps a device out, even when
     * its model is DEVICE_OTHER.
     */
    public static boolean isOtherDevice() {
        boolean isOtherDevice = false;
        if (getDeviceType() == DeviceType.DEVICE_OTHER && getUIVersion() == UIVersion.UIVERSION_OTHER) {
            isOtherDevice = true;
        }
        return isOtherDevice;
    }

    /**
     * C2 and T1S are absent here, although isLetvBox counts them as boxes.
     */
    public static boolean isBufferPolicyForBox() {
        DeviceType deviceType = getDeviceType();
        if (deviceType == DeviceType.DEVICE_C1 || deviceType == DeviceType.DEVICE_C1S || deviceType == DeviceType.DEVICE_NEWC1S
                || deviceType == DeviceType.DEVICE_U2 || deviceType == DeviceType.DEVICE_G1) {
            return true;
        }
        return false;
    }

    /**
     * True for unrecognized devices and for the box types that isBufferPolicyForBox accepts.
     */
    public static boolean isUsedOtherDevicesBufferPolicy() {
        if (isOtherDevice() || isBufferPolicyForBox()) {
            return true;
        }
        return false;
    }

    public static boolean isDevicesSupportHardAccelerater() {
        return true;
    }

    /**
     * LetvManager's answer is used when the call works; if it throws, only DEVICE_S250U counts as
     * 4K.
     */
    public static boolean isLetv4K() {
        boolean support4K = false;
        try {
            support4K = LetvManager.isLetv4K();
        } catch (Throwable e) {
            logger.e("LetvManager isLetv4K fucntion is not supported.");
            support4K = getDeviceType() == DeviceType.DEVICE_S250U;
        }
        return support4K;
    }

    /**
     * Not cached: the UI version property is read and parsed on every call, unlike the device
     * type.
     */
    public static UIVersion getUIVersion() {
        return UIVersion.getUIVersionByString(SystemUtil.getSystemProperty(LETVUIVERSION));
    }

    public static boolean isUI30orHigher() {
        UIVersion uiVersion = getUIVersion();
        if (uiVersion == UIVersion.UIVERSION_30 || uiVersion == UIVersion.UIVERSION_50) {
            return true;
        }
        return false;
    }

    /**
     * Same set of types as DeviceType.isLetvBox.
     */
    public static boolean isAudioCtrlPermitted() {
        DeviceType deviceType = getDeviceType();

        if (deviceType == DeviceType.DEVICE_C1 || deviceType == DeviceType.DEVICE_C1S || deviceType == DeviceType.DEVICE_NEWC1S
                || deviceType == DeviceType.DEVICE_C2 || deviceType == DeviceType.DEVICE_T1S || deviceType == DeviceType.DEVICE_G1
                || deviceType == DeviceType.DEVICE_U2) {
            return true;
        }
        return false;
    }

    public static boolean isAppUtpPermitted() {
       return true;
    }

    /**
     * Only whether the key is null is logged, never its value. Any throwable from LetvManager
     * gives null.
     */
    public static String getDeviceKey() {
        try {
            String deviceKey = LetvManager.getLetvDeviceKey();
            logger.d("getDeviceKey: deviceKey = " + (deviceKey == null ? "null" : "***"));
            return deviceKey;
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * Falls back to 1 when LetvManager cannot supply a device class.
     */
    public static int getDeviceClass() {
        try {
            int deviceType = LetvManager.getLetvDeviceType();
            logger.i("getDeviceClass: deviceType = " + deviceType);
            return deviceType;
        } catch (Throwable e) {
        }
        return 1;
    }

    /**
     * Needs a recognized device and a non-blank device key; each call queries LetvManager again
     * through getDeviceKey.
     */
    public static boolean isSupportDeviceBind() {
        if (!isOtherDevice() && !StringUtils.isBlank(getDeviceKey())) {
            return true;
        }
        return false;
    }

    /**
     * Computed once: true only on X60 or MAX70 with UI 3.0 or 5.0. The UI version is read only on
     * the first call, so the cached answer does not follow later property changes.
     */
    public static boolean isSupportFirstSeek() {
        if (mIsSupportFirstSeek == null) {
            DeviceType deviceType = getDeviceType();
            boolean isX60OrMax70 = (deviceType == DeviceType.DEVICE_X60 || deviceType == DeviceType.DEVICE_MAX70);
            UIVersion uiVersion = getUIVersion();
            mIsSupportFirstSeek = (uiVersion == UIVersion.UIVERSION_30 || uiVersion == UIVersion.UIVERSION_50) && isX60OrMax70;
        }
        return mIsSupportFirstSeek;
    }

    /**
     * Computed once: every type except S40 and S50 supports it, DEVICE_OTHER included.
     */
    public static boolean isSupportPreBuffering() {
        if (mIsSupportPreBuffering == null) {
            DeviceType deviceType = getDeviceType();
            mIsSupportPreBuffering = deviceType != DeviceType.DEVICE_S40 && deviceType != DeviceType.DEVICE_S50;
        }
        return mIsSupportPreBuffering;
    }

    /**
     * Returns an empty string when LetvManager throws, and the result, empty or not, is logged on
     * every call.
     */
    public static String getUIType() {
        String uiType = "";
        try {
            uiType = LetvManager.getLetvUiType();
        } catch (Throwable e) {
            logger.e("LetvManager getLetvUiType fucntion is not supported.");
        }
        logger.i("get from LetvManager, uiType:" + uiType);
        return uiType;
    }

    /**
     * Each constant wraps the type string that getDeviceTypeByString compares against.
     */
    public enum DeviceType {
        /**
         * Each token is distinct, so the order of the constants does not change which one
         * getDeviceTypeByString finds. The token "other" lets the literal text "other" resolve to
         * DEVICE_OTHER directly.
         */
        DEVICE_X60(TYPE_X60), DEVICE_S50(TYPE_S50), DEVICE_S40(TYPE_S40), DEVICE_C1(TYPE_C1), DEVICE_C1S(TYPE_C1S), DEVICE_OTHER(
                TYPE_OTHER), DEVICE_MAX70(TYPE_MAX70), DEVICE_S250F(TYPE_S250F), DEVICE_S250U(TYPE_S250U), DEVICE_NEWC1S(TYPE_NEWC1S), DEVICE_C2(TYPE_C2), DEVICE_T1S(TYPE_T1S), DEVICE_S240F(
                TYPE_S240F), DEVICE_MXYTV(TYPE_MXYTV), DEVICE_GS39(TYPE_GS39), DEVICE_RECOVERY(TYPE_RECOVERY), DEVICE_S255U(TYPE_S255U), DEVICE_X365(TYPE_X365),DEVICE_U2(TYPE_U2),DEVICE_G1(TYPE_G1);
        ;

        final String mDeviceType;

        DeviceType(String deviceType) {
            mDeviceType = deviceType;
        }

        public String getDeviceType() {
            return mDeviceType;
        }

        /**
         * The box set is C1, C1S, NEWC1S, C2, T1S, U2 and G1; every other type, including
         * DEVICE_OTHER, is not a box.
         */
        public static boolean isLetvBox(DeviceType deviceType) {
            if (deviceType == DeviceType.DEVICE_C1 || deviceType == DeviceType.DEVICE_C1S || deviceType == DeviceType.DEVICE_NEWC1S
                    || deviceType == DeviceType.DEVICE_C2 || deviceType == DeviceType.DEVICE_T1S || deviceType == DeviceType.DEVICE_U2
                    || deviceType == DeviceType.DEVICE_G1) {
                return true;
            }
            return false;
        }

        /**
         * Precondition: type must be non-null because toLowerCase is called on it. The private
         * getDeviceType(String) only gets here with non-blank text. Matching ignores case, so
         * the mixed-case recovery type matches too, and anything unmatched becomes DEVICE_OTHER.
         */
        public static DeviceType getDeviceTypeByString(String type) {
            type = type.toLowerCase();
            for (DeviceType device : DeviceType.values()) {
                if (device.getDeviceType().equalsIgnoreCase(type)) {
                    return device;
                }
            }
            return DeviceType.DEVICE_OTHER;
        }
    }

    public enum UIVersion {
        UIVERSION_20(UITYPE_20), UIVERSION_23(UITYPE_23), UIVERSION_30(UITYPE_30), UIVERSION_50(UITYPE_50), UIVERSION_OTHER(UITYPE_OTHER);
        ;

        final String mUIVersion;

        UIVersion(String uiversion) {
            mUIVersion = uiversion;
        }

        public String getUIVersion() {
            return mUIVersion;
        }

        /**
         * Parses the property as a number, truncates it and buckets it. For example, "3.5" gives 3
         * and UIVERSION_30, "6.1" gives UIVERSION_50, and "2.3" is below 3, so it must match
         * literally and gives UIVERSION_23.
         */
        public static UIVersion getUIVersionByString(String uiversion) {
            String version = uiversion;
            double v = 0;
            // Null or non-numeric text is caught and leaves v at 0, so the original text is kept
            // and gives UIVERSION_OTHER unless it literally equals a known version string.
            try {
                v = Double.valueOf(version);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The cast truncates toward zero, so "4.9" becomes 4 and still maps to 3.0.
            int nver = (int) v;
            if (nver >= UIVERSION_CODE_30 && nver < UIVERSION_CODE_50) {
                version = UITYPE_30;
            } else if (nver >= UIVERSION_CODE_50) {
                version = UITYPE_50;
            }
            // Values below 3 are compared as raw strings, so "2.30" or "2" match nothing and give
            // UIVERSION_OTHER.
            for (UIVersion uiversionobj : UIVersion.values()) {
                if (uiversionobj.getUIVersion().equals(version)) {
                    return uiversionobj;
                }
            }
            return UIVERSION_OTHER;
        }
    }
    
    /** 全功能LeTV团购No */
    public static final String UI_TYPE_FULL = "full";
    
    /** 全功能LeTV中国版No */
    public static final String UI_TYPE_FULL_CN = "full_cn";
    
    /** 全功能LeTVOTT团购No */
    public static final String UI_TYPE_OTT = "ott";
    
    /** 全功能LeTVOTT中国版No */
    public static final String UI_TYPE_OTT_CN = "ott_cn";
    
    /** 全功能盒子/电视 CIBN OTT版No */
    public static final String UI_TYPE_CIBN = "cibn";
    
    /** 全功能LeTV香港团购No */
    public static final String UI_TYPE_HK = "hk";
    
    /** 全功能LeTV美国版No */
    public static final String UI_TYPE_US = "us";
    
    public static final String UI_TYPE_CIBN_UEC = "cibn_uec";
    
    /** 游戏盒子 无游戏CIBN OTT版 No. */
    public static final String UI_TYPE_GAME_CIBN = "game_cibn";

}
