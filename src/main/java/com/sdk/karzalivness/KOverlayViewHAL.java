/*
 * Custom view that draws an animated scanning overlay: a solid background with a transparent
 * circular window, a ring around it, a horizontal line sweeping through the circle, and optional
 * rectangles and landmark dots. Each onDraw stores the canvas and calls drawFrame, which paints
 * everything and posts refreshTask for 20 ms later. That task invalidates the view, which triggers
 * the next onDraw, so the loop runs while the view is attached.
 */
package com.sdk.karzalivness;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class KOverlayViewHAL extends View {
    private static final String TAG = KOverlayViewHAL.class.getName();
    private Paint backgroundPaint;
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            if (!attached) return;
            invalidate();
            requestLayout();
        }
    };
    private boolean attached;
    private Handler handler;
    /**
     * Canvas from the latest onDraw; in this class drawFrame is called only from onDraw, while
     * this canvas is valid.
     */
    private Canvas canvas;
    private Paint ringPaint;
    private Paint lineStrokePaint;
    /**
     * Scan line angle in degrees, advanced by 5 each frame.
     */
    private int angle;
    private int overlayColor = Color.WHITE;
    private Rect highlightRect;

    private Paint highlightPaint;

    private Paint frameRectPaint;

    private Rect frameRect;

    private Paint pointPaint;

    private float[] points;
    private int ringStrokeWidth = 5;
    private Paint clearPaint;

    public KOverlayViewHAL(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KOverlayViewHAL(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setWillNotDraw(false);
        // Drawing into a hardware layer lets the CLEAR-mode circle erase only this view's own
        // pixels, leaving a see-through hole onto whatever lies beneath.
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        backgroundPaint = new Paint();
        backgroundPaint.setColor(overlayColor);

        clearPaint = new Paint();
        clearPaint.setAntiAlias(true);
        clearPaint.setColor(getResources().getColor(android.R.color.transparent));
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.RED);
        ringPaint.setStrokeWidth(ringStrokeWidth);

        lineStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        lineStrokePaint.setStyle(Paint.Style.STROKE);
        lineStrokePaint.setColor(Color.WHITE);
        lineStrokePaint.setStrokeWidth(2);


        highlightPaint = new Paint();
        highlightPaint.setAntiAlias(true);
        highlightPaint.setColor(Color.RED);
        highlightPaint.setStyle(Paint.Style.STROKE);
        highlightPaint.setStrokeWidth(5);

        frameRectPaint = new Paint();
        frameRectPaint.setAntiAlias(true);
        frameRectPaint.setColor(Color.YELLOW);
        frameRectPaint.setStyle(Paint.Style.STROKE);
        frameRectPaint.setStrokeWidth(3);

        pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointPaint.setStyle(Paint.Style.STROKE);
        pointPaint.setColor(Color.RED);
        pointPaint.setStrokeWidth(3);

        handler = new Handler(Looper.getMainLooper());
        bringToFront();
    }

    protected void drawFrame() {
        if (!attached) return;
        if (canvas == null) return;
        try {
            canvas.drawRect(0, 0, getWidth(), getHeight(), backgroundPaint);
            // Radius is half the width, so the circle spans the full width, inset by 10 pixels
            // when drawn.
            float radius = (float) (getWidth() / 2.0f);
            // CLEAR mode erases the background inside the circle before the ring is stroked on its
            // edge.
            canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, radius - (10), clearPaint);
            canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, radius - (10), ringPaint);
            angle += 5;
            // The angle steps 0, 5, up to 360, then wraps to 0 on the step to 365.
            if (angle > 360) angle = 0;
            float cx = getWidth() / 2.0f;
            float cy = getHeight() / 2.0f;

            // Scan line: horizontal chord of the circle for the current angle
            double b = radius - ringStrokeWidth;
            double radian = Math.toRadians(angle);
            // The law of cosines on two sides b with this apex angle gives the chord length a, and
            // c is the distance from the center to the chord. For b = 100 at 90 degrees, a is
            // about 141.4 and c about 70.7; at 180 the chord is the full diameter.
            double a = Math.sqrt(b * b + b * b - 2f * b * b * Math.cos(radian));
            double halfA = a / 2;
            double c = Math.sqrt(b * b - (halfA * halfA));
            float sx = (float) (cx - halfA);
            float sy;
            // Angles past 180 mirror the chord below the center, so the line moves from the top to
            // the middle and then on to the bottom.
            if (angle > 180) {
                sy = (float) (cy + c);
            } else {
                sy = (float) (cy - c);
            }
            canvas.drawLine(sx, sy, (float) (sx + a), sy, lineStrokePaint);
            if (highlightRect != null) {
                canvas.drawRect(highlightRect, highlightPaint);
            }
            if (frameRect != null) {
                canvas.drawRect(frameRect, frameRectPaint);
            }
            if (points != null && points.length > 0) {
                // points holds consecutive x, y pairs
                for (int i = 0; i < points.length; ) {
                    canvas.drawCircle(points[i++], points[i++], 3, pointPaint);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Posting here rather than invalidating directly paces the animation at about one frame
        // per 20 ms.
        handler.postDelayed(refreshTask, 20);
    }

    /**
     * The color passed here goes to the ring paint, not the background paint.
     */
    void setRingStyle(int overlayColor,int ringStrokeWidth) {
        this.overlayColor = overlayColor;
        this.ringStrokeWidth = ringStrokeWidth;
        ringPaint.setColor(this.overlayColor);
        ringPaint.setStrokeWidth(this.ringStrokeWidth);
        postInvalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // Clears any posts left from an earlier attachment; the loop restarts on the next onDraw.
        if (handler != null) handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        // Dropping pending posts stops the redraw loop once the view leaves the window.
        if (handler != null) handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.canvas = canvas;
        drawFrame();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    void setOverLayColor(int colorRes) {
        // The value is applied directly as a color int.
        backgroundPaint.setColor(colorRes);
        postInvalidate();
    }
}
