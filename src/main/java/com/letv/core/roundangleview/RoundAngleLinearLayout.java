/*
 * A ScaleLinearLayout whose corners are rounded by a RoundAngelViewManager. Each constructor
 * builds the manager. draw hands control to the manager, which calls back superDraw to paint the
 * normal layout before masking the corners.
 */
package com.letv.core.roundangleview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.letv.core.scaleview.ScaleLinearLayout;

/** 
 * 类的用途：带圆角的LinearLayout
 */
public class RoundAngleLinearLayout extends ScaleLinearLayout implements RoundAngelViewInterface{

    private RoundAngelViewManager manager;

    public RoundAngleLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public RoundAngleLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RoundAngleLinearLayout(Context context) {
        super(context);
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        manager = new RoundAngelViewManager(context, this, attrs);
    }
    
    @Override
    public void draw(Canvas canvas) {
        // Routing through the manager puts normal drawing inside its masking layer.
        manager.draw(canvas);
    }
    
    @Override
    public void superDraw(Canvas canvas) {
        // Calls the parent draw directly, because calling draw here would recurse back into the
        // manager.
        super.draw(canvas);
    }

    @Override
    public int getAngleSize() {
        return manager.getAngleSize();
    }

}
