/*
 * Holds an error record given to the payment notifier: a code, a message and a timestamp string,
 * with toString producing their Gson JSON. The constants are codes set locally, such as
 * CONN_TIMEOUT for any failed network call; other callers pass HTTP statuses like "403" or server
 * codes like "00".
 */
package com.norvonor.embeddedupi.data;

import com.google.gson.Gson;

public class FailedResponse {

    public static final String CONN_TIMEOUT = "01";
    public static final String FIELD_NOT_RECEIVED = "02";
    public static final String TRANSACTION_ALREADY_ABORTED = "03";

    private String responseCode;
    private String responseMessage;
    private String timestamp;

    public FailedResponse(String responseCode, String responseMessage, String timestamp) {
        this.responseCode = responseCode;
        this.responseMessage = responseMessage;
        this.timestamp = timestamp;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public String getTimestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
