/*
 * Shows a short text toast pinned beside a view by turning two gravity values into screen
 * coordinates. It picks a point on the view's visible rectangle and shifts it by the offsets. It
 * then moves that point back by part or all of the tip's measured size, so the chosen corner or
 * edge of the tip lands on it.
 */
package com.letv.core.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.letv.core.R;

public class LetvTips {
    /**
     * Places a short toast relative to view: anchorGravity picks the anchor point on the view's
     * visible rect, tipGravity picks which corner or edge of the tip sits on that point.
     */
    public static void showTip(View view, String tip, int anchorGravity, int tipGravity, int offsetX,
                               int offsetY) {
        Context context = view.getContext();
        TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.layout_letv_tips, null);
        tv.setText(tip);
        // Measuring before placement is needed because the tip gravity below subtracts the
        // measured width and height, which would otherwise still be zero.
        tv.measure(MeasureSpec.makeMeasureSpec(LayoutParams.WRAP_CONTENT, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(LayoutParams.WRAP_CONTENT, MeasureSpec.UNSPECIFIED));
        Rect globalRect = new Rect();
        view.getGlobalVisibleRect(globalRect);
        int posX = globalRect.left, posY = globalRect.top;
        // Left is tested before right, and a gravity with neither horizontal bit anchors at the
        // centre; for example, a rect spanning 100 to 300 gives posX 200.
        if ((anchorGravity & Gravity.LEFT) == Gravity.LEFT) {
            posX = globalRect.left;
        } else if ((anchorGravity & Gravity.RIGHT) == Gravity.RIGHT) {
            posX = globalRect.right;
        } else {
            posX = globalRect.left + globalRect.width() / 2;
        }
        if ((anchorGravity & Gravity.TOP) == Gravity.TOP) {
            posY = globalRect.top;
        } else if ((anchorGravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
            posY = globalRect.bottom;
        } else {
            posY = globalRect.top + globalRect.height() / 2;
        }

        // The offsets move the anchor point itself, before any part of the tip's size is
        // subtracted.
        posX += offsetX;
        posY += offsetY;
        if ((tipGravity & Gravity.LEFT) == Gravity.LEFT) {
            posX += 0;
        } else if ((tipGravity & Gravity.RIGHT) == Gravity.RIGHT) {
            posX -= tv.getMeasuredWidth();
        } else {
            // Example: anchor x 200 and a tip 80 wide with centred tip gravity puts the toast's
            // left edge at 160.
            posX -= (tv.getMeasuredWidth() / 2);
        }
        if ((tipGravity & Gravity.TOP) == Gravity.TOP) {
            posY += 0;
        } else if ((tipGravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
            // With bottom tip gravity the tip ends at the anchor, so anchoring at the view's top
            // edge makes it sit just above the view.
            posY -= tv.getMeasuredHeight();
        } else {
            posY -= (tv.getMeasuredHeight() / 2);
        }

        Toast result = new Toast(context);
        result.setDuration(Toast.LENGTH_SHORT);
        // LEFT|TOP gravity makes posX and posY the toast's top-left corner, in the same coordinate
        // space as the global visible rect measured above.
        result.setGravity(Gravity.LEFT | Gravity.TOP, posX, posY);
        result.setView(tv);
        result.show();
    }
}
