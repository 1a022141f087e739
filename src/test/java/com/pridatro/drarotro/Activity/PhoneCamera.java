// Stand-in for the phone's camera (a device, driven through android.hardware.camera2), which Robolectric lacks.
package com.pridatro.drarotro.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.media.Image;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.util.List;

import javax.imageio.ImageIO;

import com.pridatro.drarotro.R;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraDeviceImpl;
import org.robolectric.shadows.ShadowCameraManager;
import org.robolectric.shadows.ShadowImageReader;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

/**
 * The phone's back camera: Robolectric lists no camera, its capture session takes no picture and its
 * image reader has no pixels. With these shadows (@Config(shadows = {PhoneCamera.Device.class,
 * PhoneCamera.Sensor.class, PhoneCamera.Frame.class})) and {@link #install} the phone has one camera
 * whose still capture fills the request's image reader with a plain black JPEG of the reader's size.
 * A null handler means the calling thread's looper, as Android's camera2 takes it.
 */
public final class PhoneCamera {

  private PhoneCamera() {
  }

  /** One back camera, with a 640x480 JPEG and preview size. */
  public static void install(Context context) {
    CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
    Size size = new Size(640, 480);
    // the map takes the camera HAL's formats: a JPEG stream is HAL_PIXEL_FORMAT_BLOB (0x21)
    ((ShadowCameraCharacteristics) Shadow.extract(back)).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
        StreamConfigurationMapBuilder.newBuilder().addOutputSize(0x21, size).addOutputSize(size).build());
    CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    ((ShadowCameraManager) Shadow.extract(manager)).addCamera("0", back);
  }

  /** The display gives a preview its surface once the window is laid out (a TextureView needs a GPU). */
  public static void showPreview(TextureView preview) {
    preview.setSurfaceTexture(new SurfaceTexture(false));
  }

  /** Opens the in-app camera screen the app started, takes a picture with its button and waits until it closes. */
  public static void takePicture(Intent cameraScreen) throws InterruptedException {
    ActivityController<Camera2Activity> opened = Robolectric.buildActivity(Camera2Activity.class, cameraScreen).create();
    showPreview((TextureView) opened.get().findViewById(R.id.texture));
    Camera2Activity camera = opened.start().resume().visible().get();
    ShadowLooper.idleMainLooper();
    camera.findViewById(R.id.tv_take_image).performClick();
    for (int i = 0; i < 100 && !camera.isFinishing(); i++) {
      ShadowLooper.idleMainLooper();
      Thread.sleep(50);
    }
  }

  private static Handler orCurrent(Handler handler) {
    return handler != null ? handler : new Handler(Looper.myLooper());
  }

  @Implements(className = "android.hardware.camera2.impl.CameraDeviceImpl", isInAndroidSdk = false)
  public static class Device extends ShadowCameraDeviceImpl {
    @Implementation
    @Override
    protected void createCaptureSession(List<Surface> outputs, CameraCaptureSession.StateCallback callback, Handler handler)
        throws android.hardware.camera2.CameraAccessException {
      super.createCaptureSession(outputs, callback, orCurrent(handler));
    }
  }

  /** A still capture: each target surface (an image reader's) gets one frame, then the capture completes. */
  @Implements(className = "android.hardware.camera2.impl.CameraCaptureSessionImpl", isInAndroidSdk = false)
  public static class Sensor extends ShadowCameraCaptureSessionImpl {
    @RealObject private CameraCaptureSession session;

    @Implementation
    @Override
    protected int capture(CaptureRequest request, CameraCaptureSession.CaptureCallback callback, Handler handler) {
      orCurrent(handler).post(() -> {
        for (Surface target : request.getTargets()) {
          Canvas frame = target.lockCanvas(null);
          target.unlockCanvasAndPost(frame);
        }
        if (callback != null) callback.onCaptureCompleted(session, request, null);
      });
      return 1;
    }
  }

  /** The frame an image reader hands out: one plane holding the JPEG. */
  @Implements(className = "android.media.ImageReader$SurfaceImage", isInAndroidSdk = false)
  public static class Frame extends ShadowImageReader.ShadowSurfaceImage {
    @Implementation
    protected Image.Plane[] getPlanes() {
      ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
      try {
        ImageIO.write(new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
      } catch (IOException e) {
        throw new UncheckedIOException(e);
      }
      ByteBuffer bytes = ByteBuffer.wrap(jpeg.toByteArray());
      return new Image.Plane[] {new Image.Plane() {
        @Override
        public int getRowStride() {
          return 0;
        }

        @Override
        public int getPixelStride() {
          return 0;
        }

        @Override
        public ByteBuffer getBuffer() {
          return bytes;
        }
      }};
    }
  }
}
