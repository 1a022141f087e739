/*
 * Shows a Google Play services vision CameraSource preview on a child SurfaceView, sized to keep
 * the preview's aspect ratio within this view. Starting needs two flags: startPending, set by
 * start(), and surfaceReady, set while the surface exists. startCameraIfReady is tried from
 * start(), surfaceCreated and each onLayout, so whichever comes last starts the camera. After
 * starting, it passes the oriented preview size and camera facing to an optional GraphicOverlay.
 * stop() halts the source but keeps it, while release() frees it and drops the reference.
 */
package com.pridatro.drarotro.FaceDetectionModule;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.google.android.gms.common.images.Size;
import com.google.android.gms.vision.CameraSource;

import java.io.IOException;

public class CameraSourcePreview extends ViewGroup {

    private  Context context;

    private boolean startPending;
    private boolean surfaceReady;

    private CameraSource cameraSource;

    private SurfaceView surfaceView;
    private GraphicOverlay graphicOverlay;

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilterTouchesWhenObscured(true);

        this.context = context;
        startPending = false;
        surfaceReady = false;
        // The preview surface is the first child, and its callback below keeps surfaceReady in
        // step with the surface's life.
        surfaceView = new SurfaceView(context);
            surfaceView.getHolder().addCallback(new SurfaceStateListener());
        addView(surfaceView);
    }

    private class SurfaceStateListener implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            // If start() came first, the camera starts here as soon as the surface exists.
            surfaceReady = true;
            try {
                startCameraIfReady();
            }  catch (Exception e) {
                Log.e("CameraSourcePreview", "Could not start camera source.", e);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surface) {
            // Only clears the flag; the source itself is stopped through stop().
            surfaceReady = false;
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }
    }

    public static boolean hasFrontCamera(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
    }

    /**
     * An undefined orientation counts as landscape, so the layout then swaps the preview sides.
     */
    private boolean isPortraitMode() {
        int orientation = context.getResources().getConfiguration().orientation;

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return false;
        }

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            return true;
        }

        Log.d("CameraSourcePreview", "isPortraitMode returning false by default");
        return false;
    }

    /**
     * The overlay is stored before starting so startCameraIfReady can pass it the preview size.
     */
    public void start(CameraSource cameraSource,
                      GraphicOverlay graphicOverlay) throws IOException {
        this.graphicOverlay = graphicOverlay;
        start(cameraSource);
    }

    public void start(CameraSource cameraSource) {
        try {
            // stop() runs before the field is overwritten, so a null argument stops the previous
            // source and then clears the reference without starting anything.
            if (cameraSource == null) {
                stop();
            }

            this.cameraSource = cameraSource;

            if (cameraSource != null) {
                startPending = true;
                startCameraIfReady();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stop() {
        if (cameraSource != null) {
            cameraSource.stop();
        }
    }

    /**
     * Releases the camera source.
     */
    public void release() {
        if (cameraSource != null) {
            cameraSource.release();
            cameraSource = null;
        }
    }

    private void startCameraIfReady() {
        try {
            // Sets the shared FaceTrackerActivity.cameraFacing on every call whenever the device
            // has a front camera, even when not ready to start; otherwise that value is left as it
            // is.
            if (hasFrontCamera(context))
                FaceTrackerActivity.cameraFacing = GraphicOverlay.CAMERA_FACING_FRONT;

            if (startPending && surfaceReady) {
                int rc = androidx.core.content.ContextCompat.checkSelfPermission(context, android.Manifest.permission.CAMERA);
                // Without camera permission it returns with startPending still set, so a later
                // surfaceCreated or onLayout tries again.
                if (rc != PackageManager.PERMISSION_GRANTED) {
                    return;
                }

                cameraSource.start(surfaceView.getHolder());

                if (graphicOverlay != null) {
                    Size size = cameraSource.getPreviewSize();

                    // Example: a 640x480 preview gives min 480 and max 640, so portrait passes
                    // 480x640 and landscape passes 640x480.
                    int min = Math.min(size.getWidth(), size.getHeight());
                    int max = Math.max(size.getWidth(), size.getHeight());

                    if (isPortraitMode()) {
                        // In portrait the shorter side is passed as the width
                        graphicOverlay.setCameraInfo(min, max, FaceTrackerActivity.cameraFacing);
                    } else {
                        graphicOverlay.setCameraInfo(max, min, FaceTrackerActivity.cameraFacing);
                    }
                    graphicOverlay.refresh();
                }

                // Cleared only after a successful start. An IOException from start() leaves it set, so
                // the next onLayout tries again.
                startPending = false;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        Size size = null;
        // 320x240 is used until a source with a known preview size is set.
        int width = 320;
        int height = 240;

        if (cameraSource != null && (size = cameraSource.getPreviewSize()) != null) {
            width = size.getWidth();
            height = size.getHeight();
        }

        // Swap width and height sizes when not in portrait mode
        if (!isPortraitMode()) {
            int tmp = width;
            width = height;
            height = tmp;
        }

        final int layoutWidth = right - left;
        final int layoutHeight = bottom - top;

        // Computes height and width for potentially doing fit width.
        int childWidth = layoutWidth;
        // Example: a portrait 1080x1920 layout with the 320x240 default gives childHeight
        // 1080/240*320 = 1440, which fits, so the child is 1080x1440.
        int childHeight = (int)(((float) layoutWidth / (float) height) * width);

        // If height is too tall using fit width, does fit height instead.
        if (childHeight > layoutHeight) {
            childHeight = layoutHeight;
            // Example: a landscape 1920x1080 layout with the sides swapped to 240x320 wants 1440 >
            // 1080 under fit width, so the height becomes 1080 and the width 1080/240*320 = 1440.
            childWidth = (int)(((float) layoutHeight / (float) width) * height);
        }

        for (int i = 0; i < getChildCount(); ++i) {
            // Every child gets the same box anchored at the top-left corner, not centred.
            getChildAt(i).layout(0, 0, childWidth, childHeight);
        }

        try {
            startCameraIfReady();
        } catch (Exception e) {

            Log.e("CameraSourcePreview", "Could not start camera source.", e);
        }
    }
}
