package com.pridatro.drarotro.FaceDetectionModule;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * A view drawn over the camera preview (CameraSourcePreview) that holds graphics such as
 * FaceOverlayGraphic. Each graphic works in the camera preview's coordinates; scaleX/scaleY and
 * translateX/translateY turn them into this view's, mirroring horizontally for the front camera.
 */
public class GraphicOverlay extends View {
    /** The facing CameraSource reports for the front camera. */
    public static final int CAMERA_FACING_FRONT = 1;

    private final Object lock = new Object();
    private int previewWidth;
    private float widthScaleFactor = 1.0f;
    private int previewHeight;
    private float heightScaleFactor = 1.0f;
    private int facing = 0;
    private final Set<Graphic> graphics = new HashSet<>();

    /** One item drawn on the overlay; draw is given the overlay's canvas. */
    public abstract static class Graphic {
        private final GraphicOverlay overlay;

        public Graphic(GraphicOverlay overlay) {
            this.overlay = overlay;
        }

        public abstract void draw(Canvas canvas);

        /** A horizontal length in preview pixels, in view pixels. */
        public float scaleX(float horizontal) {
            return horizontal * overlay.widthScaleFactor;
        }

        /** A vertical length in preview pixels, in view pixels. */
        public float scaleY(float vertical) {
            return vertical * overlay.heightScaleFactor;
        }

        /** An x coordinate of the preview in the view, mirrored for the front camera. */
        public float translateX(float x) {
            if (overlay.facing == CAMERA_FACING_FRONT) {
                return overlay.getWidth() - scaleX(x);
            }
            return scaleX(x);
        }

        /** A y coordinate of the preview in the view. */
        public float translateY(float y) {
            return scaleY(y);
        }

        /** Redraws the overlay this graphic is on. */
        public void postInvalidate() {
            overlay.postInvalidate();
        }
    }

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void add(Graphic graphic) {
        synchronized (lock) {
            graphics.add(graphic);
        }
        postInvalidate();
    }

    public void remove(Graphic graphic) {
        synchronized (lock) {
            graphics.remove(graphic);
        }
        postInvalidate();
    }

    /** The preview's size and the camera's facing, which the coordinate transforms use. */
    public void setCameraInfo(int previewWidth, int previewHeight, int facing) {
        synchronized (lock) {
            this.previewWidth = previewWidth;
            this.previewHeight = previewHeight;
            this.facing = facing;
        }
        postInvalidate();
    }

    /** Redraws with the current graphics and camera info. */
    public void refresh() {
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (lock) {
            if (previewWidth != 0 && previewHeight != 0) {
                widthScaleFactor = (float) getWidth() / (float) previewWidth;
                heightScaleFactor = (float) getHeight() / (float) previewHeight;
            }
            for (Graphic graphic : graphics) {
                graphic.draw(canvas);
            }
        }
    }
}
