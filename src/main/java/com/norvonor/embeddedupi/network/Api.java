/*
 * Retrofit service declaring four POST endpoints relative to the base URL. Authentication sends
 * the client ID as a query parameter; the other three send a token in the Authorization header
 * with a JSON body. Each method carries @Retry, retained at runtime so a call adapter can read it.
 */
package com.norvonor.embeddedupi.network;

import com.norvonor.embeddedupi.cancellation.AbortTransaction;
import com.norvonor.embeddedupi.data.InvoiceData;
import com.norvonor.embeddedupi.data.QRInfo;
import com.norvonor.embeddedupi.data.QRRequestData;
import com.norvonor.embeddedupi.security.Authentication;
import com.norvonor.embeddedupi.status_inquiry.StatusInquiry;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface Api {

    /**
     * Store code, serial number and secret travel in the JSON body built by
     * Authentication.AuthRequest.
     */
    @Retry
    @POST("authenticate")
    Call<Authentication.AuthResponse> authenticate(
            @Query("client") String clientId,
            @Body Authentication.AuthRequest bodyAuthRequest);

    @Retry
    @POST("upi/leg1")
    Call<QRInfo> sendQRInfo(
            @Header("Authorization") String token,
            @Body QRRequestData dataRequest
    );

    @Retry
    @POST("upi/abort")
    Call<AbortTransaction> sendAbortTransaction(@Header("Authorization") String token,
                                                @Body AbortTransaction data);

    @Retry
    @POST("upi/status-inquiry")
    Call<InvoiceData> sendStatusInquiry(@Header("Authorization") String token,
                                        @Body StatusInquiry data);
}
