/*
 * Draws a full-view dimmed overlay with a circular window placed above the centre, outlined by a
 * ring and a three-quarter arc. The paints are built once in the constructor, while the path is
 * rebuilt in every onDraw from the canvas size, so the shape follows resizes. Drawing order
 * matters: the ring and arc are painted first, then the canvas is clipped to the area outside the
 * circle and filled with translucent black.
 */
package app.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

public class CircleOverlayView extends View {

    private Paint ringPaint;
    private Paint pathPaint;
    private Paint arcPaint;
    private Path holePath = new Path();
    private int strokeWidth = 0;

    public CircleOverlayView(final Context context) {
        super(context);
        setupPaints();
    }

    private void setupPaints() {
        // Drops touch events that arrive while another window covers this view.
        setFilterTouchesWhenObscured(true);
        // The ring and arc both use this width, and onDraw sizes the hole and both radii from it.
        strokeWidth = 40;

        ringPaint = new Paint();
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);
        ringPaint.setColor(Color.parseColor("#41ffe9"));
        ringPaint.setDither(true);
        ringPaint.setStrokeJoin(Paint.Join.BEVEL);
        ringPaint.setStrokeCap(Paint.Cap.BUTT);
        ringPaint.setPathEffect(new CornerPathEffect(50));
        ringPaint.setAntiAlias(true);

        arcPaint = new Paint();
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setColor(Color.parseColor("#162750"));
        arcPaint.setDither(true);
        arcPaint.setStrokeJoin(Paint.Join.BEVEL);
        arcPaint.setStrokeCap(Paint.Cap.BUTT);
        arcPaint.setPathEffect(new CornerPathEffect(50));
        arcPaint.setAntiAlias(true);

        pathPaint = new Paint();
        pathPaint.setColor(Color.TRANSPARENT);
        pathPaint.setStrokeWidth(10);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        holePath.reset();

        // vertical offset of the ring above the view's center
        int ky = (int) ((canvas.getHeight() / 2) * 0.2f);

        int ringRadius = (int) (canvas.getWidth() * 0.40f);
        // radius through the middle of the ring stroke
        float outerRadius = strokeWidth / 2 + ringRadius;

        float centerX = canvas.getWidth() / 2;
        float centerY = canvas.getHeight() / 2 - ky;

        // Worked example for a 1000x2000 canvas: ky is 1000 * 0.2 = 200 and ringRadius is 400. The
        // centre is (500, 800), and the hole radius is 400 + 40 = 440.
        holePath.addCircle(canvas.getWidth() / 2, canvas.getHeight() / 2 - ky, ringRadius + strokeWidth, Path.Direction.CW); // circle with transparent back ground at middle
        // The inverse fill type makes the path cover everything outside the circle, and that is
        // the region the later clip and dim act on.
        holePath.setFillType(Path.FillType.INVERSE_EVEN_ODD);

        // The stroke is centred at ringRadius + 20 and is 40 wide, so it spans ringRadius to
        // ringRadius + 40. That keeps it inside the hole edge and undimmed.
        canvas.drawCircle(canvas.getWidth() / 2, canvas.getHeight() / 2 - ky, ringRadius + strokeWidth / 2, ringPaint);

        // The arc starts at -90 degrees (twelve o'clock) and sweeps 270 degrees clockwise over the
        // same radius as the ring. This paints three quarters in the second colour and leaves the
        // upper-left quarter in the ring colour.
        canvas.drawArc(new RectF(centerX - outerRadius,
                        centerY - outerRadius,
                        centerX + outerRadius,
                        centerY + outerRadius),
                -90,
                270, false, arcPaint);

        canvas.drawPath(holePath, pathPaint);
        // The clip must come before drawColor so the dim covers only the area outside the circle.
        // Without it, the whole view, hole included, would be darkened.
        canvas.clipPath(holePath);
        canvas.drawColor(Color.parseColor("#A6000000"));
    }
}
