/*
 * Lays out adapter items as a strip of fixed-size pages, each a grid of mGridRows by mGridColumns
 * equal blocks, placed side by side along x, and moves between pages by scrolling the whole view
 * horizontally. Adapter changes, a new header or a new orientation reset the scroll and post
 * MSG_CHECK_VIEW. checkViews then drops children far outside the viewport into per-view-type
 * recycle stacks and fillList builds the missing ones, with mViewPositions mapping each attached
 * child to its adapter position. Page slides run on a Scroller stepped by Handler messages, and
 * key events are swallowed until a slide ends. Focus moves among children are caught by a global
 * focus listener, which slides the page so the focused item is shown. An optional header view
 * fills page 0 and shifts every item page by one.
 */
package com.letv.core.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import com.letv.core.R;
import com.letv.core.activity.ContentPageInterface;
import com.letv.core.log.Logger;
import com.letv.core.scaleview.ScaleCalculator;
import com.letv.core.utils.FocusViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Stack;

public class PageGridView extends AdapterView<ListAdapter> implements ViewTreeObserver.OnGlobalFocusChangeListener {
    /**
     * Orientation only changes how positions map to cells inside a page; pages themselves are
     * always laid out and scrolled along x.
     */
    public static final int ORIENTATION_HORIZONTAL = 0;
    public static final int ORIENTATION_VERTICAL = 1;
    /**
     * initFromAttributes throws for any gravity other than GRAVITY_CENTER or GRAVITY_LEFT, so
     * GRAVITY_RIGHT is rejected when it comes from XML.
     */
    public static final int GRAVITY_CENTER = 0;
    public static final int GRAVITY_LEFT = 1;
    public static final int GRAVITY_RIGHT = 2;

    /**
     * MSG_SCROLL advances a running slide by one step, MSG_CHECK_VIEW rebuilds the children, and
     * MSG_CHECK_VIEW_WHEN_SCROLL_OVER rebuilds them only if no slide is running at delivery time.
     */
    private static final int MSG_SCROLL = 0;
    private static final int MSG_CHECK_VIEW = 1;
    private static final int MSG_CHECK_VIEW_WHEN_SCROLL_OVER = 2;
    /**
     * 单位：px/second
     */
    private int mScrollSpeed;
    /**
     * In ORIENTATION_HORIZONTAL items fill a page row by row; otherwise they fill it column by
     * column.
     */
    protected int mOrientation;
    protected int mContentPaddingHorizontal;
    protected int mContentPaddingVertical;
    protected int mGridBlockWidth;
    protected int mGridBlockHeight;
    protected int mGridHorizontalSpacing;
    protected int mGridVertialSpacing;

    protected int mGridRows;
    protected int mGridColumns;
    protected int mPageHorizontalSpacing;
    /**
     * This field and the next two are derived in InitAttrs and are stale until it runs again after
     * any block, spacing or column change.
     */
    protected int mGridBlockAndSpaceWidth;
    protected int mGridBlockAndSpaceHeight;
    protected int mPageAndSpaceWidth;
    /**
     * With the default 3 rows and 5 columns this is 15, the number of items per page.
     */
    protected int mGridSize; //mGridRows*mGridColumns
    /**
     * For 5 blocks 200 wide with 10 spacing this is 5*200 + 4*10 = 1040, spacing counted only
     * between blocks.
     */
    protected int mPageWidth; //page的width 减去左右填充距离
    protected int mPageHeight; // page的height减去上下填充距离
    /**
     * The header is laid out this far beyond the page area on each side, so it can be larger than
     * one page.
     */
    private int mHeaderMarginHorizontal;
    private int mHeaderMarginVertical;

    protected int mGravity = GRAVITY_CENTER;
    /**
     * When true, focus changes snap to whole pages and only current-page children are offered for
     * up/down focus search; when false, the view slides just enough to show the focused child.
     */
    protected boolean mLastPageGravitySameAsOthers;

    protected ListAdapter mAdapter;

    /**
     * Holds only item views, never the header; a position present as a value means that item is
     * attached, which fillList checks to avoid building it twice.
     */
    protected final Map<View, Integer> mViewPositions = new HashMap<View, Integer>();
    /**
     * Keyed by adapter view type; clearRecycledViews creates one stack per type.
     */
    protected final SparseArray<Stack<View>> mMapRecycledViews = new SparseArray<Stack<View>>();
    protected Scroller mScroller;

    private final Logger mLogger = new Logger("PageGridView");
    private boolean mDataChanged = false;
    protected IListener mListener;
    private View mHeaderView;
    // 是否已经添加heaerView
    private boolean mHasAddedHeaderView;
    private AbsFocusView mFocusView;
    private int mHeaderFocusId = 0;
    private boolean mInLayoutProcess = false;
    /**
     * Adapter position of the focused child, or of the one to focus once built; null when focus is
     * outside the grid.
     */
    protected Integer mFocusPosition;
    protected int mSelectedPosition = INVALID_POSITION;
    /**
     * One-shot position set in onLayout after a data change; makeAndAddView focuses the matching
     * view and then clears it.
     */
    private Integer mSelectionAfterDatasetChanged;
    /**
     * Selection requested before the view had a size; onSizeChanged applies it.
     */
    private Integer mSelectionToSetWhenGetSize = null;

    /**
     * Drag state shared by onInterceptTouchEvent and onTouchEvent; mLastMotionX is the x where the
     * down or the detected drag began.
     */
    private boolean mIsBeingDragged = false;
    private float mLastMotionX = 0;
    private int mTouchSlop;

