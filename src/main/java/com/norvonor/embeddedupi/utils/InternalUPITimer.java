/*
 * Runs one QR countdown through a lazily created singleton. startTimer cancels any earlier
 * countdown, starts an Android CountDownTimer and stores a TimerCallback that can stop it early.
 * If the countdown finishes first, it sends an AbortTransaction for the current QRInfo transaction
 * id, calls updateTxnStatus with "Abort" and clears the running flag.
 */
package com.norvonor.embeddedupi.utils;

import android.os.CountDownTimer;

import com.norvonor.embeddedupi.GenerateUPIString;
import com.norvonor.embeddedupi.cancellation.AbortTransaction;
import com.norvonor.embeddedupi.data.QRInfo;
import com.norvonor.embeddedupi.logger.Logger;

public class InternalUPITimer {

    private TimerCallback timerCallback=null;
    private boolean isTimerRunning;
    public static InternalUPITimer internalUPITimer;


    private InternalUPITimer(){
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards, as long as
     * the public field is not reassigned.
     */
    public static InternalUPITimer getInternalUPITimer(){
        if (internalUPITimer==null)
            internalUPITimer=new InternalUPITimer();

        return internalUPITimer;
    }

    /**
     * Returns null, after logging an error, until startTimer has run once. After a finish, the
     * callback still refers to the finished timer, so calling it only clears the flag again and
     * logs.
     */
    public TimerCallback getTimerCallback() {
        if (timerCallback==null){
            Logger.writeLog("ERROR", "Timer callback is null.");
        }

        return timerCallback;
    }

    public boolean isTimerRunning() {
        return isTimerRunning;
    }

    public void setTimerRunning(boolean timerRunning) {
        isTimerRunning = timerRunning;
    }

    /**
     * Each call cancels any earlier timer before replacing timerCallback, so only one countdown
     * can fire its abort.
     */
    public void startTimer(long millisInFuture, long countDownInterval){

        Logger.writeLog("INFO", "QR timer starts.");

        if (timerCallback!=null)
            timerCallback.cancelTimer();

        // Set after the cancel above, because cancelTimer sets the flag to false and the new
        // countdown must read as running.
        setTimerRunning(true);

        CountDownTimer countDownTimer=new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {

                AbortTransaction abortTransaction=new AbortTransaction();
                // The id is read when the timer expires, not when it started.
                abortTransaction.setUpi_txn_id(QRInfo.getQRInfoInstance().getUpiTxnId());
                abortTransaction.setReason("QR Timer Expired.");
                abortTransaction.send();

                GenerateUPIString.updateTxnStatus("Abort");
                setTimerRunning(false);

                Logger.writeLog("INFO", "QR timer exhausted.");
            }
        }.start();

        // Captures this call's countdown, so cancelTimer stops only the timer started here.
        timerCallback=() -> {
            countDownTimer.cancel();
            setTimerRunning(false);
            Logger.writeLog("INFO", "QR timer stopped.");
        };
    }

    public interface TimerCallback{
        void cancelTimer();
    }

}
