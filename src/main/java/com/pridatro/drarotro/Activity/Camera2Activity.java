/*
 * Shows a live camera preview on a TextureView, takes one JPEG still when the capture button is
 * pressed, writes it to a folder chosen by the intent's request code, reports the saved name and
 * then finishes. onResume or the surface-texture listener calls openCamera, which picks a preview
 * size and opens the device; stateCallback.onOpened stores the device and builds the preview
 * session, and that session's onConfigured starts the repeating preview request. takePicture opens
 * a second session with a JPEG ImageReader, whose listener hands the image to ImageSaveTask; after
 * the still completes, captureListener rebuilds the preview. ImageSaveTask writes the bytes off
 * the main thread, then in onPostExecute notifies EventBus, the shared listener or
 * CnListController, hides the progress dialog and finishes. The camera fields are shared across
 * these callbacks and cleared by closeCamera in onPause and onDestroy.
 */
package com.pridatro.drarotro.Activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.DisplayMetrics;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.pridatro.drarotro.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import callbacks.ResignationListener;
import app.common.AppCommon;
import app.common.DebugLog;
import app.log.FileLogger;
import app.order.CnListController;
import preference.PreferenceHelper;
import errors.ViewUtils;

public class Camera2Activity extends BaseActivity {
    private static final String TAG = "Camera2Activity";
    /**
     * Replaced in onCreate by the "RequestCode" extra and compared as text with AppCommon codes,
     * both to choose the save folder and to choose how a saved image is reported.
     */
    String requestCode = "";
    /**
     * File name joined to the chosen folder, and the value passed on in every success
     * notification.
     */
    String billImageName = "";
    /**
     * Forwarded, together with isFrom, to cnImageInterface for codes 214 and 216.
     */
    public String cnNumber = "";
    public String isFrom = "";
    /**
     * Read from preferences with a default of "NO" and passed to
     * CnListController.showCapturedImage for code 213.
     */
    String isFromReschedule = "";
    /**
     * Set by openCamera and read by createCameraPreviewSession to size the texture buffer, so the
     * camera must be opened before any preview session is built.
     */
    private Size previewSize;
    /**
     * Created lazily by takePicture with room for a single image and reused by later captures
     * until closeCamera closes it and sets it to null.
     */
    ImageReader jpegImageReader = null;
    /**
     * Keyed by the display rotation index from getRotation and holding the JPEG_ORIENTATION value
     * in degrees.
     */
    private static final SparseIntArray ORIENTATION_MAP = new SparseIntArray(4);
    /**
     * Index into CameraManager.getCameraIdList; being static, it is shared by every instance, and
     * 0 selects the first listed camera.
     */
    private static int cameraIndex = 0;
    private static int defaultCameraIndex = 1;
    protected CameraDevice cameraDevice;
    protected CameraCaptureSession captureSession;
    protected CaptureRequest.Builder previewRequestBuilder;
    protected CameraCharacteristics cameraCharacteristics;
    private ImageReader imageReader;
    /**
     * stopBackgroundThread sets both of these to null, and the preview request, reader listener
     * and capture session are given whatever handler is current.
     */
    private Handler backgroundHandler;
    private HandlerThread backgroundThread;
    /**
     * Created on the first showProgressDialog call and reused after that.
     */
    private Dialog progressDialog;
    private SharedPreferences prefs;
    private TextureView textureView;
    Button captureButton;

    /**
     * Copied from CnListController.sharedListener in onCreate and called from onPostExecute for
     * codes 214 and 216; when it is null, only a log line is written.
     */
    public ResignationListener cnImageInterface;

    static {
        // Rotation 0 maps to 90 degrees, 1 to 0, 2 to 270 and 3 to 180; for example, a display at
        // rotation 1 gives JPEG orientation 0.
        ORIENTATION_MAP.append(0, 90);
        ORIENTATION_MAP.append(1, 0);
        ORIENTATION_MAP.append(2, 270);
        ORIENTATION_MAP.append(3, 180);
    }

