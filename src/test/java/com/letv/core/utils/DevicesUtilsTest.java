/*
 * Drives device and UI detection through system properties overridden with Robolectric, then
 * checks the type, UI version, permission, key-code, terminal-series, identifier and screen
 * helpers. device() sets the product name and UI, clears the variant, and nulls four static fields
 * by reflection. This makes later getters read the new properties rather than a value stored by an
 * earlier call. setUp starts each test as an unknown device with an empty UI string.
 */
package com.letv.core.utils;

import static com.letv.core.utils.DevicesUtils.DeviceType.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.letv.core.utils.DevicesUtils.UIVersion;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowWifiInfo;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class DevicesUtilsTest {
    private final Application mApp = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The helpers below read the context from ContextProvider, so it is set to the application
        // before any of them runs.
        ContextProvider.init(mApp);
        device("", "");
    }

    private static void device(String name, String ui) {
        ShadowSystemProperties.override("ro.letv.product.name", name);
        ShadowSystemProperties.override("ro.letv.ui", ui);
        ShadowSystemProperties.override("ro.letv.product.variant", "");
        // A missing field raises an AssertionError, so renaming one of these fields fails every
        // test instead of leaving stale values between cases.
        for (String f : new String[] {"mDeviceType", "mIsSupportPreBuffering", "mIsSupportFirstSeek", "DEVICE_ID"}) {
            try {
                Field field = DevicesUtils.class.getDeclaredField(f);
                field.setAccessible(true);
                field.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static DevicesUtils.DeviceType type(String name) {
        // The UI is fixed at 3.0 so that only the product name changes the detected type.
        device(name, "3.0");
        return DevicesUtils.getDeviceType();
    }

    @Test
    public void deviceTypeAndUiVersionComeFromSystemProperties() {
        device("Letv S50 Air", "3.2");
        assertEquals(DEVICE_S50, DevicesUtils.getDeviceType());
        assertEquals("Letv S50 Air", DevicesUtils.getDeviceTypeText());
        assertEquals(UIVersion.UIVERSION_30, DevicesUtils.getUIVersion());
        assertTrue(DevicesUtils.isUI30orHigher());

        // Matching ignores case, and related names fold into one type: "s243f" gives S240F, "Letv
        // U3" gives U2 and "c1b" gives C1S. An empty name gives OTHER.
        assertEquals(DEVICE_X60, type("LETV X60"));
        assertEquals(DEVICE_S240F, type("s243f"));
        assertEquals(DEVICE_U2, type("Letv U3"));
        assertEquals(DEVICE_C1S, type("c1b"));
        assertEquals(DEVICE_NEWC1S, type("SHM6"));
        assertEquals(DEVICE_T1S, type("T1S"));
        assertEquals(DEVICE_RECOVERY, type(DevicesUtils.TYPE_RECOVERY));
        assertEquals(DEVICE_OTHER, type(""));
    }

    @Test
    public void uiVersionFoldsMajorVersions() {
        // "6.1" folds into the 5.0 version, but "2.30" is not read as 2.3, and an empty string
        // gives OTHER.
        assertEquals(UIVersion.UIVERSION_50, UIVersion.getUIVersionByString("6.1"));
        assertEquals(UIVersion.UIVERSION_23, UIVersion.getUIVersionByString("2.3"));
        assertEquals(UIVersion.UIVERSION_OTHER, UIVersion.getUIVersionByString("2.30"));
        assertEquals(UIVersion.UIVERSION_OTHER, UIVersion.getUIVersionByString(""));
        // setUp leaves an empty UI string, which does not count as 3.0 or higher.
        assertFalse(DevicesUtils.isUI30orHigher());
    }

    @Test
    public void otherDeviceNeedsUnknownTypeAndUi() {
        // With both name and UI empty, the device and UI are "other", Dolby is refused and 228 is
        // not a left-gesture code.
        assertTrue(DevicesUtils.isOtherDevice());
        assertTrue(DevicesUtils.isOtherUI());
        assertFalse(DevicesUtils.isDolbyPermitted());
        assertFalse(DevicesUtils.isGestureLeftKeyCode(228));
        // Setting only the UI to 2.3 ends the "other device" state even though the name is still
        // empty.
        device("", "2.3");
        assertFalse(DevicesUtils.isOtherDevice());
        assertTrue(DevicesUtils.isDolbyPermitted());
        assertTrue(DevicesUtils.isGestureLeftKeyCode(4407));
        assertTrue(DevicesUtils.isGestureRightKeyCode(229));
        assertTrue(DevicesUtils.isGestureRightKeyCode(4408));
        assertFalse(DevicesUtils.isGestureRightKeyCode(228));
        assertTrue(DevicesUtils.isLetvKeyCode(234));
        assertTrue(DevicesUtils.isLetvKeyCode(4415));
        assertFalse(DevicesUtils.isLetvKeyCode(235));
    }

    @Test
    public void permissionRulesFollowDeviceType() {
        // An x60 allows animation, background live and 3D, refuses audio control, and supports
        // pre-buffering but not first seek. A max70 flips first seek on and 3D off.
        device("x60", "2.3");
        assertTrue(DevicesUtils.isAnimationPermitted());
        assertTrue(DevicesUtils.isBackgroundLivePermitted());
        assertTrue(DevicesUtils.is3DPermitted());
        assertFalse(DevicesUtils.isAudioCtrlPermitted());
        assertTrue(DevicesUtils.isSupportPreBuffering());
        assertFalse(DevicesUtils.isSupportFirstSeek());

        device("max70", "3.0");
        assertTrue(DevicesUtils.isSupportFirstSeek());
        assertFalse(DevicesUtils.is3DPermitted());

        device("s50", "2.3");
        assertFalse(DevicesUtils.isAnimationPermitted());
        assertFalse(DevicesUtils.isBackgroundLivePermitted());
        assertFalse(DevicesUtils.is3DPermitted());
        assertFalse(DevicesUtils.isSupportPreBuffering());
        // The variant is overridden without calling device(), yet the 3D answer changes, so that
        // check reads the variant on each call.
        ShadowSystemProperties.override("ro.letv.product.variant", "3d");
        assertTrue(DevicesUtils.is3DPermitted());

        device("c1", "2.3");
        assertTrue(DevicesUtils.isAudioCtrlPermitted());
        device("mxytv", "2.3");
        assertFalse(DevicesUtils.is3DPermitted());
        // The unknown device refuses animation but permits 3D.
        device("", "");
        assertFalse(DevicesUtils.isAnimationPermitted());
        assertTrue(DevicesUtils.is3DPermitted());
    }

    @Test
    public void listKeyCodeDependsOnDevice() {
        // Both helpers must agree: x60 uses 224 as its list key and not 225, s40 the reverse, and
        // s250f uses 257.
        device("x60", "");
        assertTrue(DevicesUtils.isListKeyCode(224) && KeyCodeAdapterUtils.isListKeyCode(224));
        assertFalse(DevicesUtils.isListKeyCode(225) || KeyCodeAdapterUtils.isListKeyCode(225));
        device("s40", "");
        assertTrue(DevicesUtils.isListKeyCode(225) && KeyCodeAdapterUtils.isListKeyCode(225));
        assertFalse(DevicesUtils.isListKeyCode(224) || KeyCodeAdapterUtils.isListKeyCode(224));
        device("s250f", "");
        assertTrue(DevicesUtils.isListKeyCode(257) && KeyCodeAdapterUtils.isListKeyCode(257));
        device("s243f", "");
        // For s243f only the adapter helper is checked.
        assertTrue(KeyCodeAdapterUtils.isListKeyCode(257));
        device("", "2.3");
        // An unknown device with UI 2.3 has no list key at 224.
        assertFalse(DevicesUtils.isListKeyCode(224) || KeyCodeAdapterUtils.isListKeyCode(224));
    }

    @Test
    public void terminalSeriesAddsDeviceTypeToUnlistedModels() {
        // A listed model name is returned unchanged. The unlisted model "X" gets a suffix that
        // depends on the type: "_C1S_UI_2" for c1s, " S50" for s50. For gs39 the result is the
        // uppercased product name alone, and for the unknown device it is the bare model.
        ShadowBuild.setModel("Letv S40 Air");
        device("c1s", "");
        assertEquals("Letv S40 Air", DevicesUtils.getTerminalSeries());
        ShadowBuild.setModel("X");
        assertEquals("X_C1S_UI_2", DevicesUtils.getTerminalSeries());
        device("s50", "");
        assertEquals("X S50", DevicesUtils.getTerminalSeries());
        device("gs39", "");
        assertEquals("GS39", DevicesUtils.getTerminalSeries());
        device("", "");
        assertEquals("X", DevicesUtils.getTerminalSeries());
    }

    @Test
    public void iemiIsTelephonyIdElseMd5OfMac() {
        // The read-phone-state permission is granted so the telephony device id can be read.
        shadowOf(mApp).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        TelephonyManager tm = (TelephonyManager) mApp.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setDeviceId("8601");
        assertEquals("8601", DevicesUtils.getIEMI(mApp));
        shadowOf(tm).setDeviceId(null);
        // Clearing the telephony id still returns "8601", so the first result stays in DEVICE_ID
        // until device() resets it.
        assertEquals("8601", DevicesUtils.getIEMI(mApp));

        // After the reset no telephony id is set, so the result becomes the MD5 helper's output
        // for the Wi-Fi MAC address.
        device("", "");
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setMacAddress("00:11:22:33:44:55");
        shadowOf((WifiManager) mApp.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        assertEquals(StringUtils.md5Helper("00:11:22:33:44:55"), DevicesUtils.getIEMI(mApp));

        // A null context must end in some RuntimeException.
        try {
            DevicesUtils.getIEMI(null);
            fail();
        } catch (RuntimeException expected) {
        }
    }

    @Test
    @Config(qualifiers = "w400dp-h300dp-xhdpi")
    public void screenSizeAndDensity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertArrayEquals(new int[] {800, 600}, DevicesUtils.getScreenSize(activity));
        assertEquals("800*600", DevicesUtils.getResolution(activity));
        assertEquals("2.0", DevicesUtils.getDensity(activity));
        assertEquals(2.0f, DevicesUtils.getScreenDensity(activity), 0f);
    }
}
