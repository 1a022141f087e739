// Stand-in for the unpublished Karza liveness SDK (com.sdk.karzalivness): not in any registry this
// build reaches. Only what the selfie liveness screen (SelfieLivenessActivity) uses.
package com.sdk.karzalivness.models;

/**
 * Result of a liveness check: the Karza request id, the liveness score as a fraction (0..1; the
 * screen scales it by 100) and the captured face as a Base64 image.
 */
public class KLiveResult {

    private final String requestId;
    private final double livenessScore;
    private final String imageB64String;

    public KLiveResult(String requestId, double livenessScore, String imageB64String) {
        this.requestId = requestId;
        this.livenessScore = livenessScore;
        this.imageB64String = imageB64String;
    }

    public String getRequestId() {
        return requestId;
    }

    public double getLivenessScore() {
        return livenessScore;
    }

    public String getImageB64String() {
        return imageB64String;
    }
}
