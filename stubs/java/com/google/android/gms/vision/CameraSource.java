// Stand-in for com.google.android.gms.vision.CameraSource (Google Mobile Vision,
// play-services-vision, which the build does not have). Only the members the app calls.
package com.google.android.gms.vision;

import android.view.SurfaceHolder;

import com.google.android.gms.common.images.Size;

import java.io.IOException;

/**
 * Streams the camera into a preview surface and a detector. Without the vision library no camera
 * is opened here: start fails as the real one does when the camera cannot be opened, and there is
 * no preview size.
 */
public class CameraSource {

    public CameraSource start(SurfaceHolder surfaceHolder) throws IOException {
        throw new IOException("Camera source not available (Mobile Vision stand-in)");
    }

    public void stop() {
    }

    public void release() {
    }

    /** The size of the preview frames; null until a camera has started. */
    public Size getPreviewSize() {
        return null;
    }
}
