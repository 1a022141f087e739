/*
 * Lets the rider draw a signature and stores it as a PNG for the order. SignatureView collects
 * every touch into one Path and keeps a flag that turns false once any segment is drawn; Clear
 * resets both. Save asks the view for a white bitmap of that path at the view's current size and
 * writes it to disk. Only after the file is written does it set the static captured flags and
 * image views of OrderDeliveryManager and RenderPaytmSpecificFragment and finish. The extras other
 * than OrderId are only logged.
 */
package com.pridatro.drarotro.Activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;

import app.common.AppCommon;
import app.delivery.OrderDeliveryManager;
import app.delivery.RenderPaytmSpecificFragment;
import app.log.FileLogger;

/**
 * The customer's signature pad (OrderDeliveryManager.launchSignatureCapture, extras "OrderId",
 * "RequestCode" and "ProcessAllTote"). Save writes the drawing as "&lt;OrderId&gt;-signature.png"
 * in the signature folder under the external data directory, where the signature uploads read it
 * (RenderPaytmSpecificFragment.uploadSignature, CnListController.uploadSignaturePending), shows it
 * in the signature image of the open form, marks the signature captured and closes; Clear wipes
 * the pad. Nothing is saved while the pad is empty.
 */
public class CaptureSignature extends AppCompatActivity {

    private static final String TAG = "CaptureSignature";

    /**
     * Built in onCreate and used by both buttons, so Clear and Save act on the same pad.
     */
    private SignatureView signatureView;
    /**
     * Names the saved file; a missing extra gives the name "null-signature.png", because string
     * concatenation turns null into "null".
     */
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderId = getIntent().getStringExtra("OrderId");
        // RequestCode and ProcessAllTote are read here only for the log; nothing else on this
        // screen uses them.
        FileLogger.logToFileOnly(TAG, "Signature for " + orderId + " , request code : "
                + getIntent().getStringExtra("RequestCode") + " , all totes : " + getIntent().getStringExtra("ProcessAllTote"));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        signatureView = new SignatureView(this);
        // Height 0 with weight 1 makes the pad take all the height left over after the
        // wrap-content button row.
        root.addView(signatureView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button clearButton = new Button(this);
        clearButton.setText("Clear");
        clearButton.setOnClickListener(v -> signatureView.clear());
        Button saveButton = new Button(this);
        saveButton.setText("Save");
        saveButton.setOnClickListener(v -> saveSignature());
        buttons.addView(clearButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(saveButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    private void saveSignature() {
        // The test reads the view's flag, not the pixels, so a single tap counts as a signature
        // (see onTouchEvent).
        if (signatureView.isEmpty()) {
            Toast.makeText(this, "Please take signature.", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            Bitmap signature = signatureView.getBitmap();
            // The folder is created on first use; later saves for the same order overwrite the
            // file of the same name.
            File dir = new File(AppCommon.getExternalDataDir(), AppCommon.signatureDebugDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, orderId + "-signature.png");
            // The stream is closed here, before any flag is set, so the file is complete by the
            // time the form sees the signature as captured.
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality argument of 100 has no effect.
                signature.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            FileLogger.logToFileOnly(TAG, "Signature saved : " + file.getAbsolutePath());
            // Both flags are set only on this success path; if writing throws, neither is set and
            // the screen stays open for another try.
            OrderDeliveryManager.signatureCaptured = true;
            RenderPaytmSpecificFragment.isSignatureCaptured = true;
            // Either form may have no image view at the time, so each is updated only when
            // present.
            if (OrderDeliveryManager.signatureImage != null) {
                OrderDeliveryManager.signatureImage.setImageBitmap(signature);
            }
            if (RenderPaytmSpecificFragment.signatureImage != null) {
                RenderPaytmSpecificFragment.signatureImage.setImageBitmap(signature);
            }
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(TAG, "Signature save exception : " + e);
        }
    }

    /** A white pad the finger draws black strokes on. */
    static class SignatureView extends View {

        /**
         * The same paint draws on screen and in getBitmap, so the saved image matches what the
         * rider saw.
         */
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Holds every stroke since the last clear; each ACTION_DOWN starts a new subpath inside
         * it.
         */
        private final Path path = new Path();
        /**
         * Stays true until the first MOVE or UP adds a segment; clear() sets it back.
         */
        private boolean empty = true;

        SignatureView(Context context) {
            super(context);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(6f);
            // This background colours only the on-screen view; getBitmap paints its own white.
            setBackgroundColor(Color.WHITE);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Returning true on DOWN is what makes the view receive the following MOVE and UP
            // events. A tap at (10,10) gives moveTo(10,10) and then lineTo(10,10): a zero-length
            // segment that still clears the empty flag.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    path.moveTo(event.getX(), event.getY());
                    return true;
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_UP:
                    path.lineTo(event.getX(), event.getY());
                    empty = false;
                    invalidate();
                    return true;
                default:
                    // Other actions, such as ACTION_CANCEL, are not consumed and leave the path as
                    // it is.
                    return false;
            }
        }

        boolean isEmpty() {
            return empty;
        }

        void clear() {
            // reset() drops every subpath, so the next touch starts on a blank pad.
            path.reset();
            empty = true;
            invalidate();
        }

        Bitmap getBitmap() {
            // createBitmap rejects a zero size, so a view that has not been laid out yet gives a
            // 1x1 bitmap. A new ARGB_8888 bitmap starts transparent, which is why white is painted
            // under the ink.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            canvas.drawPath(path, paint);
            return bitmap;
        }
    }
}
