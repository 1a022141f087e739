/*
 * Listener contract for logged events with five string values and for API status changes with a
 * response code.
 */
package callback;

public interface EventListener {
    void onEventLogged(int callback, String t1,
                       String t2, String t3, String t4,
                       String t5);
    void onStatusChanged(String api,int responseCode,String time,String method,String message);
}
