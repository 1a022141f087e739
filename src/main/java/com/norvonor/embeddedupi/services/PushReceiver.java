package com.norvonor.embeddedupi.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.norvonor.embeddedupi.GenerateUPIString;
import com.norvonor.embeddedupi.cancellation.AbortTransaction;
import com.norvonor.embeddedupi.data.FailedResponse;
import com.norvonor.embeddedupi.data.InvoiceData;
import com.norvonor.embeddedupi.data.QRInfo;
import com.norvonor.embeddedupi.logger.Logger;
import com.norvonor.embeddedupi.storage.DatabaseRepository;
import com.norvonor.embeddedupi.storage.UtilTable;
import com.norvonor.embeddedupi.utils.InternalUPITimer;
import com.norvonor.embeddedupi.utils.PayByUPI;

import java.util.Calendar;
import java.util.concurrent.ExecutionException;

import me.pushy.sdk.Pushy;
import me.pushy.sdk.util.exceptions.PushyException;

/**
 *
 * Pushy receiver and token manager(save, request for a token if not already present).
 */

public class PushReceiver extends BroadcastReceiver {

    public static final String PUSHY_TOKEN_KEY = "Pushy Key";
    static String pushyToken;

    /**
     * Returns the cached Pushy token, loading it from the database or registering with Pushy if needed.
     */
    public static String getPushyToken() throws PushyException {

       if(pushyToken==null) {
            DatabaseRepository repository = new DatabaseRepository(PayByUPI.Init.getApplication());
           UtilTable utilTable = repository.select(PUSHY_TOKEN_KEY);
           if (utilTable == null || utilTable.getUtil_value() == null) {
               try {
                   Object result = new PushyRegistrationTask().execute().get();
                   if (result instanceof PushyException)
                       throw (PushyException) result;
                   pushyToken = (String) result;
               } catch (ExecutionException | InterruptedException e) {
                   throw new PushyException("Pushy Notification Registration Failed.");
               }
           } else {
               pushyToken = utilTable.getUtil_value();
           }
       }
        return pushyToken;
    }

    public static void savePushyToken(String token){
        pushyToken = token;
        DatabaseRepository repository = new DatabaseRepository(PayByUPI.Init.getApplication());
        UtilTable utilTable = new UtilTable();
        utilTable.setUtil_key(PUSHY_TOKEN_KEY);
        utilTable.setUtil_value(pushyToken);
        repository.insert(utilTable);
    }

