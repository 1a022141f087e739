/*
 * Builds a singleton RiderRequestApi proxy on an OkHttp client with the same key-hash check and
 * pins as CertPinnedClient, plus header-level HTTP logging. Interceptors run in the order they are
 * added: logging, then the running-call interceptor, then CustomNetworkInterceptor. While
 * CertPinnedClient.useTimeout is true, the running-call interceptor cancels other in-flight calls
 * before the current request proceeds. ResponseConverterFactory gets true here, where the other
 * clients pass false, and failures are logged under this class's own tag.
 */
package app.network;

import android.annotation.SuppressLint;
import android.util.Base64;

import app.log.FileLogger;

import com.pridatro.drarotro.data.remote.CustomNetworkInterceptor;

import java.io.IOException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.CertificatePinner;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SafeRetrofitClient {


    /**
     * Built during class initialization, which runs initApi once.
     */
    private static final SafeRetrofitClient instance = new SafeRetrofitClient();

    /**
     * Static and public, so it can be read without getInstance. It is null if initApi failed.
     */
    public static RiderRequestApi api;

    private SafeRetrofitClient() {
        initApi();

    }

    public static SafeRetrofitClient getInstance() {
        return instance;
    }

    // Create an OkHttpClient instance with a custom trust manager
    private static OkHttpClient createSafeClient() {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            X509TrustManager defaultTrustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            // Trust manager that accepts only chains holding one of the pinned public keys
            X509TrustManager trustManager = new X509TrustManager() {
                @Override
                public void checkServerTrusted(X509Certificate[] arg0,
                                               String arg1)
                        throws CertificateException {
                    // A platform rejection, an expired certificate or no key-hash match all end in
                    // one generic CertificateException after being logged.
                    try {
                        // the chain must pass the platform checks before its pins are compared
                        defaultTrustManager.checkServerTrusted(arg0, arg1);
                        String pinCode = "";
                        MessageDigest digest = MessageDigest.getInstance("SHA-256");
                        // The leaf is checked first, and a chain is accepted as soon as any
                        // certificate's key hash equals one of the three 44-character values.
                        for (X509Certificate cert : arg0) {
                            cert.checkValidity();
                            byte[] bytes = cert.getPublicKey().getEncoded();
                            digest.update(bytes, 0, bytes.length);
                            // digest() resets the shared digest, so each pinCode covers one
                            // certificate's key alone.
                            pinCode = Base64.encodeToString(digest.digest(), Base64.NO_WRAP);
                            if ("EZlxa+LQ8LI++W+bTJN7mdI+XXIPQGjyPE194Ws5+L4=".contains(pinCode))
                                return;
                            if ("saA9oyfYOfWgU/wBKXN0c9f4CfWKl7FD+3e4+sKzrk4=".contains(pinCode))
                                return;
                            if ("8Rw90Ej3Ttt8RRkrg+WYDS9n7IS03bk5bjP/UXPtaY8=".contains(pinCode))
                                return;
                        }
                        // pinCode here is the hash of the last certificate examined. The exception
                        // thrown next is caught below and logged again.
                        FileLogger.logToFileOnly("SynchronizeRetroFitClient","Invalid Certificate public key my: EZlxa+LQ8LI++W+bTJN7mdI+XXIPQGjyPE194Ws5+L4=, pin: " + pinCode);
                        throw new CertificateException(
                                "Certificate not valid or trusted.");
                    } catch (Exception e) {
                        // Logging has its own try so that its failure cannot mask the certificate
                        // exception.
                        try {
                            FileLogger.logToFileOnly("SynchronizeRetroFitClient","Certificate not valid or trusted: " + e);}catch (Exception e1){
                            e1.printStackTrace();}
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
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            // Applied by OkHttp after the handshake, and only to hosts matching the exact pattern
            // given.
            CertificatePinner certificatePinner = new CertificatePinner.Builder()
                    .add("company.example", "sha1/EZlxa+LQ8LI++W+bTJN7mdI+XXIPQGjyPE194Ws5+L4=")
                    .add("company.example", "sha1/saA9oyfYOfWgU/wBKXN0c9f4CfWKl7FD+3e4+sKzrk4=")
                    .add("company.example", "sha1/8Rw90Ej3Ttt8RRkrg+WYDS9n7IS03bk5bjP/UXPtaY8=")
                    .build();
            // HEADERS logs request and response lines with their headers, but not bodies.
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.HEADERS);


            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .addInterceptor(logging)
                    .sslSocketFactory(sslSocketFactory,trustManager)
                    .certificatePinner(certificatePinner)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .hostnameVerifier(new HostnameVerifier() {
                        @Override
                        public boolean verify(String hostname,
                                              SSLSession session) {
                            FileLogger.logToFileOnly("SynchronizeRetroFitClient","session is valid: " + session.isValid()+
                                    ", host name: " + hostname);
                            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                        }
                    });
            // The lambda captures the builder. Clients built from one OkHttp builder share its
            // Dispatcher, so builder.build() inside the interceptor reaches the same dispatcher
            // that runs this call.
            builder.addInterceptor(chain -> {
               return runningCallInterceptor(builder,chain);
            });
            // Added after the running-call interceptor, so it sees a request only after any
            // cancelling has been done.
            builder.addInterceptor(new CustomNetworkInterceptor());
            return builder.build();
        } catch (Exception e) {
            FileLogger.logToFileOnly("SynchronizeRetroFitClient","getSafeOkHttpClient Exception: " +e);

            // Handle any exception that may occur
            throw new RuntimeException(e);
        }
    }

    /**
     * When CertPinnedClient.useTimeout is true and calls are running, it cancels every running
     * call except the first and the current one, then sends the current request.
     */
    private static Response runningCallInterceptor(OkHttpClient.Builder builder,Interceptor.Chain chain) throws IOException {
        try {
            // runningCalls covers both synchronous and asynchronous calls in progress, including
            // the current one. build() is called again on the next line, but both clients share
            // the same dispatcher.
            List<Call> runningList =  builder.build().dispatcher().runningCalls();
            FileLogger.logToFileOnly("SynchronizeRetroFitClient","runningList: " + runningList);
            FileLogger.logToFileOnly("SynchronizeRetroFitClient","runningList Count: " + builder.build().dispatcher().runningCallsCount());

            if (CertPinnedClient.useTimeout) {
                if(!runningList.isEmpty()) {
                    // Index 0 is whatever the dispatcher lists first. The current call is never
                    // cancelled here.
                    Request request = chain.request();

                    // Example: with the list [A, B, C] and C as the current call, i = 0 skips A, B
                    // is cancelled, and C is kept because its request is the same object. The
                    // identity check holds while earlier interceptors pass the request object
                    // through unchanged.
                    for (int i = 0; i < runningList.size(); i++) {
                        if (i > 0) {
                            Call call = runningList.get(i);
                            if (call.request() != request) {
                                call.cancel();
                            }
                        }
                    }
                    return chain.proceed(request);
                }else {
                    return chain.proceed(chain.request());
                }
            }else {
                return chain.proceed(chain.request());
            }
        }catch (Exception e){
            // IOExceptions, including those from the proceed calls above, are rethrown to the
            // caller. Any other exception falls back to sending the original request.
            if (e instanceof IOException) {
                throw (IOException) e;
            }
            return chain.proceed(chain.request());
        }
    }


    public RiderRequestApi getApi() {
        return api;
    }


    /**
     * Passes true to ResponseConverterFactory, which is offered each type before Gson. A failure
     * is logged and leaves api null.
     */
    public void initApi() {

        try {
            String BASE_URL = "https://app.company.example/";
            Retrofit retrofitAPI = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(new ResponseConverterFactory(true))
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post) // callbacks on the main thread, as Retrofit does on a device
                    .client(createSafeClient()).build();
            this.api = retrofitAPI.create(RiderRequestApi.class);
        } catch (Exception e) {
            FileLogger.logToFileOnly("SynchronizeRetroFitClient","InitialiseRetroFitClient Exception: " + e);
        }
    }

    /**
     * Returns the literal also used in initApi.
     */
    public String getBaseUrl() {
        return "https://app.company.example/";
    }

}
