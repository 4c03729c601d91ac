/*
 * Places a 120 by 60 anchor view at margins 30 and 40 inside an activity, reads its visible
 * rectangle on screen, then checks where LetvTips.showTip puts its toast. Each expected position
 * is the anchor point picked by the anchor gravity, moved by the tip's measured size according to
 * the tip gravity, plus the extra x and y.
 */
package com.letv.core.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.letv.core.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LetvTipsTest {
    private View anchor;
    private final Rect rect = new Rect();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        anchor = new View(activity);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(120, 60);
        lp.leftMargin = 30;
        lp.topMargin = 40;
        root.addView(anchor, lp);
        activity.setContentView(root);
        // Idling the main looper runs layout, so the visible rectangle read next holds real
        // coordinates.
        shadowOf(Looper.getMainLooper()).idle();
        anchor.getGlobalVisibleRect(rect);
    }

    private Toast tip(int anchorGravity, int tipGravity, int x, int y) {
        LetvTips.showTip(anchor, "hello", anchorGravity, tipGravity, x, y);
        return ShadowToast.getLatestToast();
    }

    private static void assertAt(Toast toast, int x, int y) {
        // Every tip uses LEFT|TOP gravity, so its offsets are absolute screen coordinates of the
        // tip's top-left corner.
        assertEquals(Gravity.LEFT | Gravity.TOP, toast.getGravity());
        assertEquals(x, toast.getXOffset());
        assertEquals(y, toast.getYOffset());
    }

    @Test
    public void showTipShowsTextToastAtAnchor() {
        Toast toast = tip(Gravity.RIGHT | Gravity.BOTTOM, Gravity.LEFT | Gravity.TOP, 5, 7);
        TextView text = (TextView) toast.getView();
        assertEquals("hello", text.getText().toString());
        assertEquals(anchor.getResources().getDimensionPixelSize(R.dimen.dimen_10dp), text.getPaddingLeft());
        // The anchor's bottom-right point, with the tip hanging from its own top-left, gives
        // right+5 and bottom+7.
        assertAt(toast, rect.right + 5, rect.bottom + 7);
    }

    @Test
    public void tipGravityShiftsTipBySize() {
        Toast toast = tip(Gravity.CENTER, Gravity.CENTER, 0, 0);
        int w = toast.getView().getMeasuredWidth();
        int h = toast.getView().getMeasuredHeight();
        // With CENTER on both sides the tip's centre lands on the anchor's centre.
        assertAt(toast, rect.left + rect.width() / 2 - w / 2, rect.top + rect.height() / 2 - h / 2);
        // A RIGHT|BOTTOM tip ends at the anchor's top-left corner, so it is shifted by its full
        // width and height.
        assertAt(tip(Gravity.LEFT | Gravity.TOP, Gravity.RIGHT | Gravity.BOTTOM, 0, 0), rect.left - w, rect.top - h);
        // LEFT|RIGHT together keep x at the anchor's left edge. With no vertical bits set, y is
        // centred.
        assertAt(tip(Gravity.LEFT | Gravity.RIGHT, Gravity.LEFT, 0, 0), rect.left, rect.top + rect.height() / 2 - h / 2);
    }
}
