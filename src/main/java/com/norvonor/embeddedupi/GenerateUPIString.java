package com.norvonor.embeddedupi;

import com.norvonor.embeddedupi.data.FailedResponse;
import com.norvonor.embeddedupi.data.QRInfo;
import com.norvonor.embeddedupi.data.QRRequestData;
import com.norvonor.embeddedupi.data.UPIInput;
import com.norvonor.embeddedupi.data.UPIOutput;
import com.norvonor.embeddedupi.exceptions.InvalidFieldException;
import com.norvonor.embeddedupi.exceptions.NoInitializationException;
import com.norvonor.embeddedupi.logger.Logger;
import com.norvonor.embeddedupi.network.RetrofitClient;
import com.norvonor.embeddedupi.security.Authentication;
import com.norvonor.embeddedupi.services.PushReceiver;
import com.norvonor.embeddedupi.storage.DatabaseRepository;
import com.norvonor.embeddedupi.storage.TxnTable;
import com.norvonor.embeddedupi.utils.InternalUPITimer;
import com.norvonor.embeddedupi.utils.PayByUPI;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.pushy.sdk.util.exceptions.PushyException;

/**
* <h1>GenerateUPIString</h1>
* the GenerateUPIString class is the controller class for the SDK;
* has the main method - send() which takes user input, creates objects,
* initiates network calls and does internal processing
* <p>
*
* <b>Note:</b> PayByUPI.Init should be initialized
*
**/

public class GenerateUPIString
{

    /**
     * This method is responsible for validating user input. It collects an error
     * message for every invalid field and throws if any field is invalid.
     *
     *@param  info UPIInput object containing user input
     *@throws NoInitializationException if PayByUPI.Init has no Application instance
     *@throws InvalidFieldException extends Exception exception class
     */
    private void fieldVerification(UPIInput info) throws NoInitializationException, InvalidFieldException {

        // Every invalid field is checked and its message appended before throwing, so the caller
        // receives all problems at once rather than only the first.
        StringBuffer errMessage = new StringBuffer();
        boolean isAllfieldsCorrect = true;

        // Checked before the fields because every database and timer step later in the flow builds
        // on this Application instance.
        if(PayByUPI.Init.getApplication() == null){
            Logger.writeLog("ERROR","Initialization not done.");
            Logger.writeLog("INFO","SESSION END ============================================>");
            throw new NoInitializationException("PayByUPI.Init is not initialized with Application instance");
        }

        // Only the empty string is rejected here; a null field passes these checks because
        // "".equals(null) is false.
        if("".equals(info.getClient())){
            Logger.writeLog("ERROR","client field is empty.");
            errMessage.append("client field is empty. ");
            isAllfieldsCorrect = false;
        }

        if("".equals(info.getClientSecret())){
            Logger.writeLog("ERROR","client secret field is empty.");
            errMessage.append("client secret field is empty. ");
            isAllfieldsCorrect = false;
        }

        if("".equals(info.getStoreCode())){
            Logger.writeLog("ERROR","Store code field is empty.");
            errMessage.append("Store code field is empty. ");
            isAllfieldsCorrect = false;
        }

        if("".equals(info.getAmount())){
            Logger.writeLog("ERROR","Amount field is empty.");
            errMessage.append("Amount field is empty. ");
            isAllfieldsCorrect = false;
        }else{
            // Only unsigned decimal digits pass: the first match must equal the whole amount, so
            // "-5", "1.50" or "10a" are rejected as format errors. Amount is in whole units; no
            // decimals are accepted.
            Pattern intPattern = Pattern.compile("[0-9]+");
            Matcher matcher = intPattern.matcher(info.getAmount());
            if(matcher.find() && matcher.group().equals(info.getAmount())){
                // Integer.parseInt throws NumberFormatException for digit strings beyond int range
                // (e.g. "3000000000"), which escapes this method unchecked instead of being
                // reported as an invalid field.
                if(Integer.parseInt(info.getAmount()) == 0){
                    Logger.writeLog("ERROR","Invalid amount, amount = 0.");
                    errMessage.append("Invalid amount, amount = 0. ");
                    isAllfieldsCorrect = false;
                }
            }else{
                Logger.writeLog("ERROR","Amount format incorrect. Please enter integer value. amount = "+info.getAmount());
                errMessage.append("Amount format incorrect, please enter positive integer value. ");
                isAllfieldsCorrect = false;
            }
        }

        if("".equals(info.getBillInvoiceNo())){
            Logger.writeLog("ERROR","Invoice field is empty.");
            errMessage.append("Invoice field is empty. ");
            isAllfieldsCorrect = false;
        }

        if(!isAllfieldsCorrect){
            throw new InvalidFieldException(errMessage.toString());
        }
    }

