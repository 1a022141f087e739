// Stand-in for com.google.android.gms.vision.Frame (Google Mobile Vision, play-services-vision,
// which the build does not have). Only the members the app calls.
package com.google.android.gms.vision;

import android.graphics.Bitmap;

/** One image handed to a detector. */
public class Frame {
    private Bitmap bitmap;

    private Frame() {
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public static class Builder {
        private final Frame frame = new Frame();

        public Builder setBitmap(Bitmap image) {
            frame.bitmap = image;
            return this;
        }

        public Frame build() {
            return frame;
        }
    }
}
