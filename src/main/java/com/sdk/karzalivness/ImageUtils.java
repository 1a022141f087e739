/*
 * Static helpers that turn camera frames into Bitmaps, crop or scale them around a face box,
 * encode them as Base64 text, and keep the best face candidate in a FaceResult. imageToBitmap
 * chooses one of two decoding paths. For YUV_420_888 frames, yuv420ToNv21 packs the planes into an
 * NV21 array and nv21ToBitmap round-trips it through JPEG. Any other format goes to
 * decodeFirstPlane. cropBitmap, scaleBitmap and toBase64 all read their settings from
 * ImageOptions. setInputsIfNeeded compares a new candidate against the stored result by score, by
 * area or by both. The class holds no state, so calls need no set order.
 */
package com.sdk.karzalivness;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.media.Image;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.ImageProxy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.ByteBuffer;
import java.nio.ReadOnlyBufferException;

class ImageUtils {
    /**
     * Intersection area divided by union area. Example: two 10x10 rects offset by 5 horizontally
     * overlap 5x10=50, union 100+100-50=150, result 1/3. Two zero-area rects give 0.0/0.0, which
     * is NaN.
     */
    public static double intersectionOverUnion(Rect rect1, Rect rect2) {
        double area1 = rect1.width() * rect1.height();
        double area2 = rect2.width() * rect2.height();
        double intersection = intersectionArea(rect1, rect2);
        double unionArea = area1 + area2 - intersection;
        return intersection / unionArea;
    }

    /**
     * A null bitmap yields an empty string instead of throwing. Quality 100 is the maximum JPEG
     * quality, and Base64.DEFAULT wraps the output with line breaks.
     */
    public static String toBase64Jpeg(@Nullable Bitmap bitmap) {

        if(bitmap==null)
            return "";

        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteStream);
        byte[] byteArray = byteStream.toByteArray();
        String encoded = Base64.encodeToString(byteArray, Base64.DEFAULT);

