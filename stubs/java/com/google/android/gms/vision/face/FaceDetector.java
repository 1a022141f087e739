// Stand-in for com.google.android.gms.vision.face.FaceDetector (Google Mobile Vision,
// play-services-vision, which the build does not have). Only the members the app calls.
package com.google.android.gms.vision.face;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;

/**
 * Finds faces in a frame. Without the vision library's model nothing is ever found: detect answers
 * an empty array, as the real detector does before its model is downloaded (not operational).
 */
public class FaceDetector {

    private FaceDetector() {
    }

    public boolean isOperational() {
        return false;
    }

    public SparseArray<Face> detect(Frame frame) {
        return new SparseArray<>();
    }

    /** Frees the detector; it must not be used after. */
    public void release() {
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public Builder setTrackingEnabled(boolean trackingEnabled) {
            return this;
        }

        public Builder setMode(int mode) {
            return this;
        }

        public Builder setLandmarkType(int landmarkType) {
            return this;
        }

        public FaceDetector build() {
            return new FaceDetector();
        }
    }
}
