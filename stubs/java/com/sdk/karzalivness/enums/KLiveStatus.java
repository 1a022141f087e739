// Stand-in for the unpublished Karza liveness SDK (com.sdk.karzalivness): not in any registry this
// build reaches. Only what the selfie liveness screen (SelfieLivenessActivity) uses.
package com.sdk.karzalivness.enums;

/**
 * Outcome of a liveness check: an HTTP-like status code (the screen branches on its text, "200" for
 * success) and a status text, which the screen sends to the server as the error message.
 */
public enum KLiveStatus {
    SUCCESS(200, "success");

    private final int statusCode;
    private final String status;

    KLiveStatus(int statusCode, String status) {
        this.statusCode = statusCode;
        this.status = status;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatus() {
        return status;
    }
}
