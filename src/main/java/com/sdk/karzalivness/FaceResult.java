/*
 * Mutable holder for one detected face's bitmap, bounding rectangle, landmark array and score, set
 * and read through plain accessors.
 */
package com.sdk.karzalivness;

import android.graphics.Bitmap;
import android.graphics.Rect;

class FaceResult {
    private Bitmap bitmap;
    private float[] landmarks;
    private Rect rect;
    private float score;

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Returns the stored array itself, so a caller's changes show in this object.
     */
    public float[] getLandmarks() {
        return landmarks;
    }

    public Rect getRect() {
        return rect;
    }

    public float getScore() {
        return score;
    }

    public void setBitmap(Bitmap bitmap){
        this.bitmap = bitmap;
    }
    public void setLandmarks(float[] landmarks){
        this.landmarks = landmarks;
    }
    public void setRect(Rect rect){
        this.rect = rect;
    }
    public void setScore(float score){
        this.score = score;
    }
}
