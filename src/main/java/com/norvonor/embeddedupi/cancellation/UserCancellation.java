package com.norvonor.embeddedupi.cancellation;

import com.norvonor.embeddedupi.data.UPIOutput;
import com.norvonor.embeddedupi.utils.InternalUPITimer;

/**
 * When user click on cancel button
 */

public class UserCancellation {

    /**
     * Cancel transaction
     * Stop payment status polling
     * @param callback  Returns whether cancellation process is started or failed
     */
    public void cancel(UPIOutput upiData, UserCancellationCallback callback) {
        // Rejects a null or empty transaction id before polling is stopped, so a rejected cancel
        // leaves polling running.
        if(upiData.getUpiTxnId() == null || "".equals(upiData.getUpiTxnId())) {
            callback.onUserCancellationFailure("upi_txn_id empty");
            return;
        }
        //stop polling
        InternalUPITimer.getInternalUPITimer().getTimerCallback().cancelTimer();

        // The reason is fixed to "User Cancelled"; send(callback) does not copy it into QRInfo.
        AbortTransaction abortTransaction = new AbortTransaction();
        abortTransaction.setUpi_txn_id(upiData.getUpiTxnId());
        abortTransaction.setReason("User Cancelled");
        //Request server for cancellation
        abortTransaction.send(callback);

    }
    /**
     * A callback to notify success of UserCancellation or failure.
     */
    public interface UserCancellationCallback {

        /**
         * send a String in case the abort of a transaction succeeded.
         * @param msg The string indicating the message returned from the server.
         */
        void onUserCancellationSuccess(String msg);

        /**
         * send  a String to indicate failure of the abort request.
         * The message may or may not be sent from the server.
         * @param msg The String indicating the possible reason for failure of request.
         */
        void onUserCancellationFailure(String msg);

    }

}
