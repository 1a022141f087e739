package com.norvonor.embeddedupi.status_inquiry;

import com.google.gson.Gson;
import com.norvonor.embeddedupi.data.FailedResponse;
import com.norvonor.embeddedupi.data.InvoiceData;
import com.norvonor.embeddedupi.exceptions.InvalidFieldException;
import com.norvonor.embeddedupi.logger.Logger;
import com.norvonor.embeddedupi.network.RetrofitClient;
import com.norvonor.embeddedupi.security.Authentication;
import com.norvonor.embeddedupi.services.PushReceiver;

import java.util.Calendar;

import me.pushy.sdk.util.exceptions.PushyException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StatusInquiry {

    private static transient int authRetry;
    private transient StatusInquiryCallback callback;
    private String ci_serialnumber;
    private String ci_softwareversion;
    private String timestamp;
    private transient String storeCode;
    private transient String client;
    private transient String clientSecret;
    private String grab_unique_identifier;


    /**
     * This constructor let the merchant send a Status Inquiry
     *
     * <p>
     *     Example
     *
     *      StatusInquiry statusInquiry = new StatusInquiry("storeId","CLIENT_ID","CLIENT_SECRET","418546");<br>
     *      statusInquiry.send(new StatusInquiry.StatusInquiryCallback() {<br>
    <br>
     *          @Override<br>
     *          public void onSuccess(InvoiceData invoiceData) {<br>
     *              // This method will be called if the status inquiry was successful<br>
     *          }<br>
    <br>
     *          @Override<br>
     *          public void onFailure(FailedResponse failedResponse) {<br>
     *              // This method will be called if the status inquiry failed<br>
     *          }<br>
     *          });
     *
     * </p>
     * @param storeCode This is the {@code storeId} of the merchant store
     * @param client This is the client id used for authentication
     * @param clientSecret This is the client secret used for authentication
     * @param upiTxnId This is the unique identifier of the transaction to inquire about
     */
    public StatusInquiry(String storeCode,String client,String clientSecret,String upiTxnId) {
        this.storeCode = storeCode;
        this.client = client;
        this.clientSecret = clientSecret;
        this.grab_unique_identifier = upiTxnId;
    }


    private void authenticateAndSend(){
        try {
            Authentication.getInstance().generateAuthToken(storeCode, PushReceiver.getPushyToken(),client, clientSecret, new Authentication.AuthCallback() {
                @Override
                public void onTokenConnTimeout(Throwable cause) {
                    FailedResponse failedResponse = new FailedResponse("01",cause.getMessage(), Calendar.getInstance().getTime().toString());
                    callback.onFailure(failedResponse);
                    Logger.writeLog("ERROR", "Status Inquiry: communication failed with message: " + failedResponse);
                }

                @Override
                public void onTokenFailure(int responseCode, String message) {
                    FailedResponse failedResponse = new FailedResponse(""+responseCode,message, Calendar.getInstance().getTime().toString());
                    callback.onFailure(failedResponse);
                    Logger.writeLog("ERROR", "Status Inquiry Failed: authorization failed: "+ failedResponse);
                }

                @Override
                public void onTokenReceived() {
                    sendRequest();
                }
            });
        } catch (PushyException e) {
            e.printStackTrace();
        }
    }

    private void sendRequest(){
        Logger.writeLog("INFO", "Status Inquiry Request : " + this);
        RetrofitClient.getInstance().getObjApi().sendStatusInquiry("Bearer "+Authentication.getInstance().getToken(),this).enqueue(new Callback<InvoiceData>() {
            @Override
            public void onResponse(Call<InvoiceData> call, Response<InvoiceData> response) {

                if(response.isSuccessful()){
                    authRetry = 0;


                    if(response.body()!=null){
                        if("00".equals(response.body().getResponseCode())) {

                            if(response.body().getAuthCode()==null || "".equals(response.body().getAuthCode()))
                                response.body().setAuthCode("NA");
                            callback.onSuccess(response.body());
                            Logger.writeLog("INFO", "Status Inquiry Successful: " + response.body());
                        }
                        else{
                            FailedResponse failedResponse = new FailedResponse(response.body().getResponseCode(),response.body().getResponseMessage(), Calendar.getInstance().getTime().toString());
                            callback.onFailure(failedResponse);
                            Logger.writeLog("ERROR", "Status Inquiry Failed: = " + failedResponse);
                        }
                    }

                }
                else if(response.code()==403){
                    if(authRetry<3){
                        authRetry++;
                        authenticateAndSend();
                    }
                    else{
                        authRetry = 0;
                        FailedResponse failedResponse = new FailedResponse(""+response.code(),"Authentication  Failed", Calendar.getInstance().getTime().toString());
                        callback.onFailure(failedResponse);
                        Logger.writeLog("ERROR", "Status Inquiry Failed: "+failedResponse.toString());
                    }

                }
                else{
                    FailedResponse failedResponse = new FailedResponse(""+response.code(),"Authentication  Failed", Calendar.getInstance().getTime().toString());
                    callback.onFailure(failedResponse);
                    Logger.writeLog("ERROR", "Status Inquiry Failed: "+failedResponse);
                }
                Logger.writeLog("INFO", "SESSION END ============================================>");

            }

            @Override
            public void onFailure(Call<InvoiceData> call, Throwable t) {
                FailedResponse failedResponse = new FailedResponse("01", "Status Inquiry Failed: "+t.getMessage(), Calendar.getInstance().getTime().toString());
                callback.onFailure(failedResponse);
                Logger.writeLog("ERROR", "Status Inquiry Failed: " + failedResponse);
                Logger.writeLog("INFO", "SESSION END ============================================>");

            }
        });

    }

    /**
     * Method to send the request
     *
     * @param callback Callback received on status inquiry success or failure
     *
     * @throws InvalidFieldException Throws an exception if any field is invalid
     */
    public void send(StatusInquiryCallback callback) throws PushyException, InvalidFieldException {

        this.timestamp = Calendar.getInstance().getTime().toString();
        this.ci_softwareversion = "com.norvonor.embeddedupi 9.1.0.9";
        this.ci_serialnumber = PushReceiver.getPushyToken();
        this.callback = callback;

        authenticateAndSend();

    }

    @Override
    public String toString() {

        return new Gson().toJson(this);
    }

    /**
     *  To get the response as {@link InvoiceData InvoiceData} object
     */
    public interface StatusInquiryCallback{

        /**
         * Callback that gives {@link InvoiceData InvoiceData} object on Status Inquiry success.
         * @param invoiceData this is used to get the response details if success
         */
        void onSuccess(InvoiceData invoiceData);

        /**
         * Callback that gives {@link FailedResponse FailedResponse} object if the Status Inquiry failed.
         * @param failedResponse this is used to get the response details if failure
         */
        void onFailure(FailedResponse failedResponse);
    }

}
