/*
 * Exposes the server's QR result to the caller as a snapshot of QRInfo's transaction id, UPI
 * string and timer value, taken in the constructor. Later changes to QRInfo do not affect it.
 * UserCancellation.cancel rejects an instance whose upiTxnId is null or empty.
 */
package com.norvonor.embeddedupi.data;

import com.google.gson.Gson;

public class UPIOutput {

    private String upiTxnId;
    private String upiString;
    private String timerValue;


    /**
     * If QRInfo has not yet received a response, or has been reset, all three fields are null.
     */
    public UPIOutput(QRInfo qrInfo) {
        this.upiTxnId = qrInfo.getUpiTxnId();
        this.upiString = qrInfo.getUpiString();
        this.timerValue = qrInfo.getTimerValue();
    }

    public String getTimerValue() {
        return timerValue;
    }

    public String getUpiString() {
        return upiString;
    }

    public String getUpiTxnId() {
        return upiTxnId;
    }

    public void setTimerValue(String timerValue) {
        this.timerValue = timerValue;
    }

    public void setUpiString(String upiString) {
        this.upiString = upiString;
    }

    public void setUpiTxnId(String upiTxnId) {
        this.upiTxnId = upiTxnId;
    }

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
