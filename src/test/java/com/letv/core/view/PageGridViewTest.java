package com.letv.core.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.letv.core.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-mdpi")
public class PageGridViewTest {
    private Activity activity;
    private final List<Integer> pages = new ArrayList<Integer>();

    static class Items extends BaseAdapter {
        int count;

        Items(int count) {
            this.count = count;
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = new View(parent.getContext());
            v.setFocusable(true);
            return v;
        }
    }

    @Before
    public void setUp() {
        ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().setInTouchMode(false);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private PageGridView grid() {
        return new PageGridView(activity, null);
    }

    private PageGridView show(PageGridView grid, int count) {
        return show(grid, count, 1160);
    }

    private PageGridView show(PageGridView grid, int count, int width) {
        grid.setListener((page, pageCount) -> pages.add(page));
        if (grid.getAdapter() == null) {
            grid.setAdapter(new Items(count));
        }
        FrameLayout root = new FrameLayout(activity);
        root.addView(grid, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        activity.setContentView(root);
        settle();
        return grid;
    }

    private static void settle() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertAt(View v, int left, int top) {
        assertEquals(left, v.getLeft());
        assertEquals(top, v.getTop());
    }

    private int lastPage() {
        return pages.get(pages.size() - 1);
    }

    @Test
    public void laysOutItemsPageByPageAndMovesPages() {
        PageGridView grid = show(grid(), 31);
        assertEquals(3, grid.getPageCount());
        assertEquals(496, grid.getHeight());
        assertAt(grid.getViewAt(0), 60, 13);
        assertAt(grid.getViewAt(7), 480, 173);
        assertAt(grid.getViewAt(16), 1370, 13);
        assertNull(grid.getViewAt(30));

        grid.moveToNextPage();
        settle();
        assertEquals(1100, grid.getScrollX());
        assertEquals(1, lastPage());
        assertAt(grid.getViewAt(30), 2260, 13);
        grid.moveToPage(2);
        settle();
        assertEquals(2200, grid.getScrollX());
        assertEquals(2, lastPage());
        grid.moveToPage(3);
        grid.moveToPreviousPage();
        settle();
        assertEquals(1100, grid.getScrollX());
        assertEquals(1, grid.getCurrentPageIndex());
    }

    @Test
    public void xmlAttributesSetGridVerticalOrderAndLeftGravity() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.PageGridView_gridRows, "2")
                .addAttribute(R.attr.PageGridView_gridColumns, "4")
                .addAttribute(R.attr.PageGridView_gridBlockWidth, "100px")
                .addAttribute(R.attr.PageGridView_orientation, "vertical")
                .addAttribute(R.attr.PageGridView_gravity, "left")
                .build();
        PageGridView grid = show(new PageGridView(activity, attrs), 20);
        assertEquals(3, grid.getPageCount());
        assertAt(grid.getViewAt(1), 60, 173);
        assertAt(grid.getViewAt(2), 170, 13);
        assertEquals(100, grid.getViewAt(2).getWidth());
        grid.moveToPage(1);
        settle();
        assertEquals(490, grid.getScrollX());

        AttributeSet right = Robolectric.buildAttributeSet().addAttribute(R.attr.PageGridView_gravity, "right").build();
        assertThrows(RuntimeException.class, () -> new PageGridView(activity, right));
    }

    @Test
    public void setGridAttrsAndOrientationChangeLayout() {
        PageGridView grid = grid();
        grid.setGridAttrs(300, 100, 2);
        show(grid, 31);
        assertEquals(6, grid.getPageCount());
        assertAt(grid.getViewAt(1), 370, 13);
        assertEquals(100, grid.getViewAt(1).getHeight());
        grid.setOrientation(PageGridView.ORIENTATION_VERTICAL);
        settle();
        assertAt(grid.getViewAt(1), 60, 123);
        assertAt(grid.getViewAt(3), 370, 13);
    }

    @Test
    public void headerViewTakesFirstPage() {
        PageGridView grid = grid();
        View header = new View(activity);
        header.setFocusable(true);
        grid.setHeaderView(header);
        show(grid, 31);
        assertEquals(4, grid.getPageCount());
        assertEquals(47, header.getLeft());
        assertEquals(1066, header.getWidth());
        assertAt(grid.getViewAt(0), 1160, 13);

        grid.getViewAt(0).requestFocus();
        settle();
        assertEquals(1, grid.getCurrentPageIndex());
        grid.focusToPreviousPage();
        settle();
        assertTrue(header.hasFocus());
        assertEquals(0, grid.getScrollX());
        grid.focusToNextPage();
        settle();
        assertTrue(grid.getViewAt(0).hasFocus());
    }

