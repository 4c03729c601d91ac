package com.letv.core.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.letv.core.R;
import com.letv.core.utils.FocusViewUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1920dp-h1080dp-mdpi")
public class FocusViewTest {
    private Activity activity;
    private FrameLayout root;

    @Before
    public void setUp() {
        ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().setInTouchMode(false);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(activity);
        activity.setContentView(root);
    }

    private View add(FrameLayout parent, Object tag) {
        View v = new View(activity);
        v.setFocusable(true);
        v.setTag(tag);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(200, 100);
        lp.leftMargin = 100;
        lp.topMargin = 50;
        parent.addView(v, lp);
        return v;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View frame(AbsFocusView focusView) {
        return focusView.getChildAt(0);
    }

    private static Rect bounds(AbsFocusView focusView) {
        View f = frame(focusView);
        return new Rect(f.getLeft(), f.getTop(), f.getRight(), f.getBottom());
    }

    private void assertFrame(AbsFocusView focusView, int drawable, int l, int t, int r, int b) {
        assertEquals(View.VISIBLE, frame(focusView).getVisibility());
        assertSame(activity.getDrawable(drawable).getConstantState(), frame(focusView).getBackground().getConstantState());
        assertEquals(new Rect(l, t, r, b), bounds(focusView));
    }

    private void focus(View v) {
        v.requestFocus();
        idle();
    }

    @Test
    public void frameFollowsFocusInActivity() {
        View v = add(root, null);
        AbsFocusView focusView = FocusViewUtil.bindFocusView(activity);
        idle();
        assertSame(focusView, FocusViewUtil.findFocusViewOfContainer(v));
        focus(v);
        assertFrame(focusView, R.drawable.focus_poster_highlight_icon, 96, 46, 304, 154);
    }

    public static class BoundInCreateActivity extends Activity {
        View first;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout content = new FrameLayout(this);
            setContentView(content);
            for (int left : new int[] {70, 300}) {
                View v = new View(this);
                v.setFocusable(true);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(180, 90);
                lp.leftMargin = left;
                lp.topMargin = 50;
                content.addView(v, lp);
            }
            first = content.getChildAt(0);
            FocusViewUtil.bindFocusView(this);
        }
    }

    @Test
    public void frameOfViewFocusedInFirstLayoutKeepsItsPlace() {
        BoundInCreateActivity bound = Robolectric.buildActivity(BoundInCreateActivity.class).setup().visible().get();
        idle();
        assertTrue(bound.first.isFocused());
        AbsFocusView focusView = FocusViewUtil.findFocusViewOfContainer(bound.first);
        assertEquals(new Rect(66, 46, 254, 144), bounds(focusView));
    }

    @Test
    public void focusTypeTagsSelectDrawableAndPadding() {
        View text = add(root, "focus_icon");
        text.setTag(R.id.focus_type, "focus_text");
        View icon = add(root, "focus_icon_small");
        View tab = add(root, "focus_tab_view");
        View normal = add(root, "focus_normal");
        View other = add(root, "other");
        AbsFocusView focusView = FocusViewUtil.bindFocusView(activity);
        idle();
        focus(text);
        assertFrame(focusView, R.drawable.focus_other_highlight_icon, 83, 39, 317, 161);
        focus(icon);
        assertFrame(focusView, R.drawable.focus_other_highlight_icon, 86, 36, 314, 164);
        focus(tab);
        assertFrame(focusView, R.drawable.focus_other_highlight_icon, 83, 39, 317, 155);
        focus(normal);
        assertFrame(focusView, R.drawable.focus_other_highlight_icon, 96, 46, 304, 154);
        focus(other);
        assertFrame(focusView, R.drawable.focus_poster_highlight_icon, 96, 46, 304, 154);
    }

    @Test
    public void bindsOnlyRelativeOrFrameContainers() {
        FrameLayout container = new FrameLayout(activity);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(600, 400);
        lp.leftMargin = 500;
        lp.topMargin = 300;
        root.addView(container, lp);
        View inside = add(container, null);
        View outside = add(root, null);
        AbsFocusView focusView = FocusViewUtil.bindFocusView(activity, container);
        idle();
        assertSame(focusView, container.getChildAt(container.getChildCount() - 1));
        assertSame(focusView, FocusViewUtil.findFocusViewOfContainer(inside));
        assertNull(FocusViewUtil.findFocusViewOfContainer(outside));
        focus(inside);
        assertFrame(focusView, R.drawable.focus_poster_highlight_icon, 96, 46, 304, 154);

        assertTrue(FocusViewUtil.bindFocusView(activity, new RelativeLayout(activity)) instanceof FocusView);
        assertNull(FocusViewUtil.bindFocusView(activity, (ViewGroup) null));
        assertThrows(RuntimeException.class, () -> FocusViewUtil.bindFocusView(activity, new LinearLayout(activity)));
    }

    @Test
    public void frameUpdatesOnRequestAndHidesWhenUnseen() {
        View v = add(root, null);
        AbsFocusView focusView = FocusViewUtil.bindFocusView(activity);
        idle();
        focus(v);
        v.offsetLeftAndRight(10);
        FocusViewUtil.monitorViewAnimation(v);
        assertEquals(96, bounds(focusView).left);
        v.setAnimation(new AlphaAnimation(0f, 1f));
        FocusViewUtil.monitorViewAnimation(v);
        assertEquals(106, bounds(focusView).left);

        v.offsetLeftAndRight(5000);
        FocusViewUtil.updateView(v);
        assertEquals(View.INVISIBLE, frame(focusView).getVisibility());

        int[] origin = new int[2];
        focusView.getLocationInWindow(origin);
        focusView.setFocusArea(new Rect(origin[0] + 100, origin[1] + 100, origin[0] + 200, origin[1] + 200), "focus_icon");
        assertFrame(focusView, R.drawable.focus_other_highlight_icon, 86, 86, 214, 214);
        root.requestLayout();
        idle();
        assertFrame(focusView, R.drawable.focus_other_highlight_icon, 86, 86, 214, 214);
    }
}
