/*
 * A plain View whose corners are rounded by a RoundAngelViewManager. Each constructor builds the
 * manager. draw delegates to the manager, which calls superDraw for normal painting and then masks
 * the corners.
 */
package com.letv.core.roundangleview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/** 
 * 类的用途：带圆角的View
 */
public class RoundAngleView extends View implements RoundAngelViewInterface{

    private RoundAngelViewManager manager;

    public RoundAngleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public RoundAngleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RoundAngleView(Context context) {
        super(context);
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        manager = new RoundAngelViewManager(context, this, attrs);
    }
    
    @Override
    public void draw(Canvas canvas) {
        // The manager wraps normal drawing in its offscreen masking layer.
        manager.draw(canvas);
    }
    
    @Override
    public void superDraw(Canvas canvas) {
        // Goes straight to View.draw, because calling draw would loop back through the manager.
        super.draw(canvas);
    }

    @Override
    public int getAngleSize() {
        return manager.getAngleSize();
    }

}
