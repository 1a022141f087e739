// Stand-in for com.google.android.gms.vision.face.Landmark (Google Mobile Vision,
// play-services-vision, which the build does not have). Only the members the app calls.
package com.google.android.gms.vision.face;

import android.graphics.PointF;

/** A point on a detected face (an eye, the nose...). */
public final class Landmark {
    private final PointF position;

    public Landmark(PointF position) {
        this.position = position;
    }

    public PointF getPosition() {
        return position;
    }
}
