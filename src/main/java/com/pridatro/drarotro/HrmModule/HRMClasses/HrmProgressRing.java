/*
 * Draws one stroked arc inside the padding, with its thickness tied to the view's smaller side;
 * both setters store the new value and invalidate, so each animation frame repaints.
 */
package com.pridatro.drarotro.HrmModule.HRMClasses;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top as its progress goes from 0 to 1. ValtaViaDialog
 * animates its "progress" and "ringColor" properties for the scan countdown.
 */
public class HrmProgressRing extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float progress = 0f;
    private int ringColor = Color.BLUE;

    public HrmProgressRing(Context context) {
        this(context, null);
    }

    public HrmProgressRing(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        // Clamped to 0..1: 1.3 is stored as 1 and -0.2 as 0, so the sweep never passes a full
        // circle or runs backwards.
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    public int getRingColor() {
        return ringColor;
    }

    public void setRingColor(int ringColor) {
        this.ringColor = ringColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A tenth of the smaller side, but never under 4 pixels: 200 by 300 gives 20, while 30 by
        // 30 gives 3, which is raised to 4.
        float stroke = Math.max(4f, Math.min(getWidth(), getHeight()) / 10f);
        paint.setStrokeWidth(stroke);
        paint.setColor(ringColor);
        // Insetting by half the stroke keeps the whole line inside the view, since a stroke is
        // centred on the arc's path.
        float half = stroke / 2f;
        bounds.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        // -90 degrees is the top; a progress of 0.25 sweeps 90 degrees to the right-hand side.
        canvas.drawArc(bounds, -90f, 360f * progress, false, paint);
    }
}
