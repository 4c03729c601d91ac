/*
 * Lets the corner manager read the radius and run the view's unmasked drawing.
 */
package com.letv.core.roundangleview;

import android.graphics.Canvas;

/** 
 * 类的用途：内部接口
 */
public interface RoundAngelViewInterface {
    public int getAngleSize();
    public void superDraw(Canvas canvas);
}
