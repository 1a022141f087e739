/*
 * Lets the user photograph a scene with the camera app and marks the faces that the Google Play
 * services FaceDetector finds in it. The button requests storage permission (code 20), and a grant
 * calls launchCamera. The camera app writes to imageUri, and onActivityResult (code 10) then runs
 * notifyMediaScanner and detectFaces. detectFaces decodes a downsampled copy, draws boxes and
 * landmark dots on it and fills resultsText. The URI, the result bitmap and the text are saved in
 * onSaveInstanceState and restored in onCreate; the detector is built in onCreate and released in
 * onDestroy.
 */
package com.pridatro.drarotro.FaceDetectionModule;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import app.common.AppCommon;

import com.pridatro.drarotro.R;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.face.Landmark;
import com.google.android.gms.vision.face.FaceDetector;

import com.google.android.gms.vision.Frame;

public class MainActivityFaceDetection extends AppCompatActivity {
    /**
     * Mutable copy of the photo that detectFaces draws on; onSaveInstanceState writes it to the
     * cache and onCreate decodes it back.
     */
    Bitmap resultBitmap;
    private ImageView resultImage;
    private TextView resultsText;

    private FaceDetector faceDetector;
    /**
     * Content URI of the capture file, set by launchCamera and read by notifyMediaScanner and
     * detectFaces. It is saved with the instance state so onActivityResult can still find the
     * photo after the activity is recreated.
     */
    private Uri imageUri;

    /**
     * Decodes in two passes: the first reads only the image size, and the second decodes the
     * pixels at a reduced sample size. Each pass opens its own stream because the first stream has
     * already been read through. Throws FileNotFoundException if the URI cannot be opened.
     */
    private Bitmap decodeSampledBitmap(Context ctx, Uri imageUri) throws FileNotFoundException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream boundsStream = ctx.getContentResolver().openInputStream(imageUri);
        try {
            BitmapFactory.decodeStream(boundsStream, null, options);
        } finally {
            closeQuietly(boundsStream);
        }
        int photoW = options.outWidth;
        int photoH = options.outHeight;

        // Resize image before loading it with Bitmap Factory
        int scaleFactor = Math.min(photoW / 600, photoH / 600);

        options.inJustDecodeBounds = false;
        options.inSampleSize = scaleFactor;

