package com.sdk.karzalivness;

/**
 * What the liveness capture does with the face image it keeps: which face to keep (the highest
 * score, the largest, or both), whether to crop to the face with margins (percentages of the face
 * box, FaceCropPadding) or, when no face was found, resize so the longer side is resizeTo, and the
 * encoding (JPEG or PNG, and the JPEG quality).
 */
class ImageOptions {
    private final boolean needHighestScore;
    private final boolean needLargestFace;
    private final boolean faceNotDetected;
    private final boolean crop;
    private final boolean resize;
    private final int resizeTo;
    private final FaceCropPadding margins;
    private final boolean jpegFormat;
    private final int quality;

    ImageOptions(boolean needHighestScore, boolean needLargestFace, boolean faceNotDetected, boolean crop,
                 boolean resize, int resizeTo, FaceCropPadding margins, boolean jpegFormat, int quality) {
        this.needHighestScore = needHighestScore;
        this.needLargestFace = needLargestFace;
        this.faceNotDetected = faceNotDetected;
        this.crop = crop;
        this.resize = resize;
        this.resizeTo = resizeTo;
        this.margins = margins;
        this.jpegFormat = jpegFormat;
        this.quality = quality;
    }

    public boolean isNeedHighestScore() {
        return needHighestScore;
    }

    public boolean isNeedLargestFace() {
        return needLargestFace;
    }

    public boolean isFaceNotDetected() {
        return faceNotDetected;
    }

    public boolean shouldCrop() {
        return crop;
    }

    public boolean shouldResize() {
        return resize;
    }

    public int getResizeTo() {
        return resizeTo;
    }

    public FaceCropPadding getMargins() {
        return margins;
    }

    public boolean isJpegFormat() {
        return jpegFormat;
    }

    public int getQuality() {
        return quality;
    }
}
