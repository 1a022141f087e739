/*
 * Builds Retrofit proxies for RiderRequestApi on OkHttp clients that accept a server chain when it
 * passes the platform CA check and one of its certificates' public-key SHA-256 hashes equals one
 * of three fixed Base64 values. Two singleton objects are created when the class initializes, and
 * each constructor calls initApi and then initTimeoutApi, which write the static api and
 * timeoutApi fields. The second constructor (timeoutInstance) runs last, so its proxies are the
 * ones both instances return. The two clients differ in their timeouts (60 and 360 seconds); they
 * share the same interceptor, trust logic and hostname check, and both post callbacks to the
 * Android main looper.
 */
package app.network;

import android.annotation.SuppressLint;
import android.util.Base64;

import app.log.FileLogger;

import com.pridatro.drarotro.data.remote.CustomNetworkInterceptor;

import java.security.KeyStore;
import java.security.MessageDigest;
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

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CertPinnedClient {
    /**
     * Created during class initialization, so the first use of the class builds both OkHttp
     * clients and both proxies before getInstance returns.
     */
    private static final CertPinnedClient instance = new CertPinnedClient();
    /**
     * Builds a second pair of clients. Because api and timeoutApi are static, these overwrite the
     * pair that the first instance built.
     */
    private static final CertPinnedClient timeoutInstance = new CertPinnedClient();
    /**
     * Public mutable flag that is not read inside this class; SafeRetrofitClient's running-call
     * interceptor checks it to decide whether to cancel other in-flight calls.
     */
    public static boolean useTimeout = false;

    /**
     * The message OkHttp gives the IOException of a call that was cancelled; the upload and
     * order-process callbacks log it when ViewUtils.isCancelled says a failure was a cancel.
     */
    public static final String cancelTag = "Canceled";

    /**
     * Static, so a value set through either instance is seen by both. It stays null if initApi
     * caught a failure before assigning it.
     */
    public static RiderRequestApi api;
    public static RiderRequestApi timeoutApi;
    /**
     * initApi runs before initTimeoutApi, and a failure in one does not stop the other because
     * each catches its own exceptions.
     */
    private CertPinnedClient() {
        initApi();
        initTimeoutApi();
    }

    public static CertPinnedClient getTimeoutInstance() {
        return timeoutInstance;
    }

    public static CertPinnedClient getInstance() {
        return instance;
    }

    /**
     * Builds the 60-second client. Any setup failure is logged and rethrown as a RuntimeException,
     * which initApi then catches.
     */
    private static OkHttpClient createPinnedClient() {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default CA store, so
            // defaultTrustManager performs the normal chain-path validation.
            trustManagerFactory.init((KeyStore) null);
            // Takes the first trust manager and casts it, which assumes the default algorithm puts
            // an X509TrustManager first.
            X509TrustManager defaultTrustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            X509TrustManager trustManager = new X509TrustManager() {
                @Override
                public void checkServerTrusted(X509Certificate[] arg0,
                                               String arg1)
                        throws CertificateException {
                    // Every failure inside this block, whether a platform rejection, an expired
                    // certificate or no pin match, ends as the same CertificateException after
                    // being logged.
                    try {
                        // the chain must pass the platform checks before its pins are compared
                        defaultTrustManager.checkServerTrusted(arg0, arg1);
                        String pinCode = "";
                        // One digest object is reused across the loop. digest() resets it after
                        // each call, so each hash covers just one certificate's key.
                        MessageDigest digest = MessageDigest.getInstance("SHA-256");
                        // Walks the chain in the order the server sent it, leaf first. The first
                        // certificate whose key hash matches returns success, so a chain whose
                        // leaf misses but whose intermediate matches is accepted.
                        for (X509Certificate cert : arg0) {
                            // Runs on each certificate visited before its hash is checked, so an
                            // expired certificate ends the loop with a failure even when a later
                            // one would match.
                            cert.checkValidity();
                            byte[] bytes = cert.getPublicKey().getEncoded();
                            digest.update(bytes, 0, bytes.length);
                            // NO_WRAP keeps a trailing newline out of the result. A SHA-256 hash
                            // gives 32 bytes, which encode to 44 Base64 characters.
                            pinCode = Base64.encodeToString(digest.digest(), Base64.NO_WRAP);
                            // Both strings are 44 characters long, so contains succeeds exactly
                            // when pinCode equals the literal.
                            if ("EZlxa+LQ8LI++W+bTJN7mdI+XXIPQGjyPE194Ws5+L4=".contains(pinCode))
                                return;
                            if ("saA9oyfYOfWgU/wBKXN0c9f4CfWKl7FD+3e4+sKzrk4=".contains(pinCode))
                                return;
                            if ("8Rw90Ej3Ttt8RRkrg+WYDS9n7IS03bk5bjP/UXPtaY8=".contains(pinCode))
                                return;
                        }
                        // Reached when no certificate matched. pinCode then holds the hash of the
                        // last certificate checked. The exception thrown next is caught by the
                        // catch below, logged a second time and replaced by a new one.
                        FileLogger.logToFileOnly("cert","Invalid Certificate public key my EZlxa+LQ8LI++W+bTJN7mdI+XXIPQGjyPE194Ws5+L4= pin= "+pinCode);
                        throw new CertificateException(
                                "Certificate not valid or trusted.");
                    } catch (Exception e) {
                        // The logging call has its own try, so a logging failure cannot replace
                        // the CertificateException that follows.
                        try{FileLogger.logToFileOnly("cert","Certificate not valid or trusted." + e.toString());}catch (Exception e1){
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

            // No key managers are passed, so the client presents no certificate. The custom trust
            // manager is the only one the context uses.
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            // OkHttp checks these pins after the handshake. Patterns without a wildcard match just
            // that exact host name, and requests to other hosts skip this check.
            CertificatePinner certificatePinner = new CertificatePinner.Builder()
                    .add("company.example", "sha1/EZlxa+LQ8LI++W+bTJN7mdI+XXIPQGjyPE194Ws5+L4=")
                    .add("company.example", "sha1/saA9oyfYOfWgU/wBKXN0c9f4CfWKl7FD+3e4+sKzrk4=")
                    .add("company.example", "sha1/8Rw90Ej3Ttt8RRkrg+WYDS9n7IS03bk5bjP/UXPtaY8=")
                    .build();
            // The same trustManager is passed next to its socket factory so that OkHttp can use it
            // to clean the certificate chain it validates pins against.
            return new OkHttpClient.Builder()
                    .addInterceptor(new CustomNetworkInterceptor())
                    .sslSocketFactory(sslSocketFactory,trustManager)
                    .certificatePinner(certificatePinner)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .hostnameVerifier(new HostnameVerifier() {
                        @Override
                        public boolean verify(String hostname,
                                              SSLSession session) {
                            FileLogger.logToFileOnly("cert","session is valid = "+session.isValid()+
                                    " host name = "+hostname);
                            // Logs the call, then delegates the decision to the platform's default
                            // hostname verifier.
                            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                        }
                    }).build();
        } catch (Exception e) {
            // Wrapped as unchecked so callers need no throws clause. initApi catches it and leaves
            // api unassigned.
            FileLogger.logToFileOnly("RetroFit","exception"+e.getMessage());
            throw new RuntimeException(e);
        }
    }

    /**
     * Same trust, pin and hostname logic as createPinnedClient, with all three timeouts set from
     * the argument. Unlike createPinnedClient, it does not log setup failures before rethrowing
     * them.
     */
    private static OkHttpClient createTimeoutClient(int timeoutInSeconds) {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            X509TrustManager defaultTrustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            X509TrustManager trustManager = new X509TrustManager() {
                @Override
                public void checkServerTrusted(X509Certificate[] arg0,
                                               String arg1)
                        throws CertificateException {
                    // Same checks as in createPinnedClient: a platform failure, an expired
                    // certificate or no hash match all end in one generic CertificateException.
                    try {
                        // the chain must pass the platform checks before its pins are compared
                        defaultTrustManager.checkServerTrusted(arg0, arg1);
                        String pinCode = "";
                        MessageDigest digest = MessageDigest.getInstance("SHA-256");
                        // A chain passes here as soon as any certificate's key hash matches one of
                        // the three values.
                        for (X509Certificate cert : arg0) {
                            cert.checkValidity();
                            byte[] bytes = cert.getPublicKey().getEncoded();
                            digest.update(bytes, 0, bytes.length);
                            pinCode = Base64.encodeToString(digest.digest(), Base64.NO_WRAP);
                            if ("EZlxa+LQ8LI++W+bTJN7mdI+XXIPQGjyPE194Ws5+L4=".contains(pinCode))
                                return;
                            if ("saA9oyfYOfWgU/wBKXN0c9f4CfWKl7FD+3e4+sKzrk4=".contains(pinCode))
                                return;
                            if ("8Rw90Ej3Ttt8RRkrg+WYDS9n7IS03bk5bjP/UXPtaY8=".contains(pinCode))
                                return;
                        }
                        FileLogger.logToFileOnly("cert","Invalid Certificate public key my EZlxa+LQ8LI++W+bTJN7mdI+XXIPQGjyPE194Ws5+L4= pin= "+pinCode);
                        throw new CertificateException(
                                "Certificate not valid or trusted.");
                    } catch (Exception e) {
                        try{FileLogger.logToFileOnly("cert","Certificate not valid or trusted." + e.toString());}catch (Exception e1){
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
            CertificatePinner certificatePinner = new CertificatePinner.Builder()
                    .add("company.example", "sha1/EZlxa+LQ8LI++W+bTJN7mdI+XXIPQGjyPE194Ws5+L4=")
                    .add("company.example", "sha1/saA9oyfYOfWgU/wBKXN0c9f4CfWKl7FD+3e4+sKzrk4=")
                    .add("company.example", "sha1/8Rw90Ej3Ttt8RRkrg+WYDS9n7IS03bk5bjP/UXPtaY8=")
                    .build();
            // With initTimeoutApi's argument of 360, each of the read, connect and write timeouts
            // is six minutes.
            return new OkHttpClient.Builder()
                    .addInterceptor(new CustomNetworkInterceptor())
                    .sslSocketFactory(sslSocketFactory,trustManager)
                    .certificatePinner(certificatePinner)
                    .readTimeout(timeoutInSeconds, TimeUnit.SECONDS)
                    .connectTimeout(timeoutInSeconds, TimeUnit.SECONDS)
                    .writeTimeout(timeoutInSeconds, TimeUnit.SECONDS)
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
            // This exception is rethrown without being logged.
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns the static field, so the result does not depend on which instance it is called on.
     */
    public RiderRequestApi getApi() {
        return api;
    }


    public RiderRequestApi getTimeoutApi() {
        return timeoutApi;
    }


    /**
     * ResponseConverterFactory is added before Gson. Retrofit asks factories in order and uses the
     * first that returns a converter for a type, and Gson handles the rest. Failures are printed
     * and leave api unchanged.
     */
    public void initApi() {
        try {
            // This base URL is repeated in initTimeoutApi and getBaseUrl, so changing it means
            // editing all three places. Retrofit requires the trailing slash.
            String BASE_URL = "https://app.company.example/";
            Retrofit retrofitAPI = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(new ResponseConverterFactory(false))
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post) // callbacks on the main thread, as Retrofit does on a device
                    .client(createPinnedClient()).build();
            // Assigns the static field through this, which replaces the proxy for both instances.
            this.api = retrofitAPI.create(RiderRequestApi.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initTimeoutApi() {
        try {
            String BASE_URL = "https://app.company.example/";
            Retrofit retrofitAPI = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(new ResponseConverterFactory(false))
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post) // callbacks on the main thread, as Retrofit does on a device
                    .client(createTimeoutClient(6 * 60)).build();
            this.timeoutApi = retrofitAPI.create(RiderRequestApi.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the same literal used by initApi and initTimeoutApi.
     */
    public String getBaseUrl() {
        return "https://app.company.example/";
    }

}
