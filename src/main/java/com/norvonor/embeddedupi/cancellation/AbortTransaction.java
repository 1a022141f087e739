/*
 * Sends an abort request for the current UPI transaction and reports the result either to the
 * SDK-wide payment notifier (send()) or to a caller's UserCancellationCallback (send(callback)).
 * One class serves as both the request body (upi_txn_id, timestamp, reason) and the response body
 * (responseCode, responseMessage). When the server answers HTTP 403, regenerateAuthToken gets a
 * new token from Authentication using store code, push token and client credentials from the
 * QRInfo singleton. It then builds a fresh AbortTransaction from QRInfo's upiTxnId and
 * cancellationReason and resends it down the same path. The static authRetry counter caps these
 * retries.
 */
package com.norvonor.embeddedupi.cancellation;

import com.google.gson.annotations.SerializedName;
import com.norvonor.embeddedupi.data.FailedResponse;
import com.norvonor.embeddedupi.data.QRInfo;
import com.norvonor.embeddedupi.logger.Logger;
import com.norvonor.embeddedupi.network.RetrofitClient;
import com.norvonor.embeddedupi.security.Authentication;
import com.norvonor.embeddedupi.services.PushReceiver;
import com.norvonor.embeddedupi.utils.PayByUPI;

import java.util.Calendar;