    @Test
    public void setSelectionBeforeAndAfterSize() {
        PageGridView grid = grid();
        grid.setAdapter(new Items(31));
        grid.setSelection(20);
        show(grid, 31);
        assertTrue(grid.getViewAt(20).hasFocus());
        assertEquals(1100, grid.getScrollX());
        assertEquals(1, lastPage());

        grid.setSelection(3);
        settle();
        assertTrue(grid.getViewAt(3).hasFocus());
        assertEquals(0, grid.getScrollX());
        grid.setSelection(30);
        settle();
        assertTrue(grid.getViewAt(30).hasFocus());
        assertEquals(2, lastPage());
    }

    private PageGridView verticalWithHeader(Items items) {
        PageGridView grid = grid();
        grid.setOrientation(PageGridView.ORIENTATION_VERTICAL);
        grid.setGridAttrs(160, 100, 2);
        View header = new View(activity);
        header.setFocusable(true);
        grid.setHeaderView(header);
        grid.setAdapter(items);
        return show(grid, items.count, 400);
    }

    @Test
    public void setSelectionCountsHeaderPage() {
        PageGridView grid = verticalWithHeader(new Items(12));
        grid.moveToPage(2, false);
        settle();
        grid.setSelection(2);
        settle();
        View item = grid.getViewAt(2);
        assertTrue(item.hasFocus());
        assertEquals(1, grid.getCurrentPageIndex());
        assertTrue(grid.isViewWholeVisible(item));
    }

    @Test
    public void focusedPositionSurvivesDataChanges() {
        Items items = new Items(10);
        PageGridView grid = verticalWithHeader(items);
        grid.moveToPage(2, false);
        grid.getViewAt(7).requestFocus();
        settle();
        int scrollX = grid.getScrollX();
        assertEquals(2, grid.getCurrentPageIndex());
        for (int count : new int[] {15, 15}) {
            items.count = count;
            items.notifyDataSetChanged();
            settle();
            assertTrue(grid.getViewAt(7).hasFocus());
            assertEquals(Integer.valueOf(7), grid.getFocusPosition());
            assertEquals(scrollX, grid.getScrollX());
        }
    }

    @Test
    public void focusMovesToNextAndPreviousPage() {
        PageGridView grid = show(grid(), 31);
        grid.getViewAt(2).requestFocus();
        grid.focusToNextPage();
        settle();
        assertTrue(grid.getViewAt(15).hasFocus());
        assertEquals(1100, grid.getScrollX());
        grid.focusToPreviousPage();
        settle();
        assertTrue(grid.getViewAt(0).hasFocus());
        assertEquals(0, grid.getScrollX());
    }

    @Test
    public void edgeAndRowRules() {
        PageGridView grid = grid();
        grid.setAdapter(new Items(31));
        assertTrue(grid.isLeftEdge(5));
        assertFalse(grid.isLeftEdge(1));
        assertFalse(grid.isLeftEdge(15));
        assertTrue(grid.isRightEdge(30));
        assertTrue(grid.isRightEdge(34));
        assertFalse(grid.isRightEdge(29));
        assertTrue(grid.isFirstRow(19));
        assertFalse(grid.isFirstRow(20));
        assertTrue(grid.isLastRow(10));
        assertTrue(grid.isLastRow(30));
        assertFalse(grid.isLastRow(9));

        grid.setOrientation(PageGridView.ORIENTATION_VERTICAL);
        assertTrue(grid.isLeftEdge(2));
        assertFalse(grid.isLeftEdge(3));
        assertTrue(grid.isRightEdge(30));
        assertFalse(grid.isRightEdge(29));
        assertTrue(grid.isFirstRow(3));
        assertFalse(grid.isFirstRow(4));
        assertTrue(grid.isLastRow(5));
        assertFalse(grid.isLastRow(4));
    }

    @Test
    public void swipeTurnsPage() {
        PageGridView grid = show(grid(), 31);
        swipe(grid, 900, 200);
        assertEquals(1100, grid.getScrollX());
        assertEquals(1, lastPage());
        swipe(grid, 200, 900);
        assertEquals(0, grid.getScrollX());
    }

    private static void swipe(View v, float from, float to) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 100, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, to, 100, 0));
        settle();
    }

    @Test
    public void notifyDataSetChangedWithAndWithoutReset() {
        Items items = new Items(16);
        PageGridView grid = grid();
        grid.setAdapter(items);
        show(grid, 16);
        View first = grid.getViewAt(0);
        assertNull(grid.getViewAt(20));
        items.count = 31;
        grid.notifyDataSetChanged(false);
        settle();
        assertSame(first, grid.getViewAt(0));
        assertNotNull(grid.getViewAt(20));
        assertEquals(3, grid.getPageCount());

        items.count = 3;
        grid.notifyDataSetChanged(true);
        settle();
        assertNotSame(first, grid.getViewAt(0));
        assertNull(grid.getViewAt(3));
        assertEquals(3, grid.getChildCount());

        grid.setAdapter(null);
        settle();
        assertEquals(0, grid.getChildCount());
        assertEquals(0, grid.getPageCount());
    }
}
