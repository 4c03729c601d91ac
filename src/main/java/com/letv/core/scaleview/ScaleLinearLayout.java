package com.letv.core.scaleview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 按ScaleCalculator缩放子View在布局文件中的宽高和边距
 */
public class ScaleLinearLayout extends LinearLayout {

    public ScaleLinearLayout(Context context) {
        super(context);
    }

    public ScaleLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Runs only for children inflated from XML; params created in code are not scaled here.
        LayoutParams lp = super.generateLayoutParams(attrs);
        ScaleCalculator scale = ScaleCalculator.getInstance();
        // MATCH_PARENT和WRAP_CONTENT为负值，不缩放
        if (lp.width > 0) {
            lp.width = scale.scaleWidth(lp.width);
        }
        if (lp.height > 0) {
            lp.height = scale.scaleHeight(lp.height);
        }
        // Margins are always scaled, horizontal ones by width and vertical ones by height; zero
        // stays zero.
        lp.setMargins(scale.scaleWidth(lp.leftMargin), scale.scaleHeight(lp.topMargin), scale.scaleWidth(lp.rightMargin),
                scale.scaleHeight(lp.bottomMargin));
        return lp;
    }
}
