/*
 * Performs one blocking HTTP call with HttpURLConnection and wraps the status and body text in a
 * NetworkResponse. The nested builder collects the URL, method and headers, and build hands them
 * to the private constructor. execute then applies the method, headers, an optional cookie and
 * body, and 10-second timeouts. Any failure is printed, and a default NetworkResponse is returned
 * instead of an exception being thrown.
 */
package com.sdk.karzalivness;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

class HttpRequest {
    private HttpMethod method;
    private Map<String, String> headers;
    private String body;
    private String cookie;
    private String url;

    /**
     * Decodes with the platform default charset and joins lines without their breaks, so a
     * multi-line body comes back as one line; on a read error, whatever was read so far is
     * returned.
     */
    private String readStream(InputStream is) {
        StringBuffer sb = new StringBuffer();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(is));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

    public NetworkResponse execute() {
        NetworkResponse response = new NetworkResponse();
        CookieManager cookieManager = new CookieManager();
        // Installs a fresh CookieManager as the process-wide default on every call, replacing any
        // handler set before.
        CookieHandler.setDefault(cookieManager);
        HttpURLConnection conn = null;
        try {
            // A null or empty URL jumps straight to the catch, so the default response is
            // returned.
            if (TextUtils.isEmpty(url)) throw new Exception();
            conn = (HttpURLConnection) new URL(url).openConnection();
            // A null method falls back to POST.
            String method = this.method != null ? this.method.name() : HttpMethod.POST.toString();
            conn.setRequestMethod(method);

            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    conn.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }

            if (cookie != null && !cookie.isEmpty()) conn.setRequestProperty("Cookie", cookie);

            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);

            // All request properties must be set before this point, because getOutputStream opens
            // the connection; the body is sent as UTF-8 bytes.
            if (body != null && !body.isEmpty()) {
                conn.setDoOutput(true);
                DataOutputStream os = new DataOutputStream(conn.getOutputStream());
                os.write(body.getBytes(StandardCharsets.UTF_8));
                os.close();
            }

            conn.connect();

            // A connection failure or timeout throws here and lands in the catch.
            int status = conn.getResponseCode();
            String content;
            HashMap<String, String> headers = new HashMap<>();
            // Any 2xx status reads the normal stream; any other status reads the error stream,
            // which may be null and then fails into the catch.
            if (status >= 200 && status < 300) {
                content = this.readStream(conn.getInputStream());
            } else {
                content = this.readStream(conn.getErrorStream());
            }
            response = new NetworkResponse(status, content, headers);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Runs after errors too, so the connection is always released.
            if (conn != null) {
                conn.disconnect();
            }
        }
        return response;
    }

    private HttpRequest(String url, HttpMethod method, String body, Map<String, String> headers, String cookie) {
        this.url = url;
        this.method = method;
        this.body = body;
        this.headers = headers;
        this.cookie = cookie;
    }

    /**
     * Stores references to its arguments; build passes them straight to the private constructor,
     * so the header map is shared with the caller rather than copied.
     */
    static public class HttpRequestBuilder {
        private HttpMethod method;
        private Map<String, String> headers;
        private String body;
        private String cookie;
        private String url;

        public HttpRequestBuilder(String url) {
            this.url = url;
        }

        public HttpRequest build() {
            return new HttpRequest(url, method, body, headers, cookie);
        }

        public HttpRequestBuilder setHeaders(HashMap<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public HttpRequestBuilder setMethod(HttpMethod method) {
            this.method = method;
            return this;
        }
    }
}
