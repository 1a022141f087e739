/*
 * Reports a finished HTTP call as a success flag, the raw string response and any throwable.
 */
package app.delivery;

import retrofit2.Response;

public interface ResponseCallback {
    void onResponse(boolean isSuccess, Response<String> response, Throwable t);
}
