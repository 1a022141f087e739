/*
 * Receives asynchronous POST results, with each request's id and tag echoed back.
 */
package app.http;

public interface ResponseCallback {
    public void onSuccess(String response, int requestId, Object tag);
    public void onError(Exception exception, String message, int requestId, Object tag);
}
