/*
 * Rounds the corners of a view's drawing. The host view passes itself in, and it must implement
 * RoundAngelViewInterface. The host forwards its draw call here; draw opens an offscreen layer,
 * has the host paint normally through superDraw, then erases everything outside a rounded
 * rectangle. The radius comes from a dimen resource and may be overridden by XML attributes.
 */
package com.letv.core.roundangleview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.letv.core.R;

/** 
 * 类的用途：统一的管理圆角计算的类,外部调用 
 */
public class RoundAngelViewManager {

    /**
     * 图层保存标志（全部标志位）
     */
    private static final int LAYER_FLAGS = Canvas.ALL_SAVE_FLAG;
    private final Paint paint;
    private final RoundAngelViewInterface viewInterface;
    private final View contentView;
    
    /**
     * 圆角的大小
     */
    private int  angleSize;
    
    /**
     * 是否只在padding内裁剪
     */
    private boolean onlyClipContentInPadding = true;

    public RoundAngelViewManager(Context context, View contentView, AttributeSet attrs) {
        this.contentView = contentView;
        // The cast throws ClassCastException if the view does not implement
        // RoundAngelViewInterface.
        viewInterface = (RoundAngelViewInterface) contentView;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        // DST_OUT clears drawn content wherever the opaque mask covers it; the mask is everything
        // outside the round rect, so the corners become transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // Default radius, replaced below only when the layout sets the corners attribute.
        angleSize = context.getResources().getDimensionPixelSize(R.dimen.dimen_3dp);
        if (null != attrs) {
            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.round_angle);
            angleSize = a.getDimensionPixelSize(R.styleable.round_angle_round_angle_corners, angleSize);
            onlyClipContentInPadding = a.getBoolean(R.styleable.round_angle_round_angle_onlyClipContentInPadding, onlyClipContentInPadding);
            // Recycling returns the TypedArray to a shared pool, so it must not be read after this
            // line.
            a.recycle();
        }
        
    }

    /**
     * 在draw方法调用
     * @param canvas
     */
    public void draw(Canvas canvas) {
        int paddingLeft, paddingRight, paddingTop, paddingBottom;
        // When padding clipping is on, the rounded rect is inset by the padding. For example, a
        // 100x80 canvas with 10px left padding gets a rect starting at x=10.
        if (onlyClipContentInPadding) {
            paddingLeft = contentView.getPaddingLeft();
            paddingRight = contentView.getPaddingRight();
            paddingTop = contentView.getPaddingTop();
            paddingBottom = contentView.getPaddingBottom();
        } else {
            paddingLeft = 0;
            paddingRight = 0;
            paddingTop = 0;
            paddingBottom = 0;
        }
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        // Offscreen layer is needed so DST_OUT masks only this view's pixels, not what is already
        // on the canvas below.
        canvas.saveLayerAlpha(0, 0, width, height, 255, LAYER_FLAGS);
        viewInterface.superDraw(canvas);
        Path mask = new Path();
        // The same radius is used for x and y, so each corner is a circular arc.
        mask.addRoundRect(new RectF(paddingLeft, paddingTop, width - paddingRight, height - paddingBottom), angleSize, angleSize, Path.Direction.CW);
        // The inverse fill makes the path cover everything outside the rounded rect, which is the
        // area DST_OUT erases.
        mask.setFillType(Path.FillType.INVERSE_WINDING);
        canvas.drawPath(mask, paint);
        // Restoring composites the masked layer back onto the parent canvas.
        canvas.restore();
       
    }
    
    public int getAngleSize() {
        return angleSize;
    }

    public void setAngleSize(int angleSize) {
        this.angleSize = angleSize;
        // Invalidating makes the new radius show on the next draw.
        contentView.invalidate();
    }
}