    public static void storePushyToken(){
        Logger.writeLog("INFO","Requesting pushy token");
        new PushyRegistrationTask().execute();
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        Logger.writeLog("INFO","Notification Received.");
        /* Stops the receiver if the timer has already ended. */
        if(!InternalUPITimer.getInternalUPITimer().isTimerRunning()){
            Logger.writeLog("ERROR","Notification Received: QR timer stopped.");
            return;
        }

        if(intent==null) {
            /* Cancels the running timer */
            InternalUPITimer.getInternalUPITimer().getTimerCallback().cancelTimer();
            /* Build and sends abort request */
            AbortTransaction request = new AbortTransaction();
            request.setUpi_txn_id(QRInfo.getQRInfoInstance().getUpiTxnId());
            request.setReason("Pushy intent is null");
            request.send();

            Logger.writeLog("ERROR", "Notification received: Txn failed: Pushy intent is null");

            /* Updates status of the transaction */
            GenerateUPIString.updateTxnStatus("Abort");
        }
        /* If response code = 00 intent is successful */
        else if(intent.hasExtra("responseCode") && "00".equals(intent.getStringExtra("responseCode"))) {
            if(!intent.hasExtra("upi_txn_id")||intent.getStringExtra("upi_txn_id")==null||"".equals(intent.getStringExtra("upi_txn_id"))){
                /* Cancels the running timer */
                InternalUPITimer.getInternalUPITimer().getTimerCallback().cancelTimer();
                /* Build and sends abort request */
                AbortTransaction request = new AbortTransaction();
                request.setUpi_txn_id(QRInfo.getQRInfoInstance().getUpiTxnId());
                request.setReason("upi_txn_id not received");
                request.send();
                /* Updates status of the transaction */
                GenerateUPIString.updateTxnStatus("Abort");

                Logger.writeLog("ERROR", "upi_txn_id not received in notification");
            }
            /* Check if the transaction was already aborted, if yes report it as failed */
            else if(GenerateUPIString.isTxnAborted(intent.getStringExtra("upi_txn_id"))){
                Logger.writeLog("ERROR", "UPI Txn already aborted for upi_txn_id = "+intent.getStringExtra("upi_txn_id"));
                InternalUPITimer.getInternalUPITimer().getTimerCallback().cancelTimer();
                PayByUPI.getInstance().getNotifier().onPaymentFailed(PayByUPI.Status.FAILED, new FailedResponse("03", "UPI Txn already aborted for upi_txn_id = "+intent.getStringExtra("upi_txn_id"), Calendar.getInstance().getTime().toString()));
            }
            /* If the notification received has different upi_txn_id than the one for which QR is being shown, ignore it */
            else if(!intent.getStringExtra("upi_txn_id").equals(QRInfo.getQRInfoInstance().getUpiTxnId())){
                Logger.writeLog("ERROR", "upi_txn_ids does not match: upi_txn_id received = "+intent.getStringExtra("upi_txn_id")+", showing QR for upi_txn_id = "+QRInfo.getQRInfoInstance().getUpiTxnId());
                return;
            }
            /* If upi_txn_id matches with the QR's upi_txn_id then cancel the timer and make a callback to the PayByUPI merchant */
            else {
                /* Cancel timer */
                InternalUPITimer.getInternalUPITimer().getTimerCallback().cancelTimer();

                /* Updates status of the transaction */
                GenerateUPIString.updateTxnStatus("Success");

                /* Create InvoiceData and send callback */
                InvoiceData invoiceData = new InvoiceData(intent);
                PayByUPI.getInstance().getNotifier().onPaymentSuccess(invoiceData);

                Logger.writeLog("INFO", "Notification received: Txn successful.");
                Logger.writeLog("INFO", invoiceData.toString());
                Logger.writeLog("INFO", "SESSION END ============================================>");
            }
        }
        else{
            /* Cancels the running timer */
            InternalUPITimer.getInternalUPITimer().getTimerCallback().cancelTimer();
            /* Build and sends abort request */
            AbortTransaction request = new AbortTransaction();
            request.setUpi_txn_id(QRInfo.getQRInfoInstance().getUpiTxnId());
            if(intent.hasExtra("responseMessage") && !"".equals(intent.getStringExtra("responseMessage")))
                request.setReason(intent.getStringExtra("responseMessage"));
            else
                request.setReason("Response message not received.");

            request.send();

            /* Updates status of the transaction */
            GenerateUPIString.updateTxnStatus("Abort");

            Logger.writeLog("ERROR","Notification received: Txn failed: response code = "+(intent.hasExtra("responseCode")?intent.getStringExtra("responseCode"):"responseCode not received.")+" response message = "+(intent.hasExtra("responseMessage")?intent.getStringExtra("responseMessage"):"responseMessage not received."));
        }
    }


    private static class PushyRegistrationTask extends AsyncTask<Void, Void, Object> {


        @Override
        protected Object doInBackground(Void... params) {
            try {
                return Pushy.register(PayByUPI.Init.getApplication());
            }
            catch(Exception exc) {
                // Return exc to onPostExecute
                return exc;
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            // Registration failed
            if (result instanceof Exception) {
                // Log error
                Logger.writeLog("ERROR", "Pushy registration failed: "+((Exception) result).getMessage());
                return;
            }

            // Registration succeeded, store auth token
            pushyToken = result.toString();
            savePushyToken(pushyToken);
            // Log success
            Logger.writeLog("INFO", "Pushy token received.");
        }

    }

}