    /**
     * This method checks if the txn was aborted by the user
     *
     *@param  upiTxnId id used to fetch row from the DB
     *
     *@return a boolean value
     */
    public static boolean isTxnAborted(String upiTxnId){
        // A row whose status is exactly "Abort" counts as aborted; a missing row or null status
        // returns false.
        DatabaseRepository db = new DatabaseRepository(PayByUPI.Init.getApplication());
        TxnTable updatedValue = db.selectTxn(upiTxnId);
        if (updatedValue != null && updatedValue.getStatus()!=null){
            if(updatedValue.getStatus().compareTo("Abort") == 0){
                return true;
            }
        }
        return false;
    }


    /**
     * This method is called from this class to save transaction data
     *
     *@param  info object containing the transaction data along with data received from server
     *
     */
    private void saveTxn(QRInfo info) {
        DatabaseRepository db = new DatabaseRepository(PayByUPI.Init.getApplication());
        TxnTable txn = new TxnTable();
        txn.setTxnTableWithQRInfo(info);
        db.insert(txn);
    }


    /**
     * Writes the status into the shared QRInfo first and rebuilds the row from it, so it updates
     * whichever transaction the singleton currently holds.
     */
    public static void updateTxnStatus(String status) {
        TxnTable txn = new TxnTable();
        QRInfo.getQRInfoInstance().setStatus(status);
        txn.setTxnTableWithQRInfo(QRInfo.getQRInfoInstance());

        DatabaseRepository db = new DatabaseRepository(PayByUPI.Init.getApplication());
        db.update(txn);
    }


    //A complete non-blocking implementation with callbacks.