    /**
     * Handler() binds to the looper of the thread that builds the view, so every step below runs
     * on that thread in message order.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case MSG_SCROLL:
                    // computeScrollOffset updates getCurrX for the elapsed time, so each message
                    // jumps the scroll to where the interpolated slide should now be.
                    if (!mScroller.isFinished()) {
                        mScroller.computeScrollOffset();
                        setNewXValue(mScroller.getCurrX());
                    }
                    if (mFocusView == null) {
                        mFocusView = FocusViewUtil.findFocusViewOfContainer(PageGridView.this);
                    }
                    // Reposts with no delay, so the slide advances once per pass of the message
                    // queue until the Scroller reports it finished.
                    if (!mScroller.isFinished()) {
                        mHandler.sendEmptyMessage(MSG_SCROLL);
                    } else {
                        // The page is reported only after the slide ends, and a rebuild is then
                        // queued so pages newly in range get their children.
                        if (mListener != null) {
                            mListener.onPageSelected(getCurrentPageIndex(), getPageCount());
                        }
                        sendEmptyMessage(MSG_CHECK_VIEW);
                    }
                    break;
                case MSG_CHECK_VIEW:
                    checkViews();
                    break;
                case MSG_CHECK_VIEW_WHEN_SCROLL_OVER:
                    if (mScroller.isFinished()) {
                        checkViews();
                    }
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    };

    /**
     * onChanged only sets a flag and requests layout; the rebuild itself happens in onLayout,
     * which reads and clears the flag under the same lock.
     */
    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            synchronized (PageGridView.this) {
                mDataChanged = true;
            }
            invalidate();
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            // Scrolls back to 0 and recycles every child without queuing a rebuild.
            reset();
        }
    };

    /**
     * <br>功能简述:设置GridView各个属性
     * <br>功能详细描述:
     * <br>注意:
     *
     * @param gridBlockWidth
     * @param gridBlockHeight
     * @param gridColumns
     */
    public void setGridAttrs(int gridBlockWidth, int gridBlockHeight, int gridColumns) {
        // Only block size and column count change here, and only the derived sizes are recomputed;
        // attached children keep their old layout until the next rebuild.
        ScaleCalculator scaleCalculator = ScaleCalculator.getInstance();
        mGridBlockWidth = scaleCalculator.scaleWidth(gridBlockWidth);
        mGridBlockHeight = scaleCalculator.scaleHeight(gridBlockHeight);
        mGridColumns = gridColumns;
        InitAttrs();
    }

    /**
     * <br>功能简述:初始化每次改变参数重新计算属性值
     * <br>功能详细描述:
     * <br>注意:
     */
    private void InitAttrs() {
        // Example with blocks 200x150, spacing 10, 5 columns, 3 rows and page spacing 60:
        // block-and-space 210x160, grid size 15, page 1040x470, page-and-space 1100.
        mGridBlockAndSpaceWidth = mGridBlockWidth + mGridHorizontalSpacing;
        mGridBlockAndSpaceHeight = mGridBlockHeight + mGridVertialSpacing;
        mGridSize = mGridRows * mGridColumns;

        mPageWidth = mGridBlockWidth * mGridColumns + mGridHorizontalSpacing * (mGridColumns - 1);
        mPageHeight = mGridBlockHeight * mGridRows + mGridVertialSpacing * (mGridRows - 1);
        mPageAndSpaceWidth = mPageWidth + mPageHorizontalSpacing;
    }

    public PageGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public PageGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * With resetView true the full rebuild runs on the next layout, via the data observer; with
     * false only missing positions are filled and distant views dropped once any slide has ended,
     * so already attached views keep their old content.
     */
    public void notifyDataSetChanged(boolean resetView) {

        if (resetView) {
            mDataObserver.onChanged();
        } else {
            mHandler.sendEmptyMessage(MSG_CHECK_VIEW_WHEN_SCROLL_OVER);
        }
    }

    /**
     * mInLayoutProcess makes onGlobalFocusChanged ignore the focus moves caused by removing a
     * focused child or by requestFocus in makeAndAddView, which would otherwise start a slide in
     * the middle of the rebuild.
     */
    private void checkViews() {
        mLogger.d("checkViews");
        mInLayoutProcess = true;
        removeUnVisibleItems();
        fillList();
        View focus = findFocus();
        if (focus != null) {
            // bringToFront moves the focused child to the end of the child list so it is drawn
            // over its neighbours.
            focus.bringToFront();
        }
        mInLayoutProcess = false;
    }

    /**
     * Attributes must be read before InitAttrs, which derives page sizes from them, and the
     * Scroller must exist before anything can call reset.
     */
    private void init(Context context, AttributeSet attrs) {
        initTouchMode();
        initFromAttributes(context, attrs);
        InitAttrs();
        mScroller = new Scroller(context, new AccelerateDecelerateInterpolator());
        bindListener();
    }

    private void initTouchMode() {
        setFocusable(true);
        // FOCUS_BEFORE_DESCENDANTS lets the grid itself take focus before its children are
        // considered.
        setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        setWillNotDraw(false);
        final ViewConfiguration configuration = ViewConfiguration.get(mContext);
        mTouchSlop = configuration.getScaledTouchSlop();
    }

    private void bindListener() {
        // Removing first keeps the listener registered once, since onAttachedToWindow calls
        // bindListener again.
        unbindListener();
        getViewTreeObserver().addOnGlobalFocusChangeListener(this);
    }

    private void unbindListener() {
        getViewTreeObserver().removeOnGlobalFocusChangeListener(this);
    }

    /**
     * <br>功能简述:初始化属性
     * <br>功能详细描述:
     * <br>注意:
     *
     * @param context
     * @param attrs
     */
    protected void initFromAttributes(Context context, AttributeSet attrs) {
        // Values are read raw in pixels and scaled only after the TypedArray is recycled. Both
        // header margins default to the unscaled vertical content padding, and the scroll speed is
        // scaled as a width because it is a horizontal distance per second.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PageGridView);
        Resources res = context.getResources();
        // 使用缩放比例
        final ScaleCalculator scaleCalculator = ScaleCalculator.getInstance();
        mContentPaddingHorizontal = a.getDimensionPixelSize(R.styleable.PageGridView_PageGridView_contentPaddingHorizontal, res.getDimensionPixelSize(R.dimen.dimen_60dp));
        mContentPaddingVertical = a.getDimensionPixelSize(R.styleable.PageGridView_PageGridView_contentPaddingVertical, res.getDimensionPixelSize(R.dimen.dimen_13dp));

        mGridBlockWidth = a.getDimensionPixelSize(R.styleable.PageGridView_PageGridView_gridBlockWidth, res.getDimensionPixelSize(R.dimen.dimen_200dp));
        mGridBlockHeight = a.getDimensionPixelSize(R.styleable.PageGridView_PageGridView_gridBlockHeight, res.getDimensionPixelSize(R.dimen.dimen_150dp));

        mGridColumns = a.getInteger(R.styleable.PageGridView_PageGridView_gridColumns, 5);
        mGridRows = a.getInteger(R.styleable.PageGridView_PageGridView_gridRows, 3);

        mGridHorizontalSpacing = a.getDimensionPixelSize(R.styleable.PageGridView_PageGridView_gridHorizontalSpacing, res.getDimensionPixelSize(R.dimen.dimen_10dp));
        mGridVertialSpacing = a.getDimensionPixelSize(R.styleable.PageGridView_PageGridView_gridVerticalSpacing, res.getDimensionPixelSize(R.dimen.dimen_10dp));

        mPageHorizontalSpacing = a.getDimensionPixelSize(R.styleable.PageGridView_PageGridView_pageHorizontalSpacing, res.getDimensionPixelSize(R.dimen.dimen_60dp));
        mScrollSpeed = a.getDimensionPixelSize(R.styleable.PageGridView_PageGridView_scrollSpeed, res.getDimensionPixelSize(R.dimen.dimen_2100dp));
        mOrientation = a.getInt(R.styleable.PageGridView_PageGridView_orientation, ORIENTATION_HORIZONTAL);
        mHeaderMarginHorizontal = a.getDimensionPixelSize(R.styleable.PageGridView_PageGridView_headerMarginHorizontal, mContentPaddingVertical);
        mHeaderMarginVertical = a.getDimensionPixelSize(R.styleable.PageGridView_PageGridView_headerMarginVertical, mContentPaddingVertical);
        mGravity = a.getInt(R.styleable.PageGridView_PageGridView_gravity, GRAVITY_CENTER);
        mLastPageGravitySameAsOthers = a.getBoolean(R.styleable.PageGridView_PageGridView_lastPageGravitySameAsOthers, true);
        // The check runs before recycle, so a bad gravity value throws with the TypedArray still
        // open.
        if (mGravity != GRAVITY_CENTER && mGravity != GRAVITY_LEFT) {
            throw new RuntimeException("mGravity can only be GRAVITY_CENTER or GRAVITY_LEFT");
        }
        a.recycle();

        mContentPaddingHorizontal = scaleCalculator.scaleWidth(mContentPaddingHorizontal);
        mContentPaddingVertical = scaleCalculator.scaleHeight(mContentPaddingVertical);

        mGridBlockWidth = scaleCalculator.scaleWidth(mGridBlockWidth);
        mGridBlockHeight = scaleCalculator.scaleHeight(mGridBlockHeight);

        mGridHorizontalSpacing = scaleCalculator.scaleWidth(mGridHorizontalSpacing);
        mGridVertialSpacing = scaleCalculator.scaleHeight(mGridVertialSpacing);

        mPageHorizontalSpacing = scaleCalculator.scaleWidth(mPageHorizontalSpacing);

        mScrollSpeed = scaleCalculator.scaleWidth(mScrollSpeed);

        mHeaderMarginHorizontal = scaleCalculator.scaleWidth(mHeaderMarginHorizontal);
        mHeaderMarginVertical = scaleCalculator.scaleHeight(mHeaderMarginVertical);
    }

    /**
     * Changing orientation remaps every position, so the view returns to scroll 0, recycles all
     * children and queues a rebuild.
     */
    public void setOrientation(int orientation) {
        if (mOrientation == orientation) {
            return;
        }
        mOrientation = orientation;
        reset();
        sendMessageToCheckViews();
    }

    public int getOrientation() {
        return mOrientation;
    }

    public int getGridRows() {
        return mGridRows;
    }

    public int getGridColumns() {
        return mGridColumns;
    }

    private void sendMessageToCheckViews() {
        mHandler.sendEmptyMessage(MSG_CHECK_VIEW);
    }

    @Override
    public void setAdapter(final ListAdapter adapter) {
        // The observer is moved to the new adapter, so the old one no longer triggers layouts
        // here.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        // reset pushes removed views into the existing stacks; clearRecycledViews then replaces
        // all stacks, so no view from the previous adapter is handed to the new one.
        reset();
        clearRecycledViews();
        sendMessageToCheckViews();
        // Page 0 is reported right away when there are items, without waiting for the rebuild.
        if (mListener != null && adapter != null && adapter.getCount() > 0) {
            mListener.onPageSelected(0, getPageCount());
        }
    }

    /**
     * Rebinds each attached view in place by passing it as convertView; the returned view is
     * ignored, so the adapter must update convertView itself for the change to show.
     */
    public void updateViews() {
        if (mAdapter != null) {
            for (Entry<View, Integer> entry : mViewPositions.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    mAdapter.getView(entry.getValue(), entry.getKey(), this);
                }
            }
        }
    }

    private void clearRecycledViews() {
        // One empty stack is created per adapter view type, none without an adapter, and
        // makeAndAddView then pops from the stack that matches each position's type.
        mMapRecycledViews.clear();
        for (int i = 0; mAdapter != null && i < mAdapter.getViewTypeCount(); ++i) {
            mMapRecycledViews.put(i, new Stack<View>());
        }
    }

    /**
     * Compares the child's edges with the scroll window in content coordinates; a view straddling
     * either edge counts as not whole.
     */
    protected boolean isViewWholeVisible(View view) {
        if (view.getLeft() >= getScrollX() && view.getRight() <= (getScrollX() + getWidth())) {
            return true;
        }
        return false;
    }

    /**
     * <br>功能简述:将view滑动到可见区域
     * <br>功能详细描述:
     * <br>注意:
     *
     * @param view
     */
    protected void slideToShowView(View view) {
        // Stays 0 when the view is already whole in the viewport horizontally, which scrolls back
        // to the start.
        int scrollToX = 0;
        if (view.getLeft() < getScrollX()) {
            // Puts a page-width window ending at the view's right edge in the centre of the
            // viewport. Example: width 1280, page 1040, margin 120; a view ending at 3000 gives
            // 3000 - 1040 - 120 = 1840, floored at 0.
            scrollToX = view.getRight() - mPageWidth - (getWidth() - mPageWidth) / 2;
            if (scrollToX < 0) {
                scrollToX = 0;
            }
        } else if (view.getRight() > getScrollX() + getWidth()) {
            // Puts the view's left edge where a centred page would begin, then clamps so the
            // scroll stops at the end of the real content.
            scrollToX = view.getLeft() - (getWidth() - mPageWidth) / 2;
            int itemCount = (mAdapter != null) ? mAdapter.getCount() : 0;
            int pagecount = getPageCount();
            // Full content width: padding on both sides plus every page and the gaps between them.
            // getPageCount includes the header page when there is one.
            int contentWidth = (mContentPaddingHorizontal * 2 + mPageAndSpaceWidth
                    * pagecount - mPageHorizontalSpacing);
            int lastPageColumnCount = 0;
            //有最后一页会出现空格的现象
            if (this.mOrientation == PageGridView.ORIENTATION_HORIZONTAL) {
                // Row-first filling uses every column once the last page holds at least one full
                // row. Example: 37 items, 15 per page, 5 columns: 37 % 15 = 7 >= 5, so all 5
                // columns are used.
                if (itemCount % mGridSize >= mGridColumns) {
                    lastPageColumnCount = mGridColumns;
                } else {
                    lastPageColumnCount = itemCount % mGridSize;
                }
            } else {
                // Column-first filling uses one column per mGridRows items, rounding up: 7 items
                // with 3 rows give 2 + 1 = 3 columns.
                lastPageColumnCount = (itemCount % mGridSize) / mGridRows
                        + ((itemCount % mGridSize) % mGridRows == 0 ? 0 : 1);
            }
            // An empty last page remainder (item count a multiple of the page size) gives 0, so
            // nothing is trimmed; otherwise empty columns are removed, e.g. (5 - 3) * 210 = 420.
            if (lastPageColumnCount > 0) {
                contentWidth -= ((mGridColumns - lastPageColumnCount) * mGridBlockAndSpaceWidth);
            }

            int max = contentWidth - getWidth();
            if (scrollToX > max) {
                scrollToX = max;
            }
        }
        slideTo(scrollToX);
    }

    /**
     * <br>功能简述: 重置所有状态
     * <br>功能详细描述:
     * <br>注意:
     */
    private void reset() {
        // The Scroller and any pending MSG_SCROLL are stopped so a running slide cannot move the
        // view away from 0 afterwards.
        scrollTo(0);
        mScroller.forceFinished(true);
        mHandler.removeMessages(MSG_SCROLL);
        removeAndRecycleAllViews();
    }

    private void scrollTo(int x) {
        scrollTo(x, getScrollY());
    }

    private void removeAndRecycleAllViews() {
        // Iterates from the end because each removal shifts the indexes of later children.
        for (int i = (getChildCount() - 1); i >= 0; --i) {
            View child = getChildAt(i);
            mLogger.d("remove item at " + mViewPositions.get(child));
            removeChild(child);
        }
    }

    /**
     * <br>功能简述: 移除一个Child View
     * <br>功能详细描述:
     * <br>注意:
     *
     * @param child
     */
    protected void removeChild(View child) {
        if (child != mHeaderView) {
            child.clearAnimation();
            removeViewInLayout(child);
            // The view's position must still be in mViewPositions, because it selects the recycle
            // stack by view type. Removing the entry here also makes the position free to be
            // filled again. With no adapter the view is only dropped.
            final Integer position = mViewPositions.remove(child);
            if (mAdapter != null) {
                final Stack<View> recycledViews = mMapRecycledViews.get(mAdapter.getItemViewType(position));
                recycledViews.push(child);
            }
        } else {
            // The header is only detached and flagged as not added, so fillList adds it again when
            // page 0 is back in range.
            removeHeaderView();
        }
    }

    public void slideTo(final int x) {
        mLogger.d("slideTo: " + x);
        slide(getScrollX(), x);
    }

    /**
     * Equal positions do nothing, so no slide runs and no page callback fires.
     */
    private void slide(int fromScrollX, int toScrollX) {
        if (fromScrollX != toScrollX) {
            final int delta = toScrollX - fromScrollX;
            // Duration in ms is distance over speed. Example: 1100 px at 2100 px/s gives 523 ms.
            final int duration = (int) (Math.abs(delta) * 1f / mScrollSpeed * 1000);
            // A slide already running is cut short and replaced, starting from the current scroll
            // position.
            stopScroll();
            mScroller.startScroll(fromScrollX, 0, delta, 0, duration);
            mHandler.sendEmptyMessage(MSG_SCROLL);
        }
    }

    private void stopScroll() {
        mScroller.forceFinished(true);
        mHandler.removeMessages(MSG_SCROLL);
    }

    /**
     * Runs on every scroll step, so the focus view tracks the focused child during a slide; it is
     * looked up lazily because it may not exist at construction.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        mLogger.d("onScrollChanged");
        super.onScrollChanged(l, t, oldl, oldt);
        if (mFocusView != null) {
            mFocusView.updateFocus();
        } else {
            mFocusView = FocusViewUtil.findFocusViewOfContainer(this);
            if (mFocusView != null) {
                mFocusView.updateFocus();
            }
        }
    }

    /**
     * Children are positioned by checkViews rather than here; this method only rebuilds after a
     * data change flagged by the observer.
     */
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mLogger.d("onLayout");
        synchronized (this) {
            if (mDataChanged) {
                boolean isFocusable = isFocusable();
                // A copy taken before the rebuild, so the focus decision below uses the position
                // focused before the data changed.
                Integer focusPosition = mFocusPosition;
                // If the old focus position still exists, it is kept for makeAndAddView to
                // refocus, and the grid takes focus itself so focus stays inside it while all
                // children are removed.
                if (mAdapter != null && mFocusPosition != null) {
                    if (mFocusPosition < mAdapter.getCount()) {
                        mSelectionAfterDatasetChanged = mFocusPosition;
                        setFocusable(true);
                        requestFocus();
                    }
                }
                mDataChanged = false;
                removeAndRecycleAllViews();
                checkViews();
                // Focusability set for the rebuild is put back to what it was before.
                setFocusable(isFocusable);
                if (mAdapter == null || mAdapter.getCount() == 0 || focusPosition == null) {
                    clearFocus();
                }
            }
        }
    }

    private boolean isInLayoutProcess() {
        return mInLayoutProcess;
    }

    private void setNewXValue(int newX) {
        scrollTo(newX);
    }

    private void removeUnVisibleItems() {
        mLogger.d("removeUnVisibleItems");
        // Children are kept up to one page-and-space past each viewport edge, the same band
        // fillList fills. Example: scroll 1100, width 1280, page-and-space 1100 keeps children
        // that overlap 0..3480.
        final int leftEdge = getScrollX() - mPageAndSpaceWidth;
        final int rightEdge = getScrollX() + getWidth() + mPageAndSpaceWidth;
        for (int i = (getChildCount() - 1); i >= 0; --i) {
            View child = getChildAt(i);
            if (child.getRight() <= leftEdge || child.getLeft() >= rightEdge) {
                mLogger.d("remove item at " + mViewPositions.get(child));
                removeChild(child);
            }
        }
    }

    /**
     * <br>功能简述: 根据x坐标获取当前page序号
     * <br>功能详细描述:
     * <br>注意:
     *
     * @param x
     * @return
     */
    protected int getPageIndexOfX(int x) {
        // Truncates to the page and counts x in the gap after a page as the next page. Example:
        // padding 60, page 1040, page-and-space 1100; x = 1150 gives offset 1090, so 0 + 1 = page
        // 1. Negative offsets truncate toward zero, giving page 0.
        final int pageAndSpaceWidth = mPageAndSpaceWidth;
        final int offsetX = x - mContentPaddingHorizontal;
        return offsetX / pageAndSpaceWidth + (offsetX % pageAndSpaceWidth >= mPageWidth ? 1 : 0);
    }

    /**
     * <br>功能简述: 若需要动态计算列的top，需要对此方法进行重写
     * <br>功能详细描述:
     * <br>注意:
     *
     * @param left
     * @param columnIndex
     */
    protected void dealWithCloumnTop(int left, int columnIndex) {

    }

    protected void fillList() {
        mLogger.d("fillList");
        if (mAdapter == null) {
            return;
        }
        // Requires the adapter set above; makeAndAddView relies on it as well.
        final int itemCount = mAdapter.getCount();
        final int pageAndSpaceWidth = mPageAndSpaceWidth; // page和pageSpace的宽度和
        final int blockAndSpaceWidth = mGridBlockAndSpaceWidth;
        final int blockAndSpaceHeight = mGridBlockAndSpaceHeight;
        final int gridBlockWidth = mGridBlockWidth;
        final int width = getWidth();
        final int currentX = getScrollX();
        final int offsetX = currentX - mContentPaddingHorizontal;
        final int offsetXRight = offsetX + getWidth();
        int startIndex = getPageIndexOfX(currentX);
        // Same page rule as getPageIndexOfX, applied to the right edge of the viewport.
        int endIndex = offsetXRight / pageAndSpaceWidth + (offsetXRight % pageAndSpaceWidth >= mPageWidth ? 1 : 0);

        // One extra page is filled on each side, kept within 0 and the last page, so a
        // neighbouring page is ready before a slide reaches it.
        if (startIndex > 0) {
            startIndex--;
        }
        if (endIndex < getPageCount() - 1) {
            endIndex++;
        }

        final int gridRows = mGridRows;
        final int gridColumns = mGridColumns;
        final int gridSize = mGridSize;
        final int orientation = mOrientation;

        final Map<View, Integer> viewPositions = mViewPositions;

        final int contentPaddingVertical = mContentPaddingVertical;

        final int x1 = currentX - mPageAndSpaceWidth;
        final int x2 = currentX + width + mPageAndSpaceWidth;

        if (mHeaderView == null) {
            for (int i = startIndex; i <= endIndex; i++) {
                int prevPageSize = gridSize * i;
                int pageOffsetX = getPageOffsetX(i);
                for (int j = 0; j < gridColumns; j++) {
                    final int left = pageOffsetX + j * blockAndSpaceWidth;
                    final int right = left + gridBlockWidth;
                    // Only columns overlapping the keep band are filled, which matches what
                    // removeUnVisibleItems keeps.
                    if (right > x1 && left < x2) {
                        dealWithCloumnTop(left, gridColumns * i + j);
                        for (int k = 0; k < gridRows; k++) {
                            // Example for 5 columns and 3 rows on page 1: row 2, column 3 is 15 +
                            // 2*5 + 3 = 28 when horizontal, and 15 + 3*3 + 2 = 26 when vertical.
                            final int itemPosition = (orientation == ORIENTATION_HORIZONTAL) ? (prevPageSize + k * gridColumns + j)
                                    : (prevPageSize + j * gridRows + k);
                            // containsValue scans all attached views, skipping positions already
                            // shown; positions at or past the item count leave the last page's
                            // remaining cells empty.
                            if (!viewPositions.containsValue(itemPosition) && itemPosition < itemCount) {
                                makeAndAddView(left, contentPaddingVertical + k * blockAndSpaceHeight, itemPosition);
                            }
                        }
                    }
                }
            }
        } else {
            // With a header, page 0 holds the header and page i shows the items of grid page i -
            // 1.
            for (int i = startIndex; i <= endIndex; i++) {
                int pageOffsetX = getPageOffsetX(i);
                if (i > 0) {
                    int prevPageSize = gridSize * (i - 1);
                    for (int j = 0; j < gridColumns; j++) {
                        final int left = pageOffsetX + j * blockAndSpaceWidth;
                        final int right = left + gridBlockWidth;
                        if (right > x1 && left < x2) {
                            for (int k = 0; k < gridRows; k++) {
                                final int itemPosition = (orientation == ORIENTATION_HORIZONTAL) ? (prevPageSize + k * gridColumns + j)
                                        : (prevPageSize + j * gridRows + k);
                                if (!viewPositions.containsValue(itemPosition) && itemPosition < itemCount) {
                                    makeAndAddView(left, contentPaddingVertical + k * blockAndSpaceHeight, itemPosition);
                                }
                            }
                        }
                    }
                } else {
                    // The flag keeps the header from being added again while it stays attached.
                    if (!mHasAddedHeaderView) {
                        addHeaderView();
                    }
                }
            }
        }
    }

    private void removeHeaderView() {
        // Reset even without a header, so a later header is added by the next fill.
        mHasAddedHeaderView = false;
        if (mHeaderView != null) {
            mHeaderView.clearAnimation();
            removeViewInLayout(mHeaderView);
        }
    }

    private void addHeaderView() {
        mHasAddedHeaderView = true;
        final View view = mHeaderView;
        // Example with padding 60x13, margins 13 and a 1040x470 page: the header lays out at (47,
        // 0) with size 1066x496.
        final int x = mContentPaddingHorizontal - mHeaderMarginHorizontal;
        final int y = mContentPaddingVertical - mHeaderMarginVertical;
        final int w = mPageWidth + 2 * mHeaderMarginHorizontal;
        final int h = mPageHeight + 2 * mHeaderMarginVertical;
        LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            // Layout params get the block size, but the header is measured and laid out with the
            // larger page size just computed.
            lp.width = mGridBlockWidth;
            lp.height = mGridBlockHeight;
        } else {
            lp = new LayoutParams(mGridBlockWidth, mGridBlockHeight);
            view.setLayoutParams(lp);
        }
        // Index 0 puts the header first in drawing order, beneath item views.
        addViewInLayout(view, 0, lp);
        view.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        view.layout(x, y, x + w, y + h);
    }

    protected void makeAndAddView(final int x, final int y, final int position) {
        mLogger.d("makeAndAddView: x = " + x + ", y = " + y + ", position = " + position);
        // Pops a recycled view of this position's type if one is free, else the adapter builds a
        // new view.
        final Stack<View> recycledViews = mMapRecycledViews.get(mAdapter.getItemViewType(position));
        final View convertView = recycledViews != null && recycledViews.size() > 0 ? recycledViews.pop() : null;
        View view = mAdapter.getView(position, convertView, this);
        LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            lp.width = mGridBlockWidth;
            lp.height = mGridBlockHeight;
        } else {
            lp = new LayoutParams(mGridBlockWidth, mGridBlockHeight);
            view.setLayoutParams(lp);
        }
        // Added at the end of the child list without a layout request; the view is measured and
        // laid out at once at its fixed cell.
        addViewInLayout(view, getChildCount(), lp);
        mViewPositions.put(view, position);
        view.measure(MeasureSpec.makeMeasureSpec(mGridBlockWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(mGridBlockHeight, MeasureSpec.EXACTLY));
        int right = x + lp.width, bottom = y + lp.height;
        view.layout(x, y, right, bottom);
        // Focus is requested for the view matching the pending focus position or the selection
        // kept across a data change, which becomes the focused position again. The kept selection
        // is cleared after one use.
        if ((mFocusPosition != null && mFocusPosition == position) || (mSelectionAfterDatasetChanged != null && mSelectionAfterDatasetChanged == position)) {
            view.requestFocus();
            mFocusPosition = position;
            mSelectionAfterDatasetChanged = null; // 避免多次请求焦点
        }
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public View getSelectedView() {
        // Selection is tracked only as a position in mSelectedPosition; no view is reported.
        return null;
    }

    public void setSelection(int position, boolean requestFocus, boolean forceTriggerPageChangeListener) {
        mLogger.d("setSelection:" + position);
        // Recorded even when no focus is requested, so getSelectedItemPosition reports it.
        mSelectedPosition = position;
        if (requestFocus) {
            mFocusPosition = position;
            // Before the view has a size no pages can be computed, so the position is kept for
            // onSizeChanged.
            if (getWidth() > 0 && getHeight() > 0) {
                mSelectionToSetWhenGetSize = null;
                boolean hasFound = false;
                for (Entry<View, Integer> entry : mViewPositions.entrySet()) {
                    if (entry.getValue() == position) {
                        entry.getKey().requestFocus();
                        hasFound = true;
                        break;
                    }
                }
                if (!hasFound) {
                    clearFocus();
                }
                // Set again because the requestFocus or clearFocus calls above go through
                // onGlobalFocusChanged, which may overwrite or null this field.
                mFocusPosition = position;
                final int currentPage = getCurrentPageIndex();
                // The target page is the position divided by the grid size, plus one page for a
                // header.
                final int newPage = mFocusPosition / mGridSize + (mHeaderView != null ? 1 : 0);
                if (currentPage != newPage) {
                    // A jump with no animation rebuilds at once, and makeAndAddView then focuses
                    // the new page's view at mFocusPosition. Example: position 37, 15 per page,
                    // with header: 37 / 15 + 1 = page 3.
                    moveToPage(newPage, false);
                } else if (forceTriggerPageChangeListener && mListener != null) {
                    mListener.onPageSelected(newPage, getPageCount());
                }
            } else {
                // 尚未初始化
                mSelectionToSetWhenGetSize = position;
            }
        }
    }

    /**
     * Does not force a page callback.
     */
    public void setSelection(int position, boolean requestFocus) {
        setSelection(position, requestFocus, false);
    }

    @Override
    public void setSelection(int position) {
        // Always requests focus.
        setSelection(position, true);
    }

    public Integer getFocusPosition() {
        return mFocusPosition;
    }

    /**
     * <br>功能简述: 清除选择项
     * <br>功能详细描述:
     * <br>注意:
     */
    public void clearSelection() {
        // Clears the focused child's focus and forgets the focus position; mSelectedPosition is
        // left as it was.
        if (mFocusPosition != null) {
            for (Entry<View, Integer> entry : mViewPositions.entrySet()) {
                if (mFocusPosition.equals(entry.getValue())) {
                    entry.getKey().clearFocus();
                    break;
                }
            }
            mFocusPosition = null;
        }
    }

    /**
     * <br>功能简述:
     * <br>功能详细描述: 通过页的位置获取页的偏移量（相对原点）
     * <br>注意:
     *
     * @param pageIndex
     * @return
     */
    protected int getPageOffsetX(int pageIndex) {
        // Left edge of a page in content coordinates. Example: page 2 is 2*1100 + 60 = 2260.
        return pageIndex * mPageAndSpaceWidth + mContentPaddingHorizontal;
    }

    /**
     * <br>功能简述: 获取当前页开始item的位置
     * <br>功能详细描述:
     * <br>注意:
     *
     * @return
     */
    public int getCurrentPageFirstPosition() {
        // Plain product of page index and page size, e.g. page 2 with 15 per page gives 30.
        return mGridSize * getCurrentPageIndex();
    }

    public int getCurrentPageIndex() {
        final int currentX = getScrollX();
        final int width = getWidth();
        final int pageAndSpaceWidth = mPageAndSpaceWidth;
        final int offsetX = currentX - mContentPaddingHorizontal;
        final int offsetXRight = offsetX + getWidth();
        int startIndex = getPageIndexOfX(currentX);
        int endIndex = offsetXRight / pageAndSpaceWidth + (offsetXRight % pageAndSpaceWidth >= mPageWidth ? 1 : 0);

        // The reference x is the viewport centre for GRAVITY_CENTER, or the centre of a page-width
        // window at the left edge for GRAVITY_LEFT.
        int centerX = mGravity == GRAVITY_CENTER ? currentX + width / 2 : currentX + mPageWidth / 2;
        int nearestPageIndex = 0;
        int currentMinDiff = Integer.MAX_VALUE;
        // Picks the candidate page whose centre is nearest the reference x. Example: scroll 0,
        // width 1280, centred: reference 640, page 0 centre 60 + 520 = 580, difference 60, so page
        // 0. An empty candidate range yields 0.
        for (int i = startIndex; i <= endIndex; i++) {
            int diff = Math.abs(centerX - getPageOffsetX(i) - mPageWidth / 2);
            if (diff < currentMinDiff) {
                currentMinDiff = diff;
                nearestPageIndex = i;
            }
        }
        return nearestPageIndex;
    }

    public int getGridSize() {
        return mGridSize;
    }

    public int getPageCount() {
        if (mAdapter != null) {
            // Rounds partial pages up and adds the header page: 37 items at 15 per page give 3, or
            // 4 with a header; an empty adapter with a header still gives 1.
            return (int) Math.ceil(mAdapter.getCount() * 1.0f / mGridSize) + (mHeaderView != null ? 1 : 0);
        } else {
            return 0;
        }
    }

    public void moveToNextPage() {
        int currentViewIndex = getCurrentPageIndex();
        // moveToPage ignores an index past the last page, so this does nothing on the last page.
        moveToPage(currentViewIndex, currentViewIndex + 1, true);
    }

    public void moveToPage(final int pageIndex) {
        moveToPage(pageIndex, true);
    }

    public void moveToPage(final int pageIndex, boolean trigger) {
        moveToPage(getCurrentPageIndex(), pageIndex, trigger);
    }

    protected void moveToPage(final int currentPage, int pageIndex, boolean trigger) {
        int maxPage = getPageCount();
        // Out-of-range page indexes are ignored without any callback.
        if (pageIndex >= 0 && pageIndex < maxPage) {
            int nextPageOffset = getPageOffsetX(pageIndex);
            // 算出滚动偏移量
            int scrollX;
            // Page 0 always scrolls to 0, so the leading content padding stays visible.
            if (pageIndex == 0) {
                scrollX = 0;
            } else {
                if (mGravity == GRAVITY_CENTER) {
                    // Centres the page in the viewport: page 2 at offset 2260 with width 1280
                    // gives 2260 - 120 = 2140; GRAVITY_LEFT gives 2260 - 60 = 2200, leaving one
                    // page gap before it.
                    scrollX = nextPageOffset - (getWidth() - mPageWidth) / 2;
                } else {
                    scrollX = nextPageOffset - mPageHorizontalSpacing;
                }
            }
            if (trigger) {
                // The animated path reports the page from MSG_SCROLL once the slide ends; if the
                // target equals the current scroll, slide does nothing and no page is reported.
                slideTo(scrollX);
            } else {
                // The jump path stops any slide, rebuilds children at once for the new position
                // and reports the page directly.
                stopScroll();
                setNewXValue(scrollX);
                checkViews();
                if (mListener != null) {
                    mListener.onPageSelected(pageIndex, getPageCount());
                }
            }
        }
    }

    public void moveToPreviousPage() {
        final int currentViewIndex = getCurrentPageIndex();
        moveToPage(currentViewIndex, currentViewIndex - 1, true);
    }

    /**
     * <br>功能简述: 设置headerView中获取焦点的View的ID
     * <br>功能详细描述:
     * <br>注意:
     *
     * @param headViewFocusId
     */
    public void setHeadViewFocusId(int headViewFocusId) {
        // A value of 0 or less makes focusToPreviousPage focus the header itself instead of a view
        // inside it.
        this.mHeaderFocusId = headViewFocusId;
    }

    public void focusToNextPage() {
        // Ignored while a slide runs, so repeated calls cannot stack page moves.
        if (!mScroller.isFinished()) {
            return;
        }
        final View focus = getFocusedChild();
        if (focus != null) {
            int currentIndex = getCurrentPageIndex();
            int nextIndex = currentIndex + 1;
            // With a header, page indexes are one ahead of item pages, so one is taken off before
            // turning the page into a position.
            if (mHeaderView != null) {
                nextIndex--;
            }
            // Focuses the first item of the next page, and the focus listener then slides to it.
            // Example with header on page 1: index 1, position 15. Nothing happens if that view is
            // not attached.
            int targetPosition = mGridRows * mGridColumns * nextIndex;
            final View viewAt = getViewAt(targetPosition);
            if (viewAt != null) {
                viewAt.requestFocus();
            }
        } else {
            moveToNextPage();
        }
    }

    public void focusToPreviousPage() {
        if (!mScroller.isFinished()) {
            return;
        }
        final int currentViewIndex = getCurrentPageIndex();
        // Nothing happens on the first page.
        if (currentViewIndex > 0) {
            final View focus = getFocusedChild();
            if (focus != null) {
                int previousIndex = currentViewIndex - 1;
                // Going back to page 0 means the header when there is one, otherwise position 0.
                if (previousIndex > 0) {
                    if (mHeaderView != null) {
                        previousIndex--;
                    }
                    int targetPosition = mGridRows * mGridColumns * previousIndex;
                    final View viewAt = getViewAt(targetPosition);
                    if (viewAt != null) {
                        viewAt.requestFocus();
                    }
                } else {
                    if (mHeaderView != null) {
                        if (mHeaderFocusId > 0) {
                            View viewAt = mHeaderView.findViewById(mHeaderFocusId);
                            if (viewAt != null) {
                                viewAt.requestFocus();
                            }
                        } else {
                            mHeaderView.requestFocus();
                        }
                    } else {
                        // previousIndex is 0 here, so this targets position 0.
                        int targetPosition = mGridRows * mGridColumns * previousIndex;
                        final View viewAt = getViewAt(targetPosition);
                        if (viewAt != null) {
                            viewAt.requestFocus();
                        }
                    }
                }
            } else {
                // Without a focused child the page is only scrolled.
                moveToPreviousPage();
            }
        }
    }

    /**
     * <br>功能简述: 根据方向翻页
     * <br>功能详细描述:
     * <br>注意:
     *
     * @param direction
     */
    public void focusToNextPage(ContentPageInterface.PageDirect direction) {
        // Directions other than left and right are ignored.
        switch (direction) {
            case PAGE_DIRECT_LEFT:
                focusToPreviousPage();
                break;
            case PAGE_DIRECT_RIGHT:
                focusToNextPage();
                break;
            default:
                break;
        }
    }

    public void setListener(IListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, int heightMeasureSpec) {
        // A non-exact height is replaced by the exact grid height: 13*2 + 150*3 + 10*2 = 496 for
        // the defaults shown earlier. Width is passed on unchanged.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mContentPaddingVertical * 2 + mGridBlockHeight * mGridRows
                    + mGridVertialSpacing * (mGridRows - 1), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setHeaderView(View headerView) {
        // The old header is detached before the field is replaced, since removeHeaderView acts on
        // mHeaderView; passing null removes the header page.
        removeHeaderView();
        mHeaderView = headerView;
        reset();
        sendMessageToCheckViews();
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public View getViewAt(int index) {
        // Linear scan of attached views; returns null for positions not currently built.
        Iterator<Entry<View, Integer>> iterator = mViewPositions.entrySet().iterator();
        while (iterator.hasNext()) {
            Entry<View, Integer> entry = iterator.next();
            if (entry.getValue() == index) {
                return entry.getKey();
            }
        }
        return null;
    }

    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
        mLogger.d("addFocusables");
        // The current page's x range and the viewport's x range are the two bounds used to choose
        // which children take part in focus search.
        int currentIndex = getCurrentPageIndex();
        int pageX = getPageOffsetX(currentIndex);
        int pageXRight = pageX + mPageWidth;
        int x = getScrollX();
        int xRight = getScrollX() + getWidth();
        int count = getChildCount();
        boolean hasFocused = findFocus() != null;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Since && binds tighter than ||, a visible child qualifies when something in the grid
            // is focused and the direction is not up or down, or when it lies on the current page
            // (snap mode) or wholly in the viewport (otherwise). So up and down, or a search with
            // nothing focused, stay within the current page or viewport.
            if (child.getVisibility() == VISIBLE
                    && (hasFocused && direction != View.FOCUS_UP && direction != View.FOCUS_DOWN
                    || (mLastPageGravitySameAsOthers
                    ? child.getRight() >= pageX && child.getLeft() <= pageXRight
                    : child.getLeft() >= x && child.getRight() <= xRight))) {
                // super is not called, so only children's focusables are collected here, never the
                // grid itself.
                child.addFocusables(views, direction, focusableMode);
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While a slide runs every key event is consumed, so focus cannot move ahead of the page
        // being animated.
        if (mScroller.isFinished()) {
            return super.dispatchKeyEvent(event);
        }
        return true;
    }

    public boolean isRightEdge(int position) {
        int itemCount = (mAdapter != null) ? mAdapter.getCount() : 0;
        // Page count without the header page, so only positions on the last item page can be right
        // edges.
        int pageCount = (int) Math.ceil(itemCount * 1.0f / mGridSize);
        if (position >= (pageCount - 1) * mGridSize) {
            if (mOrientation == PageGridView.ORIENTATION_HORIZONTAL) {
                // Example: 37 items, 5 columns, last page starts at 30; 34 is an edge since 35 % 5
                // == 0, and a lone first-row item that is the last item also counts.
                if ((position + 1) % mGridColumns == 0
                        || (position % mGridSize < mGridColumns && position == itemCount - 1)) {
                    return true;
                }
            } else {
                // Vertical filling makes only the last column a right edge: 37 items with 3 rows
                // give 37 % 3 = 1, so only position 36.
                int lastColumnSize = itemCount % mGridRows;
                if (lastColumnSize == 0) {
                    lastColumnSize = mGridRows;
                }
                if (position >= itemCount - lastColumnSize) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isLeftEdge(int position) {
        // Only positions on the first page can be left edges: column 0 (0, 5, 10) when horizontal,
        // or the first column (0 to rows - 1) when vertical.
        if (position < mGridSize) {
            if (mOrientation == PageGridView.ORIENTATION_HORIZONTAL) {
                if (position % mGridColumns == 0) {
                    return true;
                }
            } else {
                if (position < mGridRows) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isFirstRow(int position) {
        if (mOrientation == PageGridView.ORIENTATION_HORIZONTAL) {
            // Horizontal checks the first row of whatever page the position is on, e.g. 15 to 19;
            // vertical checks the top cell of each column.
            if (position % mGridSize < mGridColumns) {
                return true;
            }
        } else {
            if (position % mGridRows == 0) {
                return true;
            }
        }
        return false;
    }

    public boolean isLastRow(int position) {
        int itemCount = (mAdapter != null) ? mAdapter.getCount() : 0;
        if (mOrientation == PageGridView.ORIENTATION_HORIZONTAL) {
            int indexInPage = position % mGridSize;
            // The bottom row of a page, e.g. in-page indexes 10 to 14, or any position in the
            // final row of all items: 37 items with 5 columns give 37 % 5 = 2, so 35 and 36.
            if (indexInPage >= mGridSize - mGridColumns) {
                return true;
            } else {
                int lastRowSize = itemCount % mGridColumns;
                if (position >= itemCount - (lastRowSize != 0 ? lastRowSize : mGridColumns)) {
                    return true;
                }
            }
        } else {
            int rowIndex = position % mGridRows;
            // The bottom cell of a column, or the last item when all items fit in a single column.
            if (rowIndex == mGridRows - 1) {
                return true;
            } else if (position == itemCount - 1 && itemCount <= mGridRows) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Rebuilds for the new size, since which pages are in range depends on the width.
        checkViews();
        if (w > 0 && h > 0 && mSelectionToSetWhenGetSize != null) {
            // The deferred selection goes through setSelection(int), which requests focus and
            // clears the deferred value now that the size is known.
            setSelection(mSelectionToSetWhenGetSize);
        }
    }

    public int getCount() {
        return mAdapter != null ? mAdapter.getCount() : 0;
    }

    @Override
    public int getSelectedItemPosition() {
        return mSelectedPosition;
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        // Focus moves caused by checkViews are ignored, so a rebuild cannot start a slide.
        if (isInLayoutProcess()) {
            return;
        }
        if (FocusViewUtil.isParentAndChildRelation(this, newFocus)) {
            ViewParent parent = newFocus.getParent();
            // Walks up to the grid's direct child, which may be the header; item views are looked
            // up by this child.
            while (parent != null && parent instanceof View && parent != this) {
                newFocus = (View) parent;
                parent = newFocus.getParent();
            }

            if (mLastPageGravitySameAsOthers) {
                int currentIndex = getCurrentPageIndex();
                // Snap mode compares the page of the child's centre with the current page and
                // animates to it when they differ.
                int index = getPageIndexOfX(newFocus.getLeft() + newFocus.getWidth() / 2);
                if (index != currentIndex) {
                    moveToPage(currentIndex, index, true);
                }
            } else {
                if (!isViewWholeVisible(newFocus)) {
                    slideToShowView(newFocus);
                }
            }

            // The header has no entry, so focusing it gives a null focus position and selection 0.
            mFocusPosition = mViewPositions.get(newFocus);
            mSelectedPosition = (mFocusPosition != null) ? mFocusPosition : 0;
            if (getOnItemSelectedListener() != null) {
                // The focused child's view id is passed as the item id.
                getOnItemSelectedListener().onItemSelected(PageGridView.this, newFocus, mSelectedPosition, newFocus.getId());
            }
        } else {
            // Focus left the grid, so no position is kept for refocusing.
            mFocusPosition = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener is registered on every attach and removed on detach, so a detached grid
        // gets no focus callbacks.
        bindListener();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unbindListener();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        // Once a drag is detected, later moves go straight to onTouchEvent.
        if (action == MotionEvent.ACTION_MOVE && mIsBeingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                final float x = ev.getX();
                final int xDiff = (int) Math.abs(x - mLastMotionX);
                // A drag starts after horizontal movement beyond the touch slop, and its start x
                // is recorded for the swipe check on release.
                if (xDiff > mTouchSlop) {
                    mIsBeingDragged = true;
                    mLastMotionX = x;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                mLastMotionX = ev.getX();
                // A touch that lands during a slide is intercepted at once.
                mIsBeingDragged = !mScroller.isFinished();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mIsBeingDragged = false;
                break;
            default:
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        // There is no finger-following scroll; only the release is examined, against mLastMotionX.
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mIsBeingDragged = getChildCount() != 0;
                if (mIsBeingDragged) {
                    if (!mScroller.isFinished()) {
                        mScroller.abortAnimation();
                    }
                    mLastMotionX = event.getX();
                } else {
                    // With no children the gesture is declined, so later events of it are not
                    // delivered here.
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    if (getChildCount() > 0) {
                        float x = event.getX();
                        // Moving the finger right turns to the previous page and moving it left to
                        // the next; movement within the slop does nothing.
                        if (Math.abs(x - mLastMotionX) > mTouchSlop) {
                            if (x > mLastMotionX) {
                                focusToNextPage(ContentPageInterface.PageDirect.PAGE_DIRECT_LEFT);
                            } else {
                                focusToNextPage(ContentPageInterface.PageDirect.PAGE_DIRECT_RIGHT);
                            }
                        }
                    }
                }
        }
        return true;
    }

    /**
     * Receives the page index, counting the header as page 0 when present, and the page count from
     * getPageCount.
     */
    public interface IListener {
        void onPageSelected(int currentPage, int pageCount);
    }
}
