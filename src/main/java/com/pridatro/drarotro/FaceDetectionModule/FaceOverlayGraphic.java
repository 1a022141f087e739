/*
 * Draws one detected face on a GraphicOverlay and decides whether that face is framed well enough
 * to count as detected. setFace stores the latest Face and asks for a redraw. draw then builds two
 * centred boxes from the canvas size, maps the face box into canvas coordinates and tests it
 * against both. The result goes into the static faceDetected flag, and a label is drawn only when
 * the test passes.
 */
package com.pridatro.drarotro.FaceDetectionModule;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;

import com.google.android.gms.vision.face.Face;

public class FaceOverlayGraphic extends GraphicOverlay.Graphic {
    Context context;
    /**
     * Static, so every instance shares it; it holds the verdict of whichever draw call ran last.
     */
    public static boolean faceDetected = false;
    int dimColor = 0x33000000;

    /**
     * Every entry is green, so the paints are green whatever index the constructor picks.
     */
    private static final int COLOR_CHOICES[] = {
            Color.GREEN,
            Color.GREEN,
            Color.GREEN,
            Color.GREEN,
            Color.GREEN,
            Color.GREEN,
            Color.GREEN,
    };
    /**
     * Static, and advanced once per constructed graphic, wrapping at the array length: the seventh
     * graphic gets index 0 and the eighth gets 1 again.
     */
    private static int currentColorIndex = 0;

    private Paint paint;
    private Paint redPaint, greenPaint, bluePaint;

    /**
     * Volatile because setFace and draw may run on different threads.
     */
    private volatile Face face;
    private int faceId;
    private Rect innerBounds, outerBounds;
    private Paint textPaint;

    FaceOverlayGraphic(GraphicOverlay overlay, Context con) {
        super(overlay);

        currentColorIndex = (currentColorIndex + 1) % COLOR_CHOICES.length;
        final int selectedColor = COLOR_CHOICES[currentColorIndex];

        paint = new Paint();
        paint.setColor(selectedColor);


        textPaint = new Paint();
        textPaint.setColor(selectedColor);
        textPaint.setTextSize(40);

        greenPaint = new Paint();
        greenPaint.setColor(selectedColor);
        greenPaint.setStyle(Paint.Style.STROKE);
        greenPaint.setStrokeWidth(5.0f);

        redPaint = new Paint();
        redPaint.setColor(Color.RED);
        redPaint.setStyle(Paint.Style.STROKE);
        redPaint.setStrokeWidth(5.0f);

        bluePaint = new Paint();
        bluePaint.setColor(Color.BLUE);
        bluePaint.setStyle(Paint.Style.STROKE);
        bluePaint.setStrokeWidth(5.0f);

        context = con;
    }

    void setFaceId(int id) {
        faceId = id;
    }


    void setFace(Face face) {
        this.face = face;
        postInvalidate();
    }


    @Override
    public void draw(Canvas canvas) {
        int canvasW = canvas.getWidth();
        int canvasH = canvas.getHeight();
        Log.d("face f", "canvasW : " + canvasW + " canvasH : " + canvasH);


        Point centerPoint = new Point((canvasW) / 2, (canvasH ) / 2);

        redPaint.setColor(Color.RED);
        // Half width is (canvasW - 80% of canvasW) / 2, which is 10% of the width, so this is the
        // smaller box at 20% of the canvas each way. For 1000x2000 it is (400, 800, 600, 1200).
        outerBounds = new Rect(
                centerPoint.x - (canvasW - (80 * canvasW) / 100) / 2, centerPoint.y - ((canvasH - (80 * canvasH) / 100) / 2),
                centerPoint.x + (canvasW - (80 * canvasW) / 100) / 2, centerPoint.y + ((canvasH - (80 * canvasH) / 100) / 2));

        bluePaint.setColor(Color.BLUE);
        // Half width here is 35% of the canvas, so this is the larger box at 70% each way. For
        // 1000x2000 it is (150, 300, 850, 1700).
        innerBounds = new Rect(
                centerPoint.x - (canvasW - (30 * canvasW) / 100) / 2, centerPoint.y - ((canvasH - (30 * canvasH) / 100) / 2),
                centerPoint.x + (canvasW - (30 * canvasW) / 100) / 2, centerPoint.y + ((canvasH - (30 * canvasH) / 100) / 2));

        // Read once into a local so a concurrent setFace cannot swap the face mid-draw; with no
        // face, faceDetected keeps its last value.
        Face face = this.face;
        if (face == null) {
            return;
        }

        // The box centre is the position plus half the size, passed through translateX/translateY.
        // The half sizes go through scaleX/scaleY, so faceBorder is the centre plus or minus half
        // the size, truncated to int.
        float centerX = translateX(face.getPosition().x + face.getWidth() / 2.0f);
        float centerY = translateY(face.getPosition().y + face.getHeight() / 2.0f);
        float centerX1 = scaleX((face.getWidth() / 2.0f));
        float centerY1 = scaleY((face.getHeight() / 2.0f));


        Rect faceBorder = new Rect((int) (centerX - centerX1), (int) (centerY - centerY1), (int) (centerX + centerX1), (int) (centerY + centerY1));

        // A face counts only if it lies within the larger frame and covers the smaller one
        if (innerBounds.contains(faceBorder) && faceBorder.contains(outerBounds)) {
            Log.d("fff face id : " + faceId, "Something detected");
            faceDetected = true;
            canvas.drawText("FACE DETECTED", centerX - 50.0f, centerY + 50.0f, textPaint);

        } else {
            faceDetected = false;
            Log.d("fff face id : " + faceId, "Something not detected");

        }

    }


}