        return encoded;
    }

    /**
     * With no options this falls back to JPEG at quality 100. Otherwise isJpegFormat picks JPEG or
     * PNG, and getQuality only has an effect for JPEG because PNG is lossless.
     */
    public static String toBase64(@Nullable Bitmap bitmap ,@Nullable ImageOptions imgOpts) {
        if(bitmap==null)
            return "";

        if(imgOpts==null){
            return toBase64Jpeg(bitmap);
        }
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        bitmap.compress(imgOpts.isJpegFormat()?Bitmap.CompressFormat.JPEG:Bitmap.CompressFormat.PNG, imgOpts.getQuality(), byteStream);
        byte[] byteArray = byteStream.toByteArray();
        String encoded = Base64.encodeToString(byteArray, Base64.DEFAULT);

        return encoded;
    }

    /**
     * Overwrites all four fields of result unconditionally; setInputsIfNeeded calls it only when
     * the candidate wins.
     */
    public static void setInputs(FaceResult result, @Nullable Bitmap bitmap, float score, @Nullable Rect rect, float[] landmarks){
        result.setBitmap(bitmap);
        result.setScore(score);
        result.setRect(rect);
        result.setLandmarks(landmarks);
    }

    /**
     * Copies in 1 KB chunks. Any failure is only printed, so the caller cannot tell whether
     * dstFile is complete. The streams are closed whether or not a read or write throws.
     */
    static void copyAsset(Context context, String assetManagerFileName, File dstFile) {
        try {
            AssetManager assetManager = context.getAssets();
            try (InputStream in = assetManager.open(assetManagerFileName);
                 OutputStream out = new FileOutputStream(dstFile)) {

                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                out.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The candidate replaces the stored face only under the flag combination that applies.
     * Highest-score-only needs a strictly greater score, largest-only needs a strictly greater
     * area, and both flags need both. Ties keep the stored face. With neither flag set, result
     * never changes. Example: stored score 0.8 at 100x100 against a candidate at 0.9 and 80x80
     * with both flags set gives isMaxArea false, so the stored face stays. rect must be non-null
     * once a rect is stored, because its width is read.
     */
    public static void setInputsIfNeeded(FaceResult result, ImageOptions imgOpts , @Nullable Bitmap bitmap, float score, @Nullable Rect rect, float[] landmarks){

        boolean isMaxDetection = score>result.getScore();
        // with no stored face yet, any face counts as the largest
        boolean isMaxArea = true;
        if(result.getRect()!=null) {
            double areaImgResult = result.getRect().width() * result.getRect().height();
            double areaImgPresent = rect.width() * rect.height();
            isMaxArea = areaImgResult<areaImgPresent;
        }

        if(imgOpts.isNeedHighestScore() && !imgOpts.isNeedLargestFace() && isMaxDetection) //if needhighestscore is true and needlargestface is false
            setInputs(result,bitmap,score,rect,landmarks);
        else if(imgOpts.isNeedLargestFace() && !imgOpts.isNeedHighestScore() && isMaxArea) //if needhighestscore is false and needlargestface is true
            setInputs(result,bitmap,score,rect,landmarks);
        else if(imgOpts.isNeedHighestScore() && imgOpts.isNeedLargestFace() && isMaxDetection && isMaxArea) //if needhighestscore is true and needlargestface is true
            setInputs(result,bitmap,score,rect,landmarks);
    }


    /**
     * YUV_420_888 frames go through the NV21/JPEG path. Any other format has its plane 0 bytes
     * handed to BitmapFactory, which only succeeds if they hold a compressed image.
     */
    @SuppressLint({"UnsafeOptInUsageError", "UnsafeExperimentalUsageError"})
    public static Bitmap imageToBitmap(@NonNull ImageProxy image){
        if (image.getImage().getFormat()== ImageFormat.YUV_420_888)
            return yuv420ToNv21(image.getImage());
        else
            return decodeFirstPlane(image.getImage());
    }

    /**
     * Each axis overlap is clamped at 0, so disjoint rects give 0 rather than a product of
     * negatives. Example: x ranges 0..10 and 5..20 overlap by min(10,20)-max(0,5)=5.
     */
    private static int intersectionArea(Rect rect1, Rect rect2) {
        int xOverlap = Math.max(0, Math.min(rect1.right, rect2.right) - Math.max(rect1.left, rect2.left));
        int yOverlap = Math.max(0, Math.min(rect1.bottom, rect2.bottom) - Math.max(rect1.top, rect2.top));
        return xOverlap * yOverlap;
    }

    /**
     * Returns the input unchanged when bitmap or options are null. When shouldCrop is set, faceBox
     * is expanded in place, so the caller's Rect is changed too. Margins are percentages of the
     * box's own width and height.
     */
    public static Bitmap cropBitmap(Bitmap bitmap, ImageOptions imgOpts,Rect faceBox) {

        if(bitmap==null || imgOpts==null)
            return bitmap;

        //face not detected
        if(imgOpts.isFaceNotDetected()){
            if(imgOpts.shouldResize())
                return scaleBitmap(bitmap, imgOpts.getResizeTo());
            return bitmap;
        }else if(imgOpts.shouldCrop()){
            int width = faceBox.width();
            int height = faceBox.height();
            // The division is done in float so that a margin of 15 becomes 0.15 rather than 0.
            // Example: a 100 px wide box with left margin 20 moves left by 20 px.
            float leftPercentage = (float) imgOpts.getMargins().getLeft() / 100;
            float rightPercentage = (float) imgOpts.getMargins().getRight() / 100;
            faceBox.left-=(int) (leftPercentage*width);
            faceBox.right+=(int) (rightPercentage*width);
            float topPercentage = imgOpts.getMargins().getTop() / 100f;
            float bottomPercentage = imgOpts.getMargins().getBottom() / 100f;
            faceBox.bottom+=(int) (bottomPercentage*height);
            faceBox.top-=(int) (topPercentage*height);
            try{
                // If the expanded box reaches outside the bitmap, createBitmap throws. The
                // exception is only printed and the uncropped bitmap is returned.
                bitmap = Bitmap.createBitmap(bitmap, faceBox.left, faceBox.top, faceBox.width(), faceBox.height());
            }catch (Exception e){
                e.printStackTrace();
            }

            return bitmap;
        }
        return bitmap;
    }

    /**
     * The longer side becomes maxDimension and the other side follows the aspect ratio, truncated.
     * Example: 1920x1080 with 640 gives 640x360, and 1080x1920 gives 360x640. Smaller images are
     * scaled up. filter=false uses nearest-neighbour sampling.
     */
    public static Bitmap scaleBitmap(Bitmap rawBitmap, int maxDimension) {
        float aspectRatio = (float) rawBitmap.getWidth() / (float) rawBitmap.getHeight();
        int width;
        int height;
        if (rawBitmap.getWidth() >= rawBitmap.getHeight()) {
            width = maxDimension;
            height = (int) ((float) width / aspectRatio);
        } else {
            height = maxDimension;
            width = (int) ((float) height * aspectRatio);
        }
        return Bitmap.createScaledBitmap(rawBitmap, width, height, false);
    }

    /**
     * Renders the full trace, including causes, into a string.
     */
    public static String stackTraceToString(Throwable throwable) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        throwable.printStackTrace(pw);
        String stackTrace = sw.toString();
        pw.close();
        return stackTrace;
    }

    /**
     * rewind makes the whole buffer readable whatever its current position, and capacity is taken
     * as the data length. BitmapFactory returns null if the bytes are not a decodable image.
     */
    public static Bitmap decodeFirstPlane(Image mediaImage){
        ByteBuffer buffer0 = mediaImage.getPlanes()[0].getBuffer();
        buffer0.rewind();
        int buffer0_size = buffer0.capacity();
        byte[] buffer0_byte = new byte[buffer0_size];
        buffer0.get(buffer0_byte);
        return BitmapFactory.decodeByteArray(buffer0_byte.clone(), 0, buffer0_size);
    }

    /**
     * A null strides argument tells YuvImage the data is tightly packed at the image's width.
     * Compressing at quality 75 and decoding back makes the result lossy.
     */
    public static Bitmap nv21ToBitmap(byte[] nv21, Image mediaImage) {
        YuvImage yuvImage = new YuvImage(nv21, ImageFormat.NV21, mediaImage.getWidth(), mediaImage.getHeight(), null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        yuvImage.compressToJpeg(new Rect(0, 0, yuvImage.getWidth(), yuvImage.getHeight()), 75, out);
        byte[] imageBytes = out.toByteArray();
        Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
        return bitmap;
    }

    /**
     * createBitmap sizes the output to the rotated bounds, so 90 degrees swaps width and height.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
        // Create a matrix object
        Matrix matrix = new Matrix();

        // Set the rotation angle in degrees (clockwise)
        matrix.postRotate(degrees);

        // Apply the rotation to the bitmap
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
    }

    /**
     * NV21 is the full Y plane followed by interleaved V,U samples at quarter resolution. Example:
     * 640x480 needs 307200 Y bytes plus 153600 chroma bytes, 460800 in all.
     */
    public static Bitmap yuv420ToNv21(Image imgYUV420){
        byte[] dataNV21;
        ByteBuffer yBuffer, vuBuffer;

        int width = imgYUV420.getWidth();
        int height = imgYUV420.getHeight();
        int ySize = width * height;
        dataNV21 = new byte[ySize + (ySize / 4 * 2)];
        yBuffer = imgYUV420.getPlanes()[0].getBuffer();
        vuBuffer = imgYUV420.getPlanes()[1].getBuffer();
        int rowStride = imgYUV420.getPlanes()[0].getRowStride();
        // Rows without padding let the whole Y plane be copied in one bulk get.
        if (rowStride == width) { // likely
            yBuffer.get(dataNV21, 0, ySize);
        } else {
            int offsetDataNV21 = 0;
            int offsetYBuffer = 0;
            // Copy row by row, skipping the padding at the end of each source row
            while (offsetDataNV21 < ySize) {
                // Jump to the start of each source row, since rowStride may exceed width.
                yBuffer.position(offsetYBuffer);
                yBuffer.get(dataNV21, offsetDataNV21, width);
                offsetYBuffer += rowStride;
                offsetDataNV21 += width;
            }
        }
        // Plane 2's strides are also used to index plane 1 in the fallback loop.
        rowStride = imgYUV420.getPlanes()[2].getRowStride();
        int pixelStride = imgYUV420.getPlanes()[2].getPixelStride();

        boolean buffersInterleaved = false;
        // These conditions mean the planes may share memory in NV21 order, with V at plane 2 index
        // 0 and U at plane 1 index 0 sitting at plane 2 index 1.
        if (pixelStride == 2 && rowStride == width && imgYUV420.getPlanes()[1].getBuffer().get(0) == imgYUV420.getPlanes()[2].getBuffer().get(1)) {
            // maybe V an U planes overlap as per NV21, which means vBuffer[1] is alias of uBuffer[0]
            byte savePixel = imgYUV420.getPlanes()[2].getBuffer().get(1);
            // The bitwise inverse always differs from the saved byte, so reading it back through
            // plane 1 proves the two buffers alias.
            byte numPixel = (byte) ~savePixel;
            try {
                imgYUV420.getPlanes()[2].getBuffer().put(1, numPixel);
                if (imgYUV420.getPlanes()[1].getBuffer().get(0) == numPixel) {
                    buffersInterleaved = true;
                }
                // restore the original value
                imgYUV420.getPlanes()[2].getBuffer().put(1, savePixel);
            } catch (ReadOnlyBufferException e) {
                // read-only buffers cannot be probed; copy pixel by pixel
            }
        }
        // In the aliased case, one V byte from plane 2 is followed by plane 1's remaining bytes,
        // which already run U,V,U,V in memory.
        if (buffersInterleaved) {
            // copy the two planes at one go
            imgYUV420.getPlanes()[2].getBuffer().position(0);
            imgYUV420.getPlanes()[1].getBuffer().position(0);
            vuBuffer = imgYUV420.getPlanes()[2].getBuffer();
            vuBuffer.get(dataNV21, ySize, 1);
            vuBuffer = imgYUV420.getPlanes()[1].getBuffer();
            vuBuffer.get(dataNV21, ySize + 1, vuBuffer.remaining());
        } else {
            // fallback to pixel by pixel copy
            int vuSizeTracker = 0;
            for (int row = 0; row < height / 2; row++) {
                for (int col = 0; col < width / 2; col++) {
                    // Same offset in each chroma plane; V is written before U as NV21 requires.
                    int vuPos = col * pixelStride + row * rowStride;
                    dataNV21[ySize + (vuSizeTracker++)] = imgYUV420.getPlanes()[2].getBuffer().get(vuPos);
                    dataNV21[ySize + (vuSizeTracker++)] = imgYUV420.getPlanes()[1].getBuffer().get(vuPos);
                }
            }
        }
        return nv21ToBitmap(dataNV21, imgYUV420);
    }


}
