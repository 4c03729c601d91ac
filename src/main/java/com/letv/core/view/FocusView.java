/*
 * Concrete frame view that places itself over an activity's content or over a RelativeLayout or
 * FrameLayout container, and draws a highlight drawable around the focused rectangle. init turns
 * dimension resources, scaled by ScaleCalculator, into extra outsets for the text, icon and tab
 * types. drawFocus uses the poster drawable for POSTER and the other drawable for every other
 * type. It widens the rect by the frame's padding plus the type's outset and passes the result to
 * setFocusLocation.
 */
package com.letv.core.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.letv.core.R;
import com.letv.core.log.Logger;
import com.letv.core.scaleview.ScaleCalculator;

/**
 * <p>
 * Title: FocusView.java
 * </p>
 * <p>
 * Description:焦点框处理类 <br>
 * bindActivity(在onCreate中执行) <br>
 * bindViewGroup<br>
 * </p>
 */
public class FocusView extends AbsFocusView {
	/**
	 * Drawables per type, and extra outsets added beyond the frame's own padding; POSTER and
	 * NORMAL get no outset.
	 */
	private int mPosterResId;
	private int mNormalResId;
	private Rect mPaddingForText;
	private Rect mPaddingForIcon;
	private Rect mPaddingForTabView;

	private final Logger mLogger = new Logger(FocusView.class.getSimpleName());

	public FocusView(Context context) {
		super(context);
		init(context);
	}

	public FocusView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public FocusView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		initView(context);
		Resources res = getResources();
		ScaleCalculator scaleCal = ScaleCalculator.getInstance();
		int dimen_6_7 = res.getDimensionPixelSize(R.dimen.dimen_6_7dp);
		int dimen_10 = res.getDimensionPixelSize(R.dimen.dimen_10dp);
		int dimen_12_7 = res.getDimensionPixelSize(R.dimen.dimen_12_7dp);
		int dimen_16 = res.getDimensionPixelSize(R.dimen.dimen_16dp);

		mPaddingForIcon = new Rect(scaleCal.scaleWidth(dimen_10),
				scaleCal.scaleHeight(dimen_10), scaleCal.scaleWidth(dimen_10),
				scaleCal.scaleHeight(dimen_10));

		mPaddingForText = new Rect(scaleCal.scaleWidth(dimen_12_7),
				scaleCal.scaleHeight(dimen_6_7), scaleCal.scaleWidth(dimen_12_7),
				scaleCal.scaleHeight(dimen_6_7));
		// Same as the text outset but with the bottom reduced by scaled 6.33dp, so the frame
		// reaches less far below tab views.
		mPaddingForTabView = new Rect(mPaddingForText);
		mPaddingForTabView.bottom -= scaleCal.scaleHeight(res
				.getDimensionPixelSize(R.dimen.dimen_6_33dp));
	}

	private void initView(Context context) {
		mPosterResId = R.drawable.focus_poster_highlight_icon;
		mNormalResId = R.drawable.focus_other_highlight_icon;
	}

	@Override
	public void bindActivity(Activity activity) {
		mContainerView = activity.findViewById(android.R.id.content);
		// Listening starts on the content root before this view is added on top of it, filling it.
		// The attach that follows rebinds, and unbinding first prevents a duplicate.
		bindViewListener();
		activity.addContentView(this, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void bindViewGroup(ViewGroup containerView) {
		// Only these two parents are accepted because the layout params built below exist only for
		// them.
		if (containerView != null && !(containerView instanceof RelativeLayout)
				&& !(containerView instanceof FrameLayout)) {
			throw new RuntimeException(
					"containerView must be RelativeLayout or FrameLayout");
		}
		mContainerView = containerView;
		bindViewListener();
		containerView.setTag(TAG_FOCUS_CONTAINER);
		ViewGroup.LayoutParams lp = null;
		if (containerView instanceof RelativeLayout) {
			lp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
		} else if (containerView instanceof FrameLayout) {
			lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
		}
		// Appended last, so it draws above the container's existing children.
		containerView.addView(this, lp);
	}

	@Override
	protected void drawFocus(Rect focusArea, boolean isValid, FocusType focusType, int roundAngleSize) {
		mLogger.d("drawFocus");
		// Hidden for invalid or empty rects; the frame keeps its old location until it is shown
		// again.
		if (!isValid || focusArea.width() <= 0 || focusArea.height() <= 0) {
			mLogger.d("hide focus");
			mFocusView.setVisibility(View.INVISIBLE);
		} else {
			mLogger.d("show focus");

			int resId = 0;
			Rect padding = null;
			switch (focusType) {
			case POSTER:
				resId = mPosterResId;
				break;
			case NORMAL:
				resId = mNormalResId;
				break;
			case TEXT:
				resId = mNormalResId;
				padding = mPaddingForText;
				break;
			case ICON:
				resId = mNormalResId;
				padding = mPaddingForIcon;
				break;
			case TAB_VIEW:
				resId = mNormalResId;
				padding = mPaddingForTabView;
				break;
			}
			// Setting the background first lets the frame's padding come from the drawable, and
			// the outsets below read that padding.
			mFocusView.setBackgroundResource(resId);

			if (padding == null) {
				// Example: focus (100, 100, 300, 200) with 20px frame padding on each side gives
				// (80, 80, 320, 220). TEXT outsets of 13 and 7 would give (67, 73, 333, 227).
				setFocusLocation(
						focusArea.left - mFocusView.getPaddingLeft(),
						focusArea.top - mFocusView.getPaddingTop(),
						focusArea.right + mFocusView.getPaddingRight(),
						focusArea.bottom + mFocusView.getPaddingBottom());
			} else {
				setFocusLocation(focusArea.left - mFocusView.getPaddingLeft()
						- padding.left, focusArea.top
						- mFocusView.getPaddingTop() - padding.top,
						focusArea.right + mFocusView.getPaddingRight()
								+ padding.right, focusArea.bottom
								+ mFocusView.getPaddingBottom() + padding.bottom);
			}
			// Made visible only after it has been positioned.
			mFocusView.setVisibility(View.VISIBLE);
		}
	}
}