    /**
     * Builds the signature debug folder under the app's external data directory, creating missing
     * parents with mkdirs. The mkdirs result is not checked, so the path is returned either way;
     * ImageSaveTask uses it only for code 213.
     */
    private String getExternalStoragePath() {
        File file = new File(AppCommon.getExternalDataDir(),
                AppCommon.signatureDebugDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        DebugLog.log(TAG, "GetExternalStoragePathPOD() Called.", 2);
        return file.getAbsolutePath();
    }

    /**
     * Closes the session, then the device, then both readers, setting each field to null so later
     * callbacks and takePicture see a closed camera and a fresh JPEG reader is made. A second call
     * does nothing because every field is null-checked, and any exception is printed and
     * swallowed.
     */
    private void closeCamera() {
        try {
            if (null != captureSession) {
                captureSession.close();
                captureSession = null;
            }
            if (null != cameraDevice) {
                cameraDevice.close();
                cameraDevice = null;
            }
            if (null != imageReader) {
                imageReader.close();
                imageReader = null;
            }
            if (null != jpegImageReader) {
                jpegImageReader.close();
                jpegImageReader = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the camera id at cameraIndex, picks previewSize from its SurfaceTexture output sizes
     * and only then checks the CAMERA permission. If the permission is missing, it asks for CAMERA
     * and WRITE_EXTERNAL_STORAGE with request code 200 and returns without opening;
     * onRequestPermissionsResult handles the answer.
     */
    private void openCamera() {
        CameraManager camman = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        FileLogger.logToFileOnly(TAG, "is camera open");
        try {
            // An empty id list shows a toast and returns, so no device is opened and no preview
            // appears.
            if (camman.getCameraIdList().length == 0) {
                Toast.makeText(this, "No Camera Detected", Toast.LENGTH_LONG).show();
                return;
            }
            String cameraId = camman.getCameraIdList()[cameraIndex];
            cameraCharacteristics = camman.getCameraCharacteristics(cameraId);
            StreamConfigurationMap map = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            previewSize = chooseOptimalSize(map.getOutputSizes(SurfaceTexture.class));

            if(ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
            {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
                return;
            }
            // Opening is asynchronous: the outcome reaches stateCallback, and the null handler
            // makes its callbacks run on the looper of the calling thread.
            camman.openCamera(cameraId, stateCallback, null);



        } catch (Exception e) {
            e.printStackTrace();
        }
        FileLogger.logToFileOnly(TAG, "openCamera X");
    }

    /**
     * Finds the largest-area camera size that fits the display, comparing areas with
     * SizeAreaComparator. For example, a 1080x2340 display gives longSide 2340 and shortSide 1080.
     * Then 2560x1440 is rejected because 2560 > 2340, and 1920x1080 is accepted. Any exception
     * while reading the display moves to the catch path.
     */
    protected Size chooseOptimalSize(Size[] choices) {
        Size chosenSize = null;
        try {

            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            // The preview size is the largest size the camera reports that fits inside the
            // display, with the display's long side matched to the camera width.
            Size size = new Size(displaymetrics.widthPixels, displaymetrics.heightPixels);
            FileLogger.logToFileOnly(TAG, "Width/Height" + ": " + displaymetrics.widthPixels + "/" + displaymetrics.heightPixels);
            int longSide = Math.max(size.getWidth(), size.getHeight());
            int shortSide = Math.min(size.getWidth(), size.getHeight());
            for (Size option : choices) {
                if (option.getWidth() <= longSide && option.getHeight() <= shortSide
                        && (chosenSize == null || new SizeAreaComparator().compare(option, chosenSize) > 0)) {
                    chosenSize = option;
                }
            }
            // When no option fits, the last reported size is used whatever its dimensions.
            if (chosenSize == null) {
                chosenSize = choices[choices.length - 1];
            }
        } catch (Exception e) {
            e.printStackTrace();

            // Fall back to the largest 4:3 size no wider than 1080, else the last reported size
            List<Size> sizes = new ArrayList<>();
            for (Size option : choices) {
                // The check uses integer arithmetic: 1024x768 gives 768*4/3 = 1024 and passes,
                // while 1280x720 gives 960, which differs from 1280, and fails.
                if ((option.getWidth() == option.getHeight() * 4 / 3) && option.getWidth() <= 1080) {
                    sizes.add(option);
                }
            }
            if (sizes.size() > 0) {
                chosenSize = Collections.max(sizes, new SizeAreaComparator());
                return chosenSize;
            }
            chosenSize = choices[choices.length - 1];
            FileLogger.logToFileOnly(TAG, "Exception Width/height = " + choices[choices.length - 1].getWidth() + "/" + choices[choices.length - 1].getHeight());
        }
        return chosenSize;
    }

    /**
     * Returns the sign of the area difference, with the products computed as long so width*height
     * cannot overflow int. For example, 1920x1080 against 1280x720 gives 2073600 - 921600 > 0, so
     * the result is 1.
     */
    public class SizeAreaComparator implements Comparator<Size> {
        @Override
        public int compare(Size lhs, Size rhs) {
            return Long.signum((long) lhs.getWidth() * lhs.getHeight() - (long) rhs.getWidth() * rhs.getHeight());
        }
    }

    /**
     * Sizes the texture buffer to previewSize, builds a TEMPLATE_PREVIEW request aimed only at the
     * preview surface and opens a session with that single surface. It runs when the device opens
     * and again after each still capture, so the new session replaces the capture session. A null
     * texture, size or device throws, and the exception is caught and logged.
     */
    protected void createCameraPreviewSession() {
        try {
            SurfaceTexture surfaceTexture = textureView.getSurfaceTexture();
            surfaceTexture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
            Surface previewSurface = new Surface(surfaceTexture);

            previewRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            previewRequestBuilder.addTarget(previewSurface);

            cameraDevice.createCaptureSession(Arrays.asList(previewSurface), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession session) {
                    // The device may have been closed by onPause or onDisconnected before
                    // configuration finished; returning here keeps a session from being stored for
                    // a closed device.
                    if (cameraDevice == null) {
                        return;
                    }
                    captureSession = session;
                    updatePreview();
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession session) {
                    // Only a toast is shown, so the preview does not start and captureSession
                    // keeps its earlier value.
                    Toast.makeText(Camera2Activity.this, "Configuration change", Toast.LENGTH_SHORT).show();
                }
            }, null);
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(TAG, "onConfigured exception " + e.toString());
        }


    }

    /**
     * Posts the work to the UI thread so camera and background callbacks can call it. The from
     * value appears only in logs, to identify the caller. A hide request while the dialog is not
     * showing does nothing beyond creating the dialog if needed.
     */
    public void showProgressDialog(final boolean show, final int from) {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String message = AppCommon.loadingMessage;

                    DebugLog.log(TAG, "ShowProgressDialogue " + show + " from " + from, 2);
                    if (progressDialog == null) {
                        progressDialog = AppCommon.getInstance().createProgressDialog(Camera2Activity.this);
                        DebugLog.log(TAG, "progressDialog null", 2);
                    }
                    if (show) {
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                        DebugLog.log(TAG, "progressDialog aShow true", 2);
                    } else if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        FileLogger.logToFileOnly(TAG, "showProgressDialogue: is dismissed " + from);
                        DebugLog.log(TAG, "progressDialog aShow false dismiss", 2);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    protected void startBackgroundThread() {
        try {
            DebugLog.log(TAG, "startBackgroundThread mBackgroundThread is null ?? " + (backgroundThread == null), 1);
            DebugLog.log(TAG, "startBackgroundThread mBackgroundHandler is null ?? " + (backgroundHandler == null), 1);

            if (backgroundThread != null) {
                backgroundThread = new HandlerThread("Camera Background");
                backgroundThread.start();
            }

            if (backgroundHandler != null && backgroundThread != null)
                backgroundHandler = new Handler(backgroundThread.getLooper());
        } catch (Exception e) {
            FileLogger.logToFileOnly(TAG, "startBackgroundThread Exception: " + e);
        }
    }

    /**
     * quitSafely lets messages already queued run before the looper stops, and join waits for the
     * thread to end before both fields are cleared. onPause calls this after closeCamera. With no
     * thread, the join is skipped and the fields are still cleared.
     */
    protected void stopBackgroundThread() {
        if (backgroundThread != null) {
            backgroundThread.quitSafely();
        }
        try {
            if (backgroundThread != null) {
                backgroundThread.join();
            }
            backgroundThread = null;
            backgroundHandler = null;
        } catch (Exception e) {
            FileLogger.logToFileOnly(TAG, "stopBackgroundThread: " + e);
        }
    }

    /**
     * Rebuilds the preview once the still capture completes. It runs on the handler given to
     * session.capture, and the new session closes the capture session.
     */
    final CameraCaptureSession.CaptureCallback captureListener = new CameraCaptureSession.CaptureCallback() {
        @Override
        public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
            super.onCaptureCompleted(session, request, result);
            try {
                FileLogger.logToFileOnly(TAG, "captureListener :: onCaptureCompleted");
                createCameraPreviewSession();

            } catch (Exception e) {
                e.printStackTrace();
                FileLogger.logToFileOnly(TAG, "captureListener :: onCaptureCompleted Exception: " + e);
            }

        }
    };

    //control camera open and close
    private final CameraDevice.StateCallback stateCallback = new CameraDevice.StateCallback() {
        // The device is stored before the preview is built, because createCameraPreviewSession
        // reads the cameraDevice field rather than the parameter.
        @Override
        public void onOpened(CameraDevice device) {
            try {

                FileLogger.logToFileOnly(TAG, "stateCallback :: onOpened");
                cameraDevice = device;
                createCameraPreviewSession();

            } catch (Exception e) {
                e.printStackTrace();
                FileLogger.logToFileOnly(TAG, "stateCallback :: onOpened Exception: " + e);

                showProgressDialog(false, 2);
            }

        }

        @Override
        public void onDisconnected(CameraDevice device) {
            // This closes the device passed in, and clears the stored field so takePicture
            // returns early.
            device.close();
            cameraDevice = null;
        }

        // Closes the device and clears the field in the same way as a disconnect, logging the
        // error code i. The dialog is dismissed only when closing itself throws.
        @Override
        public void onError(CameraDevice device, int i) {
            try {
                device.close();
                cameraDevice = null;
                FileLogger.logToFileOnly(TAG, "stateCallback :: onError: " + i);
            } catch (Exception e) {
                e.printStackTrace();
                FileLogger.logToFileOnly(TAG, "stateCallback :: onError Exception: " + e);
                showProgressDialog(false, 6);
            }
        }
    };


    /**
     * Sets auto control mode and starts the repeating preview request, with no per-frame callback,
     * on backgroundHandler. It is called from onConfigured right after captureSession is assigned.
     */
    protected void updatePreview() {
        if (cameraDevice == null) {
            FileLogger.logToFileOnly(TAG, "updatePreview error, return");
        }
        previewRequestBuilder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);
        try {
            captureSession.setRepeatingRequest(previewRequestBuilder.build(), null, backgroundHandler);
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(TAG, "updatePreview error " + e.toString());
        }

    }

    /**
     * Shows the progress dialog, reads JPEG sizes from the camera's characteristics, prepares the
     * JPEG reader and opens a new session with the JPEG surface and a fresh preview surface. The
     * still request targets only the JPEG surface, and replacing the preview session stops the
     * repeating preview until captureListener rebuilds it.
     */
    protected void takePicture() {
        try {
            if (null == cameraDevice) {
                FileLogger.logToFileOnly(TAG, "cameraDevice is null");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        CameraManager manager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        // Capture a JPEG at the first reported output size
        try {

            showProgressDialog(true, 1);

            FileLogger.logToFileOnly(TAG, "Camera Id " + cameraDevice.getId());
            cameraCharacteristics = manager.getCameraCharacteristics(cameraDevice.getId());
            Size[] jpegSizes = null;
            if (cameraCharacteristics != null) {
                jpegSizes = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                        .getOutputSizes(ImageFormat.JPEG);
            }
            // Defaults of 600x480 apply when the characteristics report no JPEG sizes.
            int width = 600;
            int height = 480;
            if (jpegSizes != null && 0 < jpegSizes.length) {
                width = jpegSizes[0].getWidth();
                height = jpegSizes[0].getHeight();
            }
            // The reader is made only once per opened camera, so later captures keep the size
            // chosen first. Because it holds one image, the saved image must be closed before
            // another can arrive.
            if (null == jpegImageReader) {
                jpegImageReader = ImageReader.newInstance(width, height, ImageFormat.JPEG, 1);
            }
            List<Surface> outputSurfaces = new ArrayList<>(2);
            outputSurfaces.add(jpegImageReader.getSurface());
            outputSurfaces.add(new Surface(this.textureView.getSurfaceTexture()));
            final CaptureRequest.Builder captureBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            captureBuilder.addTarget(jpegImageReader.getSurface());
            captureBuilder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);

            int rotation = getWindowManager().getDefaultDisplay().getRotation();
            FileLogger.logToFileOnly(TAG, "Device rotation of device - " + rotation);
            // A rotation with no entry in the map would read as the SparseIntArray default of 0.
            captureBuilder.set(CaptureRequest.JPEG_ORIENTATION, ORIENTATION_MAP.get(rotation));

            // Runs on the handler given below and passes the reader to an AsyncTask, whose
            // doInBackground writes the file and whose onPostExecute runs on the main thread.
            ImageReader.OnImageAvailableListener readerListener = new ImageReader.OnImageAvailableListener() {
                @Override
                public void onImageAvailable(ImageReader imageReader) {


                    FileLogger.logToFileOnly(TAG, "onImageAvailable called ");
                    DebugLog.log(TAG, "onImageAvailable is null " + (imageReader == null), 1);


                    try {
                            new ImageSaveTask(imageReader).execute();

                    } catch (Exception e) {
                        e.printStackTrace();
                        FileLogger.logToFileOnly(TAG, "onImageAvailable exception : " + e.toString());

                    }
                }
            };

            jpegImageReader.setOnImageAvailableListener(readerListener, backgroundHandler);
            cameraDevice.createCaptureSession(outputSurfaces, new CameraCaptureSession.StateCallback() {

                @Override
                public void onConfigured(CameraCaptureSession session) {
                    try {
                        // Passing captureListener is what restores the preview after the still is
                        // taken.
                        session.capture(captureBuilder.build(), captureListener, backgroundHandler);

                    } catch (Exception e) {
                        e.printStackTrace();
                        showProgressDialog(false, 2);
                        DebugLog.log(TAG, "createCaptureSession is exception " + e, 1);
                    }
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession session) {
                    DebugLog.log(TAG, "onConfigureFailed = " + session, 1);
                }

            }, backgroundHandler);
        } catch (Exception e) {
            // Any failure while setting up the capture hides the dialog so the screen is not left
            // blocked.
            showProgressDialog(false, 3);
            e.printStackTrace();
        }
    }

    /**
     * Opens the camera as soon as the texture surface exists. Returning false from
     * onSurfaceTextureDestroyed tells the TextureView not to release the SurfaceTexture itself.
     */
    TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
            try {
                openCamera();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            return false;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

        }
    };

    /**
     * Binds the views, reads the shared listener, the reschedule preference and the intent extras.
     * It also wires the capture button, which calls takePicture only when the button's alpha is
     * exactly 1 and otherwise shows an orientation toast.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_camera2);
            textureView = (TextureView) findViewById(R.id.texture);
            captureButton = (Button) findViewById(R.id.tv_take_image);

            // Setting the listener here lets the first surface availability call openCamera.
            textureView.setSurfaceTextureListener(this.surfaceTextureListener);
            try {
                cnImageInterface = CnListController.sharedListener;
            } catch (Exception e) {
                e.printStackTrace();
            }
            prefs = PreferenceHelper.getPreferences(this);
            isFromReschedule = prefs.getString("isFromReschedule", "NO");

            if (getIntent() != null) {
                requestCode = getIntent().getStringExtra("RequestCode");
                billImageName = getIntent().getStringExtra("BillImageName");
                cnNumber = getIntent().getStringExtra("CNNO");
                isFrom = getIntent().getStringExtra("isFrom");
            }
            captureButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(captureButton.getAlpha() == 1)
                    {
                        ViewUtils.handleClick(view);
                        takePicture();
                    }
                    else
                    {
                        Toast.makeText(Camera2Activity.this, "Set proper orientation", Toast.LENGTH_LONG).show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the camera and hides the dialog after the base call; running closeCamera again after
     * onPause does nothing because the fields are already null.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            closeCamera();
            showProgressDialog(false, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
        DebugLog.log(TAG, "onDestroy called ", 1);
        try {
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The camera is closed before the background thread stops, so no camera work is still aimed at
     * a handler whose looper has quit.
     */
    @Override
    protected void onPause() {
        try {
            FileLogger.logToFileOnly(TAG, "onPause");
            closeCamera();
            stopBackgroundThread();
            super.onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only request code 200 is handled, and only the first result, which belongs to CAMERA, is
     * checked; a denial shows a toast and finishes. An empty result array makes the index throw,
     * the catch swallows it and the activity stays open.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try{
            if (requestCode == 200) {
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    Toast.makeText(this, "Sorry!!!, you can't use this app without granting permission", Toast.LENGTH_LONG).show();
                    finish();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * On return from a pause, an available texture opens the camera at once; otherwise the
     * listener opens it when the surface arrives.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            FileLogger.logToFileOnly(TAG, "onResume");
            startBackgroundThread();

            if (textureView.isAvailable()) {
                openCamera();
            } else {
                textureView.setSurfaceTextureListener(surfaceTextureListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Hides the dialog so it is not left attached to a stopped activity.
     */
    @Override
    protected void onStop() {
        super.onStop();
        try {
            showProgressDialog(false, 90);
            DebugLog.log(TAG, "onStop called ", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Holds the reader and picks the target file when it is constructed: code 215 uses the
     * odometer directory, 214 and 216 the CN images directory, and 213 the signature debug folder.
     * Any other code leaves filePath null, so new File in saveImage throws, the generic catch logs
     * it and saved stays false.
     */
    class ImageSaveTask extends AsyncTask<Void, Void, Void> {
        ImageReader imageReader;
        String filePath;
        boolean saved;
        String errorMessage;

        public ImageSaveTask(ImageReader imageReader) {
            this.imageReader = imageReader;
            errorMessage = "";
            FileLogger.logToFileOnly(TAG, "saveBitmapAsync requestCode " + requestCode);


            if (requestCode.equalsIgnoreCase(AppCommon.code215 + "")) {
                filePath = AppCommon.getOdometerDir() + File.separator + billImageName;
            } else if (requestCode.equalsIgnoreCase(AppCommon.code214 + "") || requestCode.equalsIgnoreCase(AppCommon.code216 + "")) {
                filePath = AppCommon.getCnImagesDir() + File.separator + billImageName;
            } else if (requestCode.equalsIgnoreCase(AppCommon.code213 + "")) {
                filePath = getExternalStoragePath() + File.separator + billImageName;
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        /**
         * The file write runs here, off the main thread; the IOException from closing the stream
         * is printed and the task still completes.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            try {

                saveImage(imageReader);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Runs on the main thread. When saved is true, it reports according to the request code,
         * and it always hides the dialog and finishes, so a failed save closes the screen without
         * any notification.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            FileLogger.logToFileOnly(TAG, "onPostExecute passed " + saved + " requestCode = " + requestCode);
            if (saved) {

                if (requestCode.equals(AppCommon.code215 + "")) {

                    // The event type is stored under "API", with the saved file name under a key
                    // of the same name.
                    Bundle d = new Bundle();
                    d.putString("API", "VEHICLE_DIALOG_IMAGE");
                    d.putString("VEHICLE_DIALOG_IMAGE", billImageName);
                    EventBus.getDefault().post(d);

                } else if (requestCode.equalsIgnoreCase(AppCommon.code214 + "")) {
                    if (cnImageInterface != null)
                        cnImageInterface.onFailure3(billImageName, cnNumber, isFrom);
                    else
                        FileLogger.logToFileOnly(TAG, "onPostExecute cnImageInterface is null ");

                } else if (requestCode.equalsIgnoreCase(AppCommon.code213 + "")) {
                    CnListController.showCapturedImage(isFromReschedule, billImageName);

                } else if (requestCode.equalsIgnoreCase(AppCommon.code216 + "")) {
                    if (cnImageInterface != null)
                        cnImageInterface.onSuccess(billImageName, cnNumber, isFrom);
                    else
                        FileLogger.logToFileOnly(TAG, "onPostExecute cnImageInterface is null");
                }
            }

            showProgressDialog(false, 5);
            finish();
        }
        /**
         * acquireLatestImage returns the newest image and drops older ones, and for JPEG the first
         * plane holds the encoded bytes, which are written as they are. The finally block closes
         * the image so the one-image reader can take another, then closes the stream.
         */
        void saveImage(ImageReader imageReader) throws IOException {

            Image image = null;
            OutputStream output = null;
            try {
                File file = new File(this.filePath);
                // A null result here makes getPlanes throw, and the generic catch below handles
                // it.
                image = imageReader.acquireLatestImage();
                ByteBuffer buffer = image.getPlanes()[0].getBuffer();
                byte[] bytes = new byte[buffer.capacity()];
                buffer.get(bytes);
                output = new FileOutputStream(file);
                output.write(bytes);
                saved = true;
                FileLogger.logToFileOnly(TAG, "saveImage " + saved);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                saved = false;
                errorMessage = "Error :" + e.toString();
                FileLogger.logToFileOnly(TAG, "Exception 3 - " + errorMessage);
            } catch (IOException e) {
                e.printStackTrace();
                saved = false;
                errorMessage = "Error :" + e.toString();
                FileLogger.logToFileOnly(TAG, "Exception 2 - " + errorMessage);
            } catch (Exception e) {
                e.printStackTrace();
                errorMessage = "Error :" + e.toString();
                FileLogger.logToFileOnly(TAG, "Exception 1 - " + errorMessage);
            } finally {
                if (null != image) {
                    image.close();
                }
                if (null != output) {
                    output.close();
                }
            }
        }
    }

}
