package app.delivery;

import retrofit2.Response;

/**
 * The outcome of OrderDeliveryManager.uploadCapturedImageServerCall: {@code success} is true when
 * the server answered (its reply in {@code response}), false when the call failed for a reason
 * other than a cancel ({@code throwable} holds the failure). A cancelled upload reports nothing.
 */
public interface UploadResultListener {
    void onResult(boolean success, Response<String> response, Throwable throwable);
}
