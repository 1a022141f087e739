package com.pridatro.drarotro.FaceDetectionModule;

/**
 * The face tracker's shared camera choice: CameraSourcePreview sets cameraFacing (the front
 * facing, 1, when the device has a front camera) and hands it to the GraphicOverlay with the preview size.
 */
public class FaceTrackerActivity {
    public static int cameraFacing;
}
