/*
 * Draws one frame view over whichever view holds focus inside a bound container, and moves and
 * resizes it as focus and layout change. Global focus and layout listeners on the container's
 * ViewTreeObserver call onGlobalFocusChanged, which holds the focused view weakly (or passes list
 * and spinner focus on to their selected child). updateFocus then turns that view's global visible
 * rect into this view's coordinates through the two collectDataAndDraw overloads. The second
 * overload caches the last result, so the subclass's drawFocus runs only when something changed. A
 * rectangle given to setFocusArea replaces view tracking until the next focus change.
 */
package com.letv.core.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.letv.core.R;
import com.letv.core.log.Logger;
import com.letv.core.roundangleview.RoundAngelViewInterface;
import com.letv.core.utils.FocusViewUtil;
import com.letv.core.utils.ViewUtil;

import java.lang.ref.WeakReference;

/**
 * <p>
 * Title: AbsFocusView.java
 * </p>
 * <p>
 * Description: 自动处理焦点的view,监听容器的焦点变化和布局变化，自动移动焦点框<br>
 * 子类实现 bindActivity、bindViewGroup 和 drawFocus<br>
 * 焦点view有动画时，可调用monitorAnimation 来刷新焦点框<br>
 * </p>
 */
public abstract class AbsFocusView extends RelativeLayout implements
		ViewTreeObserver.OnGlobalFocusChangeListener, ViewTreeObserver.OnGlobalLayoutListener {
	public boolean isFocusAutoMove() {
		return mFocusAutoMove;
	}

	public void setFocusAutoMove(boolean focusAutoMove) {
		this.mFocusAutoMove = focusAutoMove;
	}

	/**
	 * When false, onGlobalFocusChanged returns at once, so neither focus changes nor layout passes
	 * move the frame; updateFocus and setFocusArea still redraw.
	 */
	private boolean mFocusAutoMove = true;

	/**
	 * mFocusView is the frame child created in init; mContainerView is the tree whose observer is
	 * listened to, and only subclasses set it.
	 */
	protected View mFocusView, mContainerView;

	/**
	 * Width, height and left/top margins here are where the frame belongs; onLayout reads them
	 * back.
	 */
	private LayoutParams mFocusLayoutParams;

	/**
	 * Explicit rectangle drawn instead of the focused view, in the same screen-level coordinates
	 * that getGlobalVisibleRect returns; any focus change clears it.
	 */
	private Rect mFocusArea;

	private FocusType mFocusAreaType;

	private final Logger mLogger = new Logger(AbsFocusView.class.getSimpleName());

	public AbsFocusView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public AbsFocusView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AbsFocusView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		// Starts at 0x0, so the frame covers nothing until the first setFocusLocation.
		mFocusLayoutParams = new LayoutParams(0, 0);
		mFocusView = new FocusFrameView(context);
		addView(mFocusView, mFocusLayoutParams);
	}

	/**
	 * Returns early when size and top-left are unchanged; otherwise it stores them and lays the
	 * frame out at once. Example: (10, 20, 110, 70) gives width 100, height 50, margins 10 and 20.
	 */
	protected void setFocusLocation(int left, int top, int right, int bottom) {
		int width = right - left;
		int height = bottom - top;
		if (width == mFocusLayoutParams.width
				&& height == mFocusLayoutParams.height
				&& left == mFocusLayoutParams.leftMargin
				&& top == mFocusLayoutParams.topMargin) {
			return;
		}
		mLogger.d("left = " + left + ", top = " + top + ", width = " + width
				+ ", height = " + height);
		mFocusLayoutParams.width = width;
		mFocusLayoutParams.height = height;
		mFocusLayoutParams.leftMargin = left;
		mFocusLayoutParams.topMargin = top;
		mFocusView.layout(left, top, right, bottom);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// The frame stands where its params say, even when setFocusLocation changed them during
		// this layout pass, after the frame had been measured.
		mFocusView.layout(mFocusLayoutParams.leftMargin, mFocusLayoutParams.topMargin,
				mFocusLayoutParams.leftMargin + mFocusLayoutParams.width,
				mFocusLayoutParams.topMargin + mFocusLayoutParams.height);
	}

	@Override
	protected void onAttachedToWindow() {
		mLogger.d("onAttachedToWindow");
		super.onAttachedToWindow();
		// Listeners are bound again on each attach, so a container set before attaching starts
		// being observed here.
		bindViewListener();
	}

	@Override
	protected void onDetachedFromWindow() {
		mLogger.d("onDetachedFromWindow");
		super.onDetachedFromWindow();
		// Unbinding on detach keeps the container's observer from calling into a detached frame.
		unbindListener();
	}

	public boolean isFocusView(View v) {
		// Compares identity with the weakly held view; null never matches.
		return v != null && getFocusedView() == v;
	}

	/**
	 * <p>
	 * Title: FocusType.java
	 * </p>
	 * <p>
	 * Description:焦点类型，由view的tag前缀决定
	 * </p>
	 */
	public static enum FocusType {
		/**
		 * getFocusTypeByViewTag checks prefixes in this order and the first match wins.
		 */
		POSTER("focus_poster"), NORMAL("focus_normal"), TEXT("focus_text"), ICON(
				"focus_icon"), TAB_VIEW("focus_tab_view");
		String viewTag;

		FocusType(String viewTag) {
			this.viewTag = viewTag;
		}

		public String getViewTag() {
			return viewTag;
		}

		public void setViewTag(String viewTag) {
			// Changes the shared constant for all later lookups; the TAG_ constants below keep the
			// values read when the class was initialised.
			this.viewTag = viewTag;
		}

		public static FocusType getFocusTypeByViewTag(Object viewTag) {
			// Example: "focus_text_title" gives TEXT; null or "abc" gives POSTER, the fallback.
			if (viewTag != null) {
				String strViewTag = viewTag.toString();
				for (FocusType focusType : FocusType.values()) {
					if (strViewTag.startsWith(focusType.viewTag)) {
						return focusType;
					}
				}
			}
			return POSTER;
		}
	}

	public static final String TAG_FOCUS_NORMAL = FocusType.NORMAL
			.getViewTag();

	public static final String TAG_FOCUS_TEXT = FocusType.TEXT.getViewTag();
	public static final String TAG_FOCUS_ICON = FocusType.ICON.getViewTag();
	public static final String TAG_FOCUS_TAB_VIEW = FocusType.TAB_VIEW
			.getViewTag();
	/**
	 * Not a prefix of any FocusType, so a view carrying it resolves to POSTER.
	 */
	public static final String TAG_FOCUS_CONTAINER = "focus_container";

	/**
	 * Held weakly so the frame does not keep a removed view alive; getFocusedView returns null
	 * once it is collected.
	 */
	private WeakReference<View> mFocusedViewRef;

	/**
	 * <p>
	 * Title: FocusFrameView
	 * </p>
	 * <p>
	 * Description: 焦点框View,按LayoutParams的宽高精确测量
	 * </p>
	 */
	private class FocusFrameView extends View {

		public FocusFrameView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
		}

		public FocusFrameView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public FocusFrameView(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			ViewGroup.LayoutParams lp = getLayoutParams();
			// Falls back to default measuring while params are missing or zero-sized, which is
			// their state right after init.
			if (lp == null || lp.width <= 0 || lp.height <= 0) {
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			} else {
				setMeasuredDimension(
						MeasureSpec.makeMeasureSpec(lp.width,
								MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(lp.height,
								MeasureSpec.EXACTLY));
			}
		}
	}

	protected void bindViewListener() {
		// Removing first means repeated calls (on attach and from subclass binding) do not
		// register the listeners twice.
		unbindListener();
		if (mContainerView == null) {
			return;
		}
		ViewTreeObserver viewTreeObserver = mContainerView
				.getViewTreeObserver();
		viewTreeObserver.addOnGlobalFocusChangeListener(this);
		viewTreeObserver.addOnGlobalLayoutListener(this);
	}

	protected void unbindListener() {
		if (mContainerView != null) {
			mContainerView.getViewTreeObserver().removeOnGlobalFocusChangeListener(this);
			ViewUtil.removeOnGlobalLayoutListener(mContainerView, this);
		}
	}

	public View getFocusedView(){
		return mFocusedViewRef != null ? mFocusedViewRef.get() : null;
	}

	public void updateFocus() {
		// The explicit area is always drawn as valid, typed by its tag and with no corner size.
		// With no area and no tracked view, an invalid draw results.
		if (mFocusArea == null) {
			collectDataAndDraw(getFocusedView());
		} else {
			collectDataAndDraw(mFocusArea, true, mFocusAreaType, 0);
		}
	}

	@Override
	public void onGlobalFocusChanged(View oldFocus, View newFocus) {
		mLogger.d("onGlobalFocusChanged: newFocus" + newFocus);
		if (!mFocusAutoMove) {
			return;
		}

		// Any focus change drops an explicit area.
		mFocusArea = null;
		if (newFocus instanceof AbsListView) {
			AbsListView absListView = (AbsListView) newFocus;
			// setFocusView re-enters this method with the selected child. A child is not an
			// AbsListView, so it reaches the later branches. A null child clears tracking.
			setFocusView(absListView.getSelectedView());
			return;
		} else if (newFocus instanceof AbsSpinner) {
			AbsSpinner absSpinner = (AbsSpinner) newFocus;
			setFocusView(absSpinner.getSelectedView());
			return;
		} else if (newFocus != null
				&& FocusViewUtil.findFocusViewOfContainer(newFocus) == this
				// 过滤一些焦点，这些是用作容器，并不是真实的焦点
				&& !(newFocus instanceof HorizontalScrollView)
				&& !(newFocus instanceof ScrollView)
				&& !(newFocus instanceof AdapterView<?>)) {
			mFocusedViewRef = new WeakReference<View>(newFocus);
		} else {
			mFocusedViewRef = null;
		}
		updateFocus();
	}

	public void setFocusArea(Rect focusArea, Object focusAreaTag) {
		mFocusArea = focusArea;
		mFocusAreaType = FocusType.getFocusTypeByViewTag(focusAreaTag);
		// Clearing the tracked view makes updateFocus take the area branch. A null area falls back
		// to the cleared view and draws invalid.
		mFocusedViewRef = null;
		updateFocus();
	}

	public static boolean isNotAffectFocusView(View view) {
		// True exactly for the two types that onGlobalFocusChanged replaces with their selected
		// child.
		if (view instanceof AbsListView || view instanceof AbsSpinner) {
			return true;
		}
		return false;
	}

	public void setFocusView(View newFocus) {
		// Goes through the focus-change path, so it is ignored when auto move is off and it also
		// clears any explicit area.
		onGlobalFocusChanged(getFocusedView(), newFocus);
	}

	@Override
	public void onGlobalLayout() {
		mLogger.d("onGlobalLayout:" + hashCode());
		// After each layout pass, focus is looked up again from the parent so the frame follows
		// views that moved or resized; an explicit focus area stays until focus changes.
		ViewParent viewParent = getParent();
		if (mFocusArea == null && viewParent instanceof View) {
			View focusView = ((View) viewParent).findFocus();
			onGlobalFocusChanged(getFocusedView(), focusView);
		}
	}

	public void monitorAnimation() {
		mLogger.d("monitorAnimation");
		View focusedView = getFocusedView();
		if (focusedView == null) {
			return;
		}
		if(focusedView.getAnimation() == null){
			return;
		}
		// Redraws only while an Animation is attached to the focused view.
		updateFocus();
	}

	/**
	 * 收集数据，同时处理一些特殊的情况
	 * 
	 * @param focusView
	 */
	public void collectDataAndDraw(View focusView) {
		Rect focusArea = new Rect();
		if (focusView != null) {
			// When the view is not visible on screen, the rect is passed on with isValid false.
			boolean isValid = focusView.getGlobalVisibleRect(focusArea);
			if (isValid) {
				/**
				 * 当视图有缩放时，有时候焦点框会比视图多出一个像素<br>
				 * 这里添加了打印，可以监视问题发生情况
				 */
				int width = focusArea.width();
				int height = focusArea.height();
				int scaleWidth = (int) (focusView.getWidth() * focusView
						.getScaleX());
				int scaleHeight = (int) (focusView.getHeight() * focusView
						.getScaleY());
				if (width != scaleWidth) {
					mLogger.d("global width = " + width + ", scaleWidth = "
							+ scaleWidth);
					// Only a one-pixel excess is trimmed; larger mismatches are just logged.
					// Example: width 100 at scale 1.1 gives 110; a global width of 111 makes right
					// one smaller.
					if (width - scaleWidth == 1) {
						focusArea.right--;
					}
				}
				if (height != scaleHeight) {
					mLogger.d("global height = " + height + ", scaleHeight = "
							+ scaleHeight);
					if (height - scaleHeight == 1) {
						focusArea.bottom--;
					}
				}
			}

			// Type comes from the focus_type tag id first and from the plain tag second.
			Object focusViewTag = focusView.getTag(R.id.focus_type);
			if (focusViewTag == null) {
				focusViewTag = focusView.getTag();
			}
			FocusType focusType = FocusType.getFocusTypeByViewTag(focusViewTag);
			int roundAngleSize = 0;
			if (focusView instanceof RoundAngelViewInterface) {
				roundAngleSize = ((RoundAngelViewInterface) focusView)
						.getAngleSize();
			}

			Drawable background = focusView.getBackground();
			// Runs whether or not the rect was valid; for an invalid rect it has no effect on
			// drawing.
			if (background instanceof NinePatchDrawable
					|| (background instanceof StateListDrawable && background
							.getCurrent() instanceof NinePatchDrawable)) {
				/**
				 * NinePatchDrawable 的边界包括padding区域<br>
				 * 计算padding,* 调整focusArea，使之为正常的view区域
				 */
				focusArea.left = focusArea.left + focusView.getPaddingLeft();
				focusArea.top = focusArea.top + focusView.getPaddingTop();
				focusArea.right = focusArea.right - focusView.getPaddingRight();
				focusArea.bottom = focusArea.bottom
						- focusView.getPaddingBottom();
			}
			collectDataAndDraw(focusArea, isValid, focusType, roundAngleSize);
		} else {
			// A null view becomes an empty, invalid rect with no type.
			collectDataAndDraw(focusArea, false, null, 0);
		}
	}

	/**
	 * Last values handed to drawFocus. They start as an empty rect, false, null and 0, so a first
	 * call with a null view is skipped as unchanged.
	 */
	private final Rect mPreFocusArea = new Rect();
	private boolean mPreIsValid;
	private FocusType mPreFocusType;
	private int mPreRoundAngleSize;

	/**
	 * 把焦点区域换算到本View的坐标系，数据有变化时绘制焦点
	 * 
	 * @param focusArea
	 */
	public void collectDataAndDraw(Rect focusArea, boolean isValid,
			FocusType focusType, int roundAngleSize) {
		// Works on a copy so the caller's rect is not shifted.
		Rect rect = new Rect();
		if (focusArea != null) {
			rect.set(focusArea);
		}

		/**
		 * focusView 的坐标和 FocusView 不同源，所以这里需要调整focusArea为FocusView坐标体系
		 * <br>
		 * 实现方式
		 * ：以FocusView为原点，获取focusView的global坐标系，通过计算差值来得到FocusView坐标系的focusView坐标
		 */
		if (isValid) {
			Rect rootRect = new Rect();
			// The result also needs this view itself to be visible. Example: focus at (300, 200,
			// 500, 400) with this view's origin at (0, 50) becomes (300, 150, 500, 350).
			isValid = getGlobalVisibleRect(rootRect);
			rect.left -= rootRect.left;
			rect.right -= rootRect.left;
			rect.top -= rootRect.top;
			rect.bottom -= rootRect.top;
		}
		mLogger.d("isValid = " + isValid);
		/**
		 * 当新计算出的值没变的时候，不需要更改FocusView的大小
		 */
		if (mPreFocusArea.equals(rect) && mPreIsValid == isValid
				&& mPreFocusType == focusType
				&& mPreRoundAngleSize == roundAngleSize) {
			mLogger.d("same area and type, return");
			return;
		}
		mPreFocusArea.set(rect);
		mPreIsValid = isValid;
		mPreFocusType = focusType;
		mPreRoundAngleSize = roundAngleSize;
		drawFocus(rect, isValid, focusType, roundAngleSize);
	}

	/**
	 * Receives the rect in this view's coordinates. focusType may be null only when isValid is
	 * false.
	 */
	protected abstract void drawFocus(Rect focusArea, boolean isValid,
			FocusType focusType, int roundAngleSize);

	public abstract void bindActivity(Activity activity);

	public abstract void bindViewGroup(ViewGroup containerView);

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// A new size can move this view's origin, so the frame is recomputed.
		updateFocus();
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.INVISIBLE);
	}
}
