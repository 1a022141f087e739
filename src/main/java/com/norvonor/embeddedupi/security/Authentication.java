/*
 * Obtains a JWT from the authenticate endpoint and keeps it in a lazily created singleton, where
 * later calls read it through getToken. generateAuthToken builds an AuthRequest and enqueues the
 * call asynchronously. On a successful HTTP response it stores the jwt field before calling
 * onTokenReceived. Other status codes go to onTokenFailure with the code and message, and Retrofit
 * failures go to onTokenConnTimeout. getToken returns null until the first success.
 */
package com.norvonor.embeddedupi.security;

import com.google.gson.annotations.SerializedName;
import com.norvonor.embeddedupi.logger.Logger;
import com.norvonor.embeddedupi.network.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Authentication {

    private String token;

    private static Authentication authentication = null;

    private Authentication() {

    }

    public static Authentication getInstance() {
        if (authentication == null)
            authentication = new Authentication();

        return authentication;
    }

    /**
     * Generates Json Web Token to be used for authentication
     *
     * @param store_code -- code of the Merchant
     * @param device_sno -- device serial number
     * @param client     -- client ID of the developer
     * @param secret     -- client secret of the developer
     */

    public void generateAuthToken(String store_code, String device_sno, String client, String secret, AuthCallback callback) {

        // Client ID goes in the query string; store code, serial number and secret go in the body.
        Call<AuthResponse> call = RetrofitClient.getInstance().getObjApi()
                .authenticate(client, new AuthRequest(store_code, device_sno, secret));

        Logger.writeLog(Logger.LOG_TAG_INFO, "Generating JWT auth token for store code = " + store_code + " deviceId = " + device_sno);

        call.enqueue(new Callback<AuthResponse>() {
            @Override
            public void onResponse(Call<AuthResponse> call, Response<AuthResponse> response) {
                if (response.isSuccessful()) {
                    // The token is stored before the callback runs, so onTokenReceived can already
                    // read it through getToken.
                    Authentication.getInstance().token = response.body().jwt;

                    Logger.writeLog(Logger.LOG_TAG_INFO, "Token generated successfully.");
                    callback.onTokenReceived();
                } else {
                    callback.onTokenFailure(response.code(), response.message());
                }

            }

            @Override
            public void onFailure(Call<AuthResponse> call, Throwable t) {
                // Receives every Throwable Retrofit passes to onFailure, such as an I/O or
                // conversion error, not only timeouts.
                callback.onTokenConnTimeout(t);
            }
        });
    }


    public String getToken() {
        return token;
    }

    /**
     * Request model for Auth request
     */
    public class AuthRequest {
        /**
         * Gson writes these fields under the JSON keys named in the annotations.
         */
        @SerializedName("store_code")
        String store_code;
        @SerializedName("device_serial_number")
        String device_sno;
        @SerializedName("client_secret")
        String client_secret;

        private AuthRequest(String store_code, String device_sno, String client_secret) {
            this.store_code = store_code;
            this.device_sno = device_sno;
            this.client_secret = client_secret;
        }
    }

    /**
     * Response model for Auth response
     */
    public class AuthResponse {
        /**
         * Only the "jwt" key is read; Gson skips any other keys in the response.
         */
        @SerializedName("jwt")
        String jwt;
    }

    /**
     * Each generateAuthToken call ends in exactly one of these methods, run on the main thread
     * through the callback executor set in RetrofitClient.
     */
    public interface AuthCallback {
        public void onTokenReceived();

        public void onTokenFailure(int errorCode, String errorMessage);

        public void onTokenConnTimeout(Throwable t);
    }
}