import me.pushy.sdk.util.exceptions.PushyException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AbortTransaction {


    private String upi_txn_id = null;

    /**
     * Set by each send call just before the request goes out, using Date.toString() in the
     * device's default time zone.
     */
    private String timestamp = null;

    private String reason = null;

    /**
     * Read from the response; only "00" counts as a successful abort in both send paths.
     */
    @SerializedName("responseCode")
    private String responseCode = null;

    @SerializedName("responseMessage")
    private String responseMessage = null;
    /**
     * Shared across all instances and both send paths, so 403 retries from user and system
     * cancellations count against one budget; it resets to 0 after the fourth consecutive 403
     * and after a successful abort.
     */
    private static transient int authRetry = 0;


    /**
     * A null callback means the notifier path of send(), and a non-null one means the user path of
     * send(callback). Every outcome, including a later resend, is routed to the same side the
     * caller came from.
     */
    private void regenerateAuthToken(UserCancellation.UserCancellationCallback callback) {
        try {
            // All credentials are read from QRInfo at call time, so they must already be set there
            // before any 403 retry can succeed.
            Authentication.getInstance().generateAuthToken(QRInfo.getQRInfoInstance().getStoreCode(),
                    PushReceiver.getPushyToken(),
                    QRInfo.getQRInfoInstance().getClient(),
                    QRInfo.getQRInfoInstance().getClientSecret(), new Authentication.AuthCallback() {
                        @Override
                        public void onTokenConnTimeout(Throwable t) {
                            // A connection timeout during token generation is reported the same
                            // way as a timeout of the abort call itself on each path.
                            if (callback == null) {
                                PayByUPI.getInstance().getNotifier().onPaymentFailed(PayByUPI.Status.FAILED,
                                        new FailedResponse(FailedResponse.CONN_TIMEOUT,
                                                t.getMessage(), Calendar.getInstance().getTime().toString()));
                                Logger.writeLog("ERROR","Transaction Pending: " + t.getMessage());
                            }else {
                                callback.onUserCancellationFailure("User cancelled transaction: " +
                                        " communication failed with message: " + t.getMessage());
                                Logger.writeLog("ERROR","User cancelled transaction: " +
                                        " communication failed with message: " + t.getMessage());
                            }
                        }

                        @Override
                        public void onTokenFailure(int code, String msg) {
                            // With a null callback a token failure goes to the payment notifier
                            // as a failed payment.
                            if (callback != null) {
                                callback.onUserCancellationFailure("User cancelled transaction: authorization" +
                                        " failed with http error code: " + code);
                                Logger.writeLog("ERROR","User Cancellation Failed: authorization" +
                                        " failed Http Error = " + code);
                            } else {
                                PayByUPI.getInstance().getNotifier().onPaymentFailed(PayByUPI.Status.FAILED,
                                        new FailedResponse(String.valueOf(code),
                                                "Transaction Cancellation Failed: Authentication failed Http Error = " + msg,
                                                Calendar.getInstance().getTime().toString()));
                                Logger.writeLog("ERROR","Transaction Cancellation Failed: Authentication Http Error = " + code);
                            }
                        }

                        @Override
                        public void onTokenReceived() {
                            // The retry is rebuilt from QRInfo, not from the instance that
                            // received the 403, so QRInfo must still hold the transaction id and
                            // reason.
                            AbortTransaction abortTransaction = new AbortTransaction();
                            abortTransaction.setUpi_txn_id(QRInfo.getQRInfoInstance().getUpiTxnId());
                            abortTransaction.setReason(QRInfo.getQRInfoInstance().getCancellationReason());
                            if (callback == null) {
                                abortTransaction.send();
                            } else {
                                abortTransaction.send(callback);
                            }
                        }
                    });
        } catch (PushyException e) {
            // A PushyException is reported to the callback, or to the notifier when there is none.
            e.printStackTrace();
            // The notifier gets the literal code "403" here even though no HTTP response was
            // received.
            if (callback == null) {
                PayByUPI.getInstance().getNotifier().onPaymentFailed(PayByUPI.Status.FAILED,
                        new FailedResponse("403",
                                "Transaction Cancellation Failed: Authentication failed: " + e.getMessage(),
                                Calendar.getInstance().getTime().toString()));
                Logger.writeLog("ERROR","Transaction Cancellation Failed: Authentication " + e.getMessage());
            } else {
                callback.onUserCancellationFailure("User cancelled transaction: authorization" +
                        " failed with message: " + e.getMessage());
                Logger.writeLog("ERROR","User Cancellation Failed: authorization" +
                        " failed with message: " + e.getMessage());
            }
        }
    }

    public String getResponseCode() {
        return responseCode;
    }


    public String getResponseMessage() {
        return responseMessage;
    }

    /**
     * Notifier path: every outcome, success included, is delivered through onPaymentFailed with
     * Status.FAILED; the response code tells them apart.
     */
    public void send() {
        this.timestamp = Calendar.getInstance().getTime().toString();
        // Stores the reason in QRInfo so that a 403 retry in regenerateAuthToken can read it back
        // through getCancellationReason.
        QRInfo.getQRInfoInstance().setCancellationReason(this.reason);
        Logger.writeLog("INFO","Transaction Cancellation Initiated: Request " +
                "AbortTransaction{upi_txn_id='" + this.upi_txn_id + "', timestamp='" + this.timestamp +
                "', reason='" + this.reason + "'}");
        // The call is asynchronous; send() returns at once, and the outcome arrives later in one
        // of the callbacks below.
        RetrofitClient.getInstance().getObjApi().sendAbortTransaction("Bearer " +
                Authentication.getInstance().getToken(), this).enqueue
                (new Callback<AbortTransaction>() {
                    @Override
                    public void onFailure(Call<AbortTransaction> call, Throwable t) {
                        // Any transport failure is reported with CONN_TIMEOUT ("01"), whatever the
                        // actual cause.
                        PayByUPI.getInstance().getNotifier().onPaymentFailed(PayByUPI.Status.FAILED,
                                new FailedResponse(FailedResponse.CONN_TIMEOUT,
                                        t.getMessage(), Calendar.getInstance().getTime().toString()));
                        Logger.writeLog("ERROR","Transaction Pending: " + t.getMessage());
                        Logger.writeLog("INFO","SESSION END ============================================>");
                    }

                    @Override
                    public void onResponse(Call<AbortTransaction> call, Response<AbortTransaction> response) {
                        // All three checks must pass. A 200 reply whose body has responseCode "05"
                        // skips both branches and reaches the final else, which reports code "200"
                        // with the HTTP message.
                        if (response.isSuccessful() && response.body() != null && "00".equals(response.body().getResponseCode())) {
                            // Transaction Cancellation Success
                            authRetry = 0;
                            // A successful abort still uses Status.FAILED; the "00" code and the
                            // refund message mark it as an abort.
                            PayByUPI.getInstance().getNotifier().onPaymentFailed(PayByUPI.Status.FAILED,
                                    new FailedResponse(response.body().getResponseCode(),
                                            "Transaction aborted: Amount will be refunded, if debited.",
                                            Calendar.getInstance().getTime().toString()));
                            Logger.writeLog("INFO","Transaction aborted " + response.body().responseMessage);

                        } else if (response.code() == 403) {
                            // With authRetry at 0, 1 or 2, the token is regenerated and the
                            // counter rises. With authRetry at 3, the next 403 is reported as an
                            // authentication failure.
                            if (authRetry < 3) {
                                authRetry++;
                                // Passing null keeps the retry on the notifier path.
                                regenerateAuthToken(null);
                            } else {
                                authRetry = 0;
                                PayByUPI.getInstance().getNotifier().onPaymentFailed(PayByUPI.Status.FAILED,
                                        new FailedResponse(new Integer(response.code()).toString(),
                                                "Transaction Cancellation Failed: Authentication failed Http Error = " + response.message(),
                                                Calendar.getInstance().getTime().toString()));
                                Logger.writeLog("ERROR","Transaction Cancellation Failed: Authentication Http Error = " + response.code());
                            }
                        } else {
                            PayByUPI.getInstance().getNotifier().onPaymentFailed(PayByUPI.Status.FAILED,
                                    new FailedResponse(new Integer(response.code()).toString(), response.message(),
                                            Calendar.getInstance().getTime().toString()));
                            Logger.writeLog("ERROR","Transaction Cancellation Failed:Http Error = " + response.code() +"error message: "+response.message());
                        }
                        // This runs after every branch, including the one that starts a retry, so
                        // a retried abort logs SESSION END once per attempt.
                        Logger.writeLog("INFO","SESSION END ============================================>");
                    }
                });
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setUpi_txn_id(String upi_txn_id) {
        this.upi_txn_id = upi_txn_id;
    }


    /**
     * User path. The callback must not be null, because every outcome calls it without a check.
     * Unlike send(), this path does not copy reason into QRInfo, so a 403 retry sends whatever
     * cancellation reason QRInfo already holds.
     */
    public void send(UserCancellation.UserCancellationCallback callback) {
        Logger.writeLog("INFO","Transaction Cancellation Initiated: Reason = " + this.reason);
        this.timestamp = Calendar.getInstance().getTime().toString();
        RetrofitClient.getInstance().getObjApi().sendAbortTransaction("Bearer " +
                Authentication.getInstance().getToken(), this).enqueue
                (new Callback<AbortTransaction>() {
                    @Override
                    public void onFailure(Call<AbortTransaction> call, Throwable t) {
                        // Transport failures reach the caller as a failure message only; no
                        // response code is passed.
                        callback.onUserCancellationFailure("User cancelled transaction: " +
                                " communication failed with message: " + t.getMessage());
                        Logger.writeLog("ERROR","User cancelled transaction: " +
                                " communication failed with message: " + t.getMessage());
                        Logger.writeLog("INFO","SESSION END ============================================>");
                    }

                    @Override
                    public void onResponse(Call<AbortTransaction> call, Response<AbortTransaction> response) {
                        if (response.isSuccessful() && response.body() != null && "00".equals(response.body().getResponseCode())) {
                            // Transaction Cancellation Success
                            authRetry = 0;
                            // The caller receives the server's responseMessage, which may be null
                            // if the body omits it.
                            callback.onUserCancellationSuccess(response.body().responseMessage);
                            Logger.writeLog("INFO","User cancelled transaction: successfully with message: " + response.body().responseMessage);
                        } else if (response.code() == 403) {
                            if (authRetry < 3) {
                                authRetry++;
                                // Passing the same callback makes the retried request report back
                                // to the original caller.
                                regenerateAuthToken(callback);
                            } else {
                                authRetry = 0;
                                callback.onUserCancellationFailure("User cancelled transaction: authorization" +
                                        " failed with http error code: " + response.code());
                                Logger.writeLog("ERROR","User Cancellation Failed: authorization" +
                                        " failed Http Error = " + response.code());
                            }
                        } else {
                            // This covers every non-403 outcome that is not a "00" success,
                            // including a 2xx reply with another code or an empty body.
                            callback.onUserCancellationFailure("User cancelled transaction: " +
                                    "failed with http error code: " + response.code());
                        Logger.writeLog("ERROR","User cancelled transaction: " +
                                "failed with http error code: " + response.code());
                        }
                        Logger.writeLog("INFO","SESSION END ============================================>");
                    }
                });
    }
}
