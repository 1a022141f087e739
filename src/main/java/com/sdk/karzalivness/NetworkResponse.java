/*
 * Holds a status code, response text and cookie map set through the constructor. Only status and
 * text have getters, while toString prints all three fields.
 */
package com.sdk.karzalivness;

import java.util.HashMap;

class NetworkResponse {
    public int getStatus() {
        return status;
    }

    public String getDataString() {
        return dataString;
    }

    private int status;
    private String dataString;
    private HashMap<String, String> cookies;

    /**
     * Leaves status 0 and both references null.
     */
    public NetworkResponse() {
    }

    public NetworkResponse(int status, String data, HashMap<String, String> cookies) {
        this.status = status;
        this.dataString = data;
        this.cookies = cookies;
    }

    @Override
    public String toString() {
        return "NetworkResponse{" +
                "status=" + status +
                ", dataString='" + dataString + '\'' +
                ", cookies=" + cookies +
                '}';
    }
}
