// Stand-in for the rider app's backend (not part of this repository): the loopback test server's HTTPS listener, see StandInServer.
package stubs.server;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.concurrent.Executor;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * The same handlers over HTTPS, for the clients that speak only TLS (Pushy's SDK). Its key and
 * self-signed certificate for 127.0.0.1 are stubs/server/tls/standin-tls.p12 (made with keytool,
 * password "standin"); a client trusts the listener through {@link #context()}.
 */
final class TlsListener {

    private static final char[] PASSWORD = "standin".toCharArray();
    private static SSLContext context;

    private TlsListener() {
    }

    /** A TLS context holding the listener's key and trusting its certificate. */
    static synchronized SSLContext context() {
        if (context == null) {
            try (InputStream in = Files.newInputStream(Paths.get("stubs", "server", "tls", "standin-tls.p12"))) {
                KeyStore keys = KeyStore.getInstance("PKCS12");
                keys.load(in, PASSWORD);
                KeyManagerFactory km = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                km.init(keys, PASSWORD);
                TrustManagerFactory tm = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tm.init(keys);
                SSLContext tls = SSLContext.getInstance("TLS");
                tls.init(km.getKeyManagers(), tm.getTrustManagers(), null);
                context = tls;
            } catch (Exception e) {
                throw new IllegalStateException("stand-in TLS key", e);
            }
        }
        return context;
    }

    static HttpsServer start(Router router, Executor executor) throws IOException {
        HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(context()));
        https.setExecutor(executor);
        https.createContext("/", router);
        https.start();
        return https;
    }
}