        InputStream pixelStream = ctx.getContentResolver().openInputStream(imageUri);
        try {
            return BitmapFactory.decodeStream(pixelStream, null, options);
        } finally {
            closeQuietly(pixelStream);
        }
    }

    /**
     * A null stream is ignored and an IOException is only logged, so this can run in finally
     * blocks without throwing.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (IOException e) {
            Log.e("FACE API", e.toString());
        }
    }

    /**
     * Points the scan broadcast at the capture URI; onActivityResult calls this before detection.
     */
    private void notifyMediaScanner() {
        // Notify the MediaScanner that new media (image) has been added to the images collection
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(imageUri);
        this.sendBroadcast(mediaScanIntent);
    }

    /**
     * Shows results only when the detector is operational and the photo decoded to a non-null
     * bitmap.
     */
    private void detectFaces() throws Exception {
        Bitmap bitmap = decodeSampledBitmap(this, imageUri);
        if (faceDetector.isOperational() && bitmap != null) {
            // Canvas needs a mutable bitmap, so the decoded photo is drawn onto a new blank bitmap
            // of the same size and config. Detection and drawing both use this copy.
            resultBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
            final float scale = getResources().getDisplayMetrics().density;

            Paint myRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            myRectPaint.setColor(Color.rgb(255, 61, 61));
            int size = (int) (14 * scale);
            myRectPaint.setTextSize(size);
            myRectPaint.setShadowLayer(1f, 0f, 1f, Color.WHITE);
            myRectPaint.setStyle(Paint.Style.STROKE);
            myRectPaint.setStrokeWidth(3.0f);

            Canvas canvas = new Canvas(resultBitmap);
            canvas.drawBitmap(bitmap, 0, 0, myRectPaint);

            // Built before any rectangle is drawn, so the detector sees only the photo, and its
            // coordinates are pixels of this bitmap. That lets the results be drawn straight onto
            // the same canvas.
            Frame frame = new Frame.Builder().setBitmap(resultBitmap).build();

           SparseArray<Face> faces = faceDetector.detect(frame);

            // Mark out the identified face
            resultsText.setText(null);
            // Each face appends a numbered block of smile and eye-open probabilities by reading
            // the current text back and adding to it. The text was cleared just before, so earlier
            // results do not carry over.
            for (int i = 0; i < faces.size(); i++) {
                Face thisFace = faces.valueAt(i);
                float x1 = thisFace.getPosition().x;
                float y1 = thisFace.getPosition().y;
                float x2 = x1 + thisFace.getWidth();
                float y2 = y1 + thisFace.getHeight();
                // The position is the top-left corner, so the box runs from the position to the
                // position plus width and height.
                canvas.drawRect(x1, y1, x2, y2, myRectPaint);
                resultsText.setText(resultsText.getText() + "Face " + (i + 1) + "\n");

                resultsText.setText(resultsText.getText() + "Smile probability:\n");
                resultsText.setText(resultsText.getText() + String.valueOf(thisFace.getSmilingProbability()) + "\n");
                resultsText.setText(resultsText.getText() + "Left Eye Open Probability: \n");
                resultsText.setText(resultsText.getText() + String.valueOf(thisFace.getLeftEyeOpenProbability()) + "\n");
                resultsText.setText(resultsText.getText() + "Right Eye Open Probability: \n");
                resultsText.setText(resultsText.getText() + String.valueOf(thisFace.getRightEyeOpenProbability()) + "\n");
                resultsText.setText(resultsText.getText() + "---------\n");

                // facial landmarks
                for (Landmark landmark : thisFace.getLandmarks()) {
                    // Each landmark becomes a circle of radius 5 px at its position truncated to
                    // whole pixels, drawn with the same stroke paint.
                    int cx = (int) (landmark.getPosition().x);
                    int cy = (int) (landmark.getPosition().y);
                    canvas.drawCircle(cx, cy, 5, myRectPaint);
                }
            }
            // With no faces the text is replaced by a failure message and the image view keeps
            // whatever it showed before. Only a detection with faces updates the image and appends
            // the face count.
            if (faces.size() == 0) {
                resultsText.setText("Scan Failed: Found nothing to scan");
            } else {
                resultImage.setImageBitmap(resultBitmap);
                resultsText.setText(resultsText.getText() + "No of Faces Detected: \n");
                resultsText.setText(resultsText.getText() + String.valueOf(faces.size()) + "\n");
                resultsText.setText(resultsText.getText() + "---------\n");
            }

        } else {
            resultsText.setText("Could not set up the detector!");
        }
    }

    private void launchCamera() {
        // Create intent to take a picture and return control to the calling application
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // The file name is fixed, so each capture overwrites the last one. The authority must
        // match a FileProvider declared for the app and the file must lie in its configured paths,
        // or getUriForFile throws.
        File file = new File(AppCommon.getExternalDataDir(), "picture.jpg");
        imageUri = FileProvider.getUriForFile(this, "com.pridatro.drarotro.provider", file);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri); // set the image file name

        // Start the image capture intent to take photo
        startActivityForResult(intent, 10);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The camera app writes the photo to the EXTRA_OUTPUT URI, so the returned intent is not
        // read; a cancelled capture does nothing.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            notifyMediaScanner();
            try {
                // Any exception from decoding or detection, including a URI that cannot be opened,
                // ends in a toast and a log line rather than a crash.
                detectFaces();

            } catch (Exception e) {
                Toast.makeText(this, "Failed to load Image", Toast.LENGTH_SHORT)
                        .show();
                Log.e("FACE API", e.toString());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new);

        Button imageButton = (Button) this.findViewById(R.id.button);
        resultsText = (TextView) this.findViewById(R.id.results);
        resultImage = (ImageView) this.findViewById(R.id.scannedResults);

        // Restore from previous instance
        if (savedInstanceState != null) {
            String bitmapPath = savedInstanceState.getString("bitmap");
            if (bitmapPath != null)
                resultBitmap = BitmapFactory.decodeFile(bitmapPath);
            if (savedInstanceState.getString("uri") != null)
                imageUri = Uri.parse(savedInstanceState.getString("uri"));
            resultImage.setImageBitmap(resultBitmap);
            resultsText.setText(savedInstanceState.getString("result"));
        }

        // Set up the face detector
        faceDetector = new FaceDetector.Builder(getApplicationContext())
                .setTrackingEnabled(false)
                .setMode(1)
                .setLandmarkType(1)
                .build();

        // Initialize the GUI button
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The camera does not start here; it starts only in onRequestPermissionsResult
                // once this request, code 20, is granted.
                ActivityCompat.requestPermissions(MainActivityFaceDetection.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 20);

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the detector built in onCreate; it cannot be used after this.
        faceDetector.release();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 20) {
            // Only the first result is checked, matching the single permission requested.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                launchCamera();
            } else {
                Toast.makeText(this, "Permission Denied!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Nothing is saved until a capture has set imageUri, so an activity recreated before any
        // capture restores an empty result.
        if (imageUri != null) {
            if (resultBitmap != null) {
                // Only the path goes into the Bundle, while the pixels go as PNG to the cache
                // file, overwriting any earlier copy; quality 100 has no effect on lossless PNG.
                // If an IOException occurs, no path is stored and onCreate restores no bitmap.
                File bitmapFile = new File(getCacheDir(), "result.png");
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(bitmapFile);
                    resultBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    outState.putString("bitmap", bitmapFile.getPath());
                } catch (IOException e) {
                    Log.e("FACE API", e.toString());
                } finally {
                    closeQuietly(out);
                }
            }
            outState.putString("uri", imageUri.toString());
            outState.putString("result", resultsText.getText().toString());
        }
        super.onSaveInstanceState(outState);
    }
}
