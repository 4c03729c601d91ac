/*
 * Checks under Robolectric how LetvActivity lays a focus view over its content, finds the focus
 * view of the activity opened before it, handles page gesture key codes depending on the device,
 * sends a notify broadcast on resume, and names its fragment tag. Each test builds real activities
 * through Robolectric's controller. tearDown clears the static toast flag and the cached device
 * type, so a device or flag set by one test does not leak into the next.
 */
package com.letv.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.letv.core.R;
import com.letv.core.utils.DevicesUtils;
import com.letv.core.utils.FocusViewUtil;
import com.letv.core.utils.NotifyContentUtils;
import com.letv.core.view.AbsFocusView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemProperties;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LetvActivityTest {

    /**
     * Minimal subclass that inflates a layout containing tv1 and records each direction passed to
     * moveToNextPage, so tests can see which key codes turned a page and in what order.
     */
    public static class PageActivity extends LetvActivity implements ContentPageInterface {
        final List<PageDirect> moves = new ArrayList<PageDirect>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.demo_main);
        }

        @Override
        public void moveToNextPage(PageDirect direct) {
            moves.add(direct);
        }
    }

    /**
     * Has no ContentPageInterface, so it shows that gesture keys are not consumed when the
     * activity cannot turn pages.
     */
    public static class PlainActivity extends LetvActivity {
    }

    @After
    public void tearDown() throws Exception {
        // The toast flag is static and read on resume, so it is reset to keep later tests from
        // broadcasting.
        NotifyContentUtils.setShowToast(false);
        setDevice(null);
    }

    /**
     * Overrides the product-name system property when a name is given, then nulls the static
     * mDeviceType field of DevicesUtils by reflection; with null only that field is reset.
     */
    private static void setDevice(String name) throws Exception {
        if (name != null) {
            ShadowSystemProperties.override("ro.letv.product.name", name);
        }
        Field f = DevicesUtils.class.getDeclaredField("mDeviceType");
        f.setAccessible(true);
        f.set(null, null);
    }

    private static PageActivity open() {
        // setup() takes the activity through create, start and resume, so the layout and focus
        // view exist when this returns.
        return Robolectric.buildActivity(PageActivity.class).setup().get();
    }

    private static boolean keyUp(LetvActivity a, int code) {
        // Calls onKeyUp directly with an ACTION_UP event, without dispatch; the result is whether
        // the activity consumed the key.
        return a.onKeyUp(code, new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    @Test
    public void setContentViewBindsFocusViewOverContent() {
        PageActivity a = open();
        AbsFocusView focusView = a.getFocusView();
        ViewGroup content = a.findViewById(android.R.id.content);
        // The focus view must be the last child of the content frame, so it is drawn above the
        // inflated layout.
        assertSame(focusView, content.getChildAt(content.getChildCount() - 1));
        // A view inside the layout must reach the same focus view through FocusViewUtil.
        assertSame(focusView, FocusViewUtil.findFocusViewOfContainer(a.findViewById(R.id.tv1)));
        a.hideFocusView();
        assertEquals(View.INVISIBLE, focusView.getVisibility());
        a.showFocusView();
        assertEquals(View.VISIBLE, focusView.getVisibility());
    }

    @Test
    public void prePageFocusViewIsTheActivityOpenedBefore() {
        PageActivity first = open();
        // Kept as a controller so the second activity can later be taken through pause, stop and
        // destroy.
        ActivityController<PageActivity> second = Robolectric.buildActivity(PageActivity.class).setup();
        // Hiding the previous page's focus view affects first only; second's own focus view stays
        // visible.
        second.get().hidePrePageFocusView();
        assertEquals(View.INVISIBLE, first.getFocusView().getVisibility());
        assertEquals(View.VISIBLE, second.get().getFocusView().getVisibility());
        second.get().showPrePageFocusView();
        assertEquals(View.VISIBLE, first.getFocusView().getVisibility());

        // Once second is destroyed, a newly opened activity must again see first as its previous
        // page.
        second.pause().stop().destroy();
        open().hidePrePageFocusView();
        assertEquals(View.INVISIBLE, first.getFocusView().getVisibility());
    }

    @Test
    public void gestureKeysMovePageOnLetvDevice() throws Exception {
        // With the product name x60, all four codes are consumed: 228 and 4407 turn left, 229 and
        // 4408 turn right, recorded in that order.
        setDevice("x60");
        PageActivity a = open();
        assertTrue(keyUp(a, 228));
        assertTrue(keyUp(a, 4407));
        assertTrue(keyUp(a, 229));
        assertTrue(keyUp(a, 4408));
        assertEquals(Arrays.asList(ContentPageInterface.PageDirect.PAGE_DIRECT_LEFT,
                ContentPageInterface.PageDirect.PAGE_DIRECT_LEFT, ContentPageInterface.PageDirect.PAGE_DIRECT_RIGHT,
                ContentPageInterface.PageDirect.PAGE_DIRECT_RIGHT), a.moves);
        // Same code on the same device is not consumed by an activity that cannot turn pages.
        assertFalse(keyUp(Robolectric.buildActivity(PlainActivity.class).setup().get(), 228));
    }

    @Test
    public void gestureKeysIgnoredOnOtherDevice() throws Exception {
        // With an empty product name none of these codes is consumed and no page move is recorded.
        setDevice("");
        PageActivity a = open();
        assertFalse(keyUp(a, 228));
        assertFalse(keyUp(a, 4408));
        assertTrue(a.moves.isEmpty());
    }

    @Test
    public void onResumeBroadcastsNotifyOnlyWhileToastIsOn() {
        NotifyContentUtils.setShowToast(true);
        // setup() reaches onResume; Robolectric records the broadcast on the application's shadow.
        Robolectric.buildActivity(PlainActivity.class).setup();
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(1, sent.size());
        assertEquals("com.letv.tv.receiver.Notify", sent.get(0).getAction());
        NotifyContentUtils.setShowToast(false);
        Robolectric.buildActivity(PlainActivity.class).setup();
        // The list is cumulative, so the count staying at 1 means the resume with the flag off
        // sent nothing.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size());
    }

    @Test
    public void fragmentTagIsThePlatformOne() {
        // Must match the key the platform Activity uses for saved fragment state.
        assertEquals("android:fragments", open().getFragmentTagForSaveInstance());
    }
}
