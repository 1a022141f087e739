// Stand-in for androidx.camera.core.ImageProxy (CameraX core, whose dependencies are not served
// here; see also stubs/java/androidx/camera/view/PreviewView.java). Only the member the app calls.
package androidx.camera.core;

import android.media.Image;

/** A camera frame; getImage gives the platform image behind it (null when there is none). */
public interface ImageProxy extends AutoCloseable {

    Image getImage();

    @Override
    void close();
}
