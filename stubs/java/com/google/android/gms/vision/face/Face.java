// Stand-in for com.google.android.gms.vision.face.Face (Google Mobile Vision,
// play-services-vision, which the build does not have). Only the members the app calls.
package com.google.android.gms.vision.face;

import android.graphics.PointF;

import java.util.List;

/** A face found in a frame: its box (top-left position, width, height), landmarks and probabilities. */
public class Face {
    private final PointF position;
    private final float width;
    private final float height;
    private final List<Landmark> landmarks;
    private final float smilingProbability;
    private final float leftEyeOpenProbability;
    private final float rightEyeOpenProbability;

    public Face(PointF position, float width, float height, List<Landmark> landmarks,
                float smilingProbability, float leftEyeOpenProbability, float rightEyeOpenProbability) {
        this.position = position;
        this.width = width;
        this.height = height;
        this.landmarks = landmarks;
        this.smilingProbability = smilingProbability;
        this.leftEyeOpenProbability = leftEyeOpenProbability;
        this.rightEyeOpenProbability = rightEyeOpenProbability;
    }

    public PointF getPosition() {
        return position;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public List<Landmark> getLandmarks() {
        return landmarks;
    }

    public float getSmilingProbability() {
        return smilingProbability;
    }

    public float getLeftEyeOpenProbability() {
        return leftEyeOpenProbability;
    }

    public float getRightEyeOpenProbability() {
        return rightEyeOpenProbability;
    }
}
