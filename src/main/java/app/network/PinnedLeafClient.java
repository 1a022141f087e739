/*
 * Holds a singleton Retrofit PingService built on an OkHttp client whose trust manager checks the
 * first certificate's validity dates and then the platform CA check. This client has no public-key
 * hash comparison and no CertificatePinner. It shares the interceptor, 60-second timeouts and
 * logging hostname verifier used by the other clients. No callback executor is set, so Retrofit
 * uses its platform default.
 */
package app.network;

import android.annotation.SuppressLint;

import app.log.FileLogger;

import com.pridatro.drarotro.data.remote.CustomNetworkInterceptor;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PinnedLeafClient {
    /**
     * Built during class initialization. Its api stays null if initApi caught a failure.
     */
    private static final PinnedLeafClient instance = new PinnedLeafClient();

    private PingService api;

    private PinnedLeafClient() {
        initApi();
    }

    public static PinnedLeafClient getInstance() {
        return instance;
    }

    private static OkHttpClient createClient() {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            X509TrustManager defaultTrustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            X509TrustManager trustManager = new X509TrustManager() {
                @Override
                public void checkServerTrusted(X509Certificate[] arg0,
                                               String arg1)
                        throws CertificateException {
                    try {
                        // Checks the dates of arg0[0] before the platform check. An empty chain
                        // throws an index exception here, which the catch turns into a
                        // CertificateException.
                        arg0[0].checkValidity();
                        // Path validation against the default CA store; a rejection is caught
                        // below.
                        defaultTrustManager.checkServerTrusted(arg0, arg1);
                    } catch (Exception e) {
                        try {
                            FileLogger.logToFileOnly("cert","Certificate not valid or trusted." + e.toString());}catch (Exception e1){
                            e1.printStackTrace();}
                        // The original cause is not attached, so the log line written above is the
                        // one record of why the check failed.
                        throw new CertificateException(
                                "Certificate not valid or trusted.");
                    }
                }

                @SuppressLint("TrustAllX509TrustManager")
                @Override
                public void checkClientTrusted(X509Certificate[] arg0,
                                               String arg1)
                        throws CertificateException {

                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            };

            SSLContext sslContext = SSLContext.getInstance("TLS");
            // No key managers are passed, so no client certificate is offered; the custom trust
            // manager decides on server chains.
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            // The interceptor runs before the request reaches the network. Hostname checks are
            // delegated to the platform verifier after being logged.
            return new OkHttpClient.Builder()
                    .addInterceptor(new CustomNetworkInterceptor())
                    .sslSocketFactory(sslSocketFactory,trustManager)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .hostnameVerifier(new HostnameVerifier() {
                        @Override
                        public boolean verify(String hostname,
                                              SSLSession session) {
                            FileLogger.logToFileOnly("cert","session is valid = "+session.isValid()+
                                    " host name = "+hostname);
                            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                        }
                    }).build();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public PingService getApi() {
        return api;
    }

    /**
     * Converter order matters: ResponseConverterFactory is offered each type first, and Gson
     * handles the types it declines. Failures are printed and leave api as it was.
     */
    public void initApi() {

        try {
            String BASE_URL = "https://app.company.example/";
            Retrofit retrofitAPI = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(new ResponseConverterFactory(false))
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(createClient()).build();
            this.api = retrofitAPI.create(PingService.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
