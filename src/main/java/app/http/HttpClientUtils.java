/*
 * Sends a JSON body by HTTP POST on a new background thread and reports the outcome through a
 * ResponseCallback. postJsonAsync wraps its arguments in a PostTask, whose run method performs the
 * whole request. The requestId and tag come back unchanged so the caller can match each callback
 * to its request. Callbacks run on the worker thread, not on the caller's thread.
 */
package app.http;

import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpClientUtils {

    /**
     * Returns at once. Each call starts its own thread, so concurrent calls run in parallel.
     */
    public void postJsonAsync(String url, String dataToPost, int requestId, ResponseCallback callback, Object tag) {
        Thread t = new Thread(new PostTask(url, dataToPost, requestId, callback, tag));
        t.start();
    }

    private class PostTask implements Runnable {

        private String url;
        private String json;
        private ResponseCallback callback;
        private int requestId;
        private Object tag;

        public PostTask(String url, String json, int requestId, ResponseCallback callback, Object tag) {
            this.url = url;
            this.json = json;
            this.callback = callback;
            this.requestId = requestId;
            this.tag = tag;
        }

        private void postRequest() {
            HttpURLConnection myConnection = null;
            try {
                String proxySetting = url;
                // From here on the local url shadows the field, so the later log line reads the
                // field through this.url.
                URL url = new URL(proxySetting);

                if (proxySetting.contains("https")) {
                    myConnection = (HttpURLConnection) url.openConnection();
                }else{
                    myConnection = (HttpURLConnection) url.openConnection();
                }

                myConnection.setDoInput(true);
                myConnection.setDoOutput(true);
                myConnection.setAllowUserInteraction(false);
                myConnection.setInstanceFollowRedirects(true);
                myConnection.setUseCaches(false);
                // Both timeouts are in milliseconds, so 30000 allows 30 seconds to connect and 30
                // seconds between reads.
                myConnection.setConnectTimeout(30000);
                myConnection.setReadTimeout(30000);
                myConnection.setRequestMethod("POST");
                myConnection.setRequestProperty("Content-Type", "application/json");
                myConnection.setRequestProperty("Accept", "application/json");
                // A value of zero asks for the default chunk length, so the body streams without a
                // Content-Length header.
                myConnection.setChunkedStreamingMode(0);

                Log.d("ReqJson = ", json);
                Log.d("ReqURL = ", this.url);

                ByteArrayOutputStream out = new ByteArrayOutputStream();

                // getBytes with no argument encodes the text in the platform default charset.
                out.write(json.getBytes());

                OutputStream outputStream = myConnection.getOutputStream();
                outputStream.write(out.toByteArray());
                outputStream.flush();
                outputStream.close();

                int status = myConnection.getResponseCode();
                myConnection.getResponseMessage();

                // For error statuses such as 404, getInputStream throws an IOException, so those
                // requests land in the IOException handler instead of the else branch below.
                BufferedReader br = new BufferedReader(new InputStreamReader((myConnection.getInputStream())));


                String line;
                StringBuffer buf = new StringBuffer();
                // readLine strips line terminators, so a multi-line body is joined into one string
                // without newlines.
                while ((line = br.readLine()) != null) {
                    buf.append(line);
                }
                br.close();
                String json = buf.toString();

                // Only exactly 200 counts as success. Other codes that still yield a body, such as
                // 201, go to onError with a null exception.
                if (status == 200) {
                    Log.d("HttpClientUtils", "RespJson = " + json);
                    callback.onSuccess(json, requestId, tag);
                } else {
                    Log.d("HttpClientUtils", "Req failed = " + status + json);
                    callback.onError(null, "Error, could not reach server", requestId, tag);
                }
            } catch (UnsupportedEncodingException exc) {
                Log.d("HttpClientUtils", "Req failed = " + exc.getMessage());
                Log.d("HttpClientUtils", "Req failed = " + exc.getStackTrace());
                callback.onError(exc, "Error while attempting to encode input JSON data: ", requestId, tag);
            } catch (IOException exc) {
                Log.d("HttpClientUtils", "Req failed = " + exc.getMessage());
                Log.d("HttpClientUtils", "Req failed = " + exc.getStackTrace());
                callback.onError(exc, "Error while posting data: ", requestId, tag);
            } finally {
                // Runs on every path, so the connection is closed after success and failure alike.
                if (myConnection != null) {
                    myConnection.disconnect();
                }
            }
        }

        @Override
        public void run() {
            postRequest();
        }
    }
}