    /**
     * <h1>send</h1>
     * takes user input, verifies it, requests an auth token and then the UPI string
     * from the server; results are reported through the PayByUPI notifier
     *
     * @param info UPIInput object containing user input
     * @throws InvalidFieldException extends Exception exception class
     * @throws PushyException        abstract class extends Exception exception class
     *                               if fields are valid it generates auth token,
     *                               POJO classes QRInfo & QRRequestData are populated
     *                               Successful response creates UPIOutput object having UPI string , UPI transation id and error codes
     */
    public void send(UPIInput info) throws InvalidFieldException, PushyException, NoInitializationException {

        Logger.writeLog("INFO","SESSION START ============================================>");
        fieldVerification(info);

        final String pushyToken = PushReceiver.getPushyToken();

        Authentication.AuthCallback callback = new Authentication.AuthCallback() {
            @Override
            public void onTokenReceived() {

                // QRInfo is a shared singleton: it is reset at the start of each send so values
                // from a previous transaction do not leak into this request. A second send started
                // before the first response arrives overwrites the same instance.
                QRInfo.getQRInfoInstance().reset();

                QRInfo.getQRInfoInstance().setUPIInputInfo(info);
                // The push token doubles as serial number and device token; the server response
                // cannot be matched back to this device if it is missing.
                QRInfo.getQRInfoInstance().setSerialNumber(pushyToken);
                QRInfo.getQRInfoInstance().setPostxnTime(Calendar.getInstance().getTime().toString());
                QRInfo.getQRInfoInstance().setDeviceToken(pushyToken);
                QRInfo.getQRInfoInstance().setClient(info.getClient());
                QRInfo.getQRInfoInstance().setClientSecret(info.getClientSecret());
                QRInfo.getQRInfoInstance().setStoreCode(info.getStoreCode());
                QRInfo.getQRInfoInstance().setSoftwareVersion("com.norvonor.embeddedupi 9.1.0.9");

                // POJO class QRRequestData for request body to be sent over network
                QRRequestData data = new QRRequestData(QRInfo.getQRInfoInstance());

                // The token is read only inside onTokenReceived, after generateAuthToken has
                // stored it, so building this call earlier would send a stale or empty bearer.
                retrofit2.Call<QRInfo> call = RetrofitClient.getInstance().getObjApi().sendQRInfo("Bearer " + Authentication.getInstance().getToken(), data);

                Logger.writeLog("INFO", "Requesting QR string: Request : "+data);

                call.enqueue(new retrofit2.Callback<QRInfo>() {
                    //response to be updated when response succeed or failed
                    @Override
                    public void onResponse(retrofit2.Call<QRInfo> call, retrofit2.Response<QRInfo> response) {
                        // Each failure branch notifies the caller, logs, and returns, so the
                        // notifier receives exactly one callback per send.
                        if (response == null) {
                            PayByUPI.getInstance().getNotifier().onUPIStringFailed(PayByUPI.Status.FAILED, new FailedResponse("02", "Error: Response not received.", Calendar.getInstance().getTime().toString()));
                            Logger.writeLog("ERROR","response not Received.");
                            Logger.writeLog("INFO","SESSION END ============================================>");
                            return;
                        }
                        if (response.isSuccessful()) {
                            //check if body returned from server is not null
                            if(response.body() == null){
                                PayByUPI.getInstance().getNotifier().onUPIStringFailed(PayByUPI.Status.FAILED, new FailedResponse("02", "Error: Request body not received.", Calendar.getInstance().getTime().toString()));
                                Logger.writeLog("ERROR","Request body not received.");
                                Logger.writeLog("INFO","SESSION END ============================================>");
                                return;
                            }
                            // in all business error cases we return code & message received in response
                            if(!"00".equals(response.body().getResponseCode())){
                                //to be updated with received error message from server if none received set custom msg
                                if(response.body().getResponseMessage() == null || "".equals(response.body().getResponseMessage())){
                                    PayByUPI.getInstance().getNotifier().onUPIStringFailed(PayByUPI.Status.FAILED, new FailedResponse(response.body().getResponseCode(), "Response message not received", Calendar.getInstance().getTime().toString()));
                                    Logger.writeLog("ERROR","Error:error code "+response.body().getResponseCode());

                                }else {
                                    PayByUPI.getInstance().getNotifier().onUPIStringFailed(PayByUPI.Status.FAILED, new FailedResponse(response.body().getResponseCode(), response.body().getResponseMessage(), Calendar.getInstance().getTime().toString()));
                                    Logger.writeLog("ERROR","Error:error code "+response.body().getResponseCode()+" | error message "+response.body().getResponseMessage());
                                }
                                Logger.writeLog("INFO","SESSION END ============================================>");
                                return;
                            }

                            else{

                                // The transaction id is checked for null as well as empty, while
                                // the UPI string and timer value below are checked only for empty,
                                // so a null there reaches the success path.
                                if(response.body().getUpiTxnId()==null || "".equals(response.body().getUpiTxnId())){
                                    PayByUPI.getInstance().getNotifier().onUPIStringFailed(PayByUPI.Status.FAILED, new FailedResponse("02", "Error: UPI_txn_id not received.", Calendar.getInstance().getTime().toString()));
                                    Logger.writeLog("ERROR","UPI_txn_id not received.");
                                    Logger.writeLog("INFO","SESSION END ============================================>");
                                    return;
                                }
                                else if("".equals(response.body().getUpiString())){
                                    PayByUPI.getInstance().getNotifier().onUPIStringFailed(PayByUPI.Status.FAILED, new FailedResponse("02", "Error: UPI string not received.", Calendar.getInstance().getTime().toString()));
                                    Logger.writeLog("ERROR","UPI string not received.");
                                    Logger.writeLog("INFO","SESSION END ============================================>");
                                    return;
                                }
                                else if("".equals(response.body().getTimerValue())){
                                    PayByUPI.getInstance().getNotifier().onUPIStringFailed(PayByUPI.Status.FAILED, new FailedResponse("02", "Error: Timer value not received.", Calendar.getInstance().getTime().toString()));
                                    Logger.writeLog("ERROR","Timer value not received.");
                                    Logger.writeLog("INFO","SESSION END ============================================>");
                                    return;
                                }else{
                                    // These are copied into the singleton before saveTxn, because
                                    // the stored row and the UPIOutput are both built from QRInfo,
                                    // not from the response body.
                                    QRInfo.getQRInfoInstance().setUpiTxnId(response.body().getUpiTxnId());
                                    QRInfo.getQRInfoInstance().setUpiString(response.body().getUpiString());
                                    QRInfo.getQRInfoInstance().setTimerValue(response.body().getTimerValue());
                                    //create a transaction object and save it in the DB
                                    saveTxn(QRInfo.getQRInfoInstance());
                                    //using this UPIOutput object send response to user
                                    UPIOutput output = new UPIOutput(QRInfo.getQRInfoInstance());
                                    // The caller is told of success only after the row is saved,
                                    // so isTxnAborted and updateTxnStatus can find it by upiTxnId.
                                    PayByUPI.getInstance().getNotifier().onUPIStringSuccess(output);
                                    Logger.writeLog("INFO", "Success response received : "+output);

                                    // start internal timer for timerValue in sec
                                    InternalUPITimer timer = InternalUPITimer.getInternalUPITimer();
                                    // The timer value is in seconds: "120" becomes 120000 ms with
                                    // a 1000 ms tick. A non-numeric value throws
                                    // NumberFormatException here, after success was already
                                    // reported.
                                    timer.startTimer(Long.parseLong(response.body().getTimerValue()) * 1000L, 1000L);
                                    return;
                                }
                            }


                        } else {
                            //to be updated when the server answered with a non-successful HTTP code
                            PayByUPI.getInstance().getNotifier().onUPIStringFailed(PayByUPI.Status.FAILED, new FailedResponse(new Integer(response.code()).toString(),response.message(), Calendar.getInstance().getTime().toString()));
                            Logger.writeLog("ERROR","Request failed: Http error code = "+response.code());
                            Logger.writeLog("INFO","SESSION END ============================================>");
                        }
                    }

                    //to run in case we face connection failed issue
                    @Override
                    public void onFailure(retrofit2.Call<QRInfo> call, Throwable t) {
                        // Connection failures use code "01" with TIMEOUT status, distinct from
                        // code "02" and FAILED used when the server answered but data was missing.
                        PayByUPI.getInstance().getNotifier().onUPIStringFailed(PayByUPI.Status.TIMEOUT, new FailedResponse("01", t.getMessage(), Calendar.getInstance().getTime().toString()));
                        Logger.writeLog("ERROR","Connection failed: "+t.getMessage());
                        Logger.writeLog("INFO","SESSION END ============================================>");
                    }

                });
            }
            @Override
            public void onTokenFailure(int httpResponseCode, String errorMessage) {
                PayByUPI.getInstance().getNotifier().onUPIStringFailed(PayByUPI.Status.FAILED, new FailedResponse(new Integer(httpResponseCode).toString(), errorMessage, Calendar.getInstance().getTime().toString()));
                Logger.writeLog("ERROR","Authorization request failed: http response code= "+httpResponseCode);
                Logger.writeLog("INFO","SESSION END ============================================>");
            }
            @Override
            public void onTokenConnTimeout(Throwable t) {
                PayByUPI.getInstance().getNotifier().onUPIStringFailed(PayByUPI.Status.TIMEOUT, new FailedResponse("01", t.getMessage(), Calendar.getInstance().getTime().toString()));
                Logger.writeLog("ERROR","Connection failed: "+t.getMessage());
                Logger.writeLog("INFO","SESSION END ============================================>");
            }
        };
        // send returns as soon as the auth request is issued; all outcomes, including the QR
        // request, arrive later through the callback.
        Authentication.getInstance().generateAuthToken(info.getStoreCode(),pushyToken, info.getClient(),info.getClientSecret(), callback);
    }

}
