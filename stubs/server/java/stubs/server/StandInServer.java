// Stand-in for the rider app's backend (not part of this repository): the loopback test server the tests start.
package stubs.server;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Path;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the rider app's backend, which is not part of this repository: a small HTTP server
 * on loopback that answers the calls the app's jobs make, each answer computed from the request
 * and from its own store (seeded from stubs/server/seed.json). Tests start it in-process and point
 * the app's clients at it with the system property {@code rider.api.base} (see
 * {@code app.network.StandInBackend}).
 *
 * <pre>
 *   StandInServer server = StandInServer.start();   // also sets rider.api.base
 *   ... drive the app ...
 *   server.stop();                                   // clears it again
 * </pre>
 *
 * Handlers are grouped by feature, one class each (LoginFeature, OrderFeature, DepositFeature, UploadFeature, GrievanceFeature, UpiFeature, LearnFeature...); another feature
 * registers its calls the same way in {@link #start(Path)}.
 */
public final class StandInServer {

    public static final String BASE_PROPERTY = "rider.api.base";

    private final HttpServer http;
    private final ExecutorService executor;
    private final Store store;
    private final Router router;
    private com.sun.net.httpserver.HttpsServer tls;

    private StandInServer(HttpServer http, ExecutorService executor, Store store, Router router) {
        this.http = http;
        this.executor = executor;
        this.store = store;
        this.router = router;
    }

    /** Starts a server seeded from stubs/server/seed.json under the working directory. */
    public static StandInServer start() throws IOException {
        return start(Store.defaultSeed());
    }

    public static StandInServer start(Path seed) throws IOException {
        Store store = Store.load(seed);
        Router router = new Router(store);
        LoginFeature.register(router, store);
        OrderFeature.register(router, store);
        PodFeature.register(router, store);
        DepositFeature.register(router, store);
        UploadFeature.register(router, store);
        GrievanceFeature.register(router, store);
        LearnFeature.register(router, store);
        UpiFeature.register(router, store);
        CardFeature.register(router, store);
        HomeFeature.register(router, store);
        PayoutFeature.register(router, store);
        AccountFeature.register(router, store);
        ExecutiveFeature.register(router, store);
        AuditFeature.register(router, store);
        VanFeature.register(router, store);
        StaffFeature.register(router, store);
        OnboardingFeature.register(router, store);
        DeliverFeature.register(router, store);
        HuFeature.register(router, store);
        IntakeFeature.register(router, store);
        AssetFeature.register(router, store);
        ServicesFeature.register(router, store);
        CartFeature.register(router, store);
        // PingService's connectivity check (a POST to a site's root) only needs an answer.
        router.onPath("/", call -> Reply.success());

        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        ExecutorService executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stand-in-backend");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", router);
        http.start();
        StandInServer server = new StandInServer(http, executor, store, router);
        System.setProperty(BASE_PROPERTY, server.baseUrl());
        return server;
    }

    /** The base URL the app's clients are pointed at, e.g. http://127.0.0.1:40123/. */
    public String baseUrl() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort() + "/";
    }

    /** The same server over HTTPS (started on first use) for clients that speak only TLS; they trust it through {@link #tlsContext()}. */
    public synchronized String tlsBaseUrl() throws IOException {
        if (tls == null) tls = TlsListener.start(router, executor);
        return "https://" + tls.getAddress().getAddress().getHostAddress() + ":" + tls.getAddress().getPort() + "/";
    }

    public javax.net.ssl.SSLContext tlsContext() {
        return TlsListener.context();
    }

    /** The server's state, for a test to look at what the app did (sessions, OTPs sent, orders). */
    public Store store() {
        return store;
    }

    /** The calls answered so far, oldest first, as "callName" or the request path. */
    public java.util.List<String> calls() {
        return router.calls();
    }

    /**
     * Stops the server once the app is done with it. A test's last step may be a call whose reply is still
     * on its way, or whose handling (and the calls it makes next) is still to run on the main looper; run
     * after the test, that handling would run inside the next test's start. So it first runs the main
     * looper until, for a quarter of a second, no request has come in, every request has been answered
     * and nothing is due on the main looper (ten seconds at most).
     */
    public void stop() {
        settle();
        http.stop(0);
        if (tls != null) tls.stop(0);
        executor.shutdownNow();
        if (baseUrl().equals(System.getProperty(BASE_PROPERTY))) {
            System.clearProperty(BASE_PROPERTY);
        }
    }

    /** The wait {@link #stop()} begins with: the main looper run in rounds of 50 ms until five rounds in a row were quiet. */
    private void settle() {
        ShadowLooper main = Shadows.shadowOf(Looper.getMainLooper());
        long end = System.nanoTime() + 10_000_000_000L;
        for (int quiet = 0; quiet < 5 && System.nanoTime() < end; ) {
            int seen = router.arrived();
            boolean busy = seen != router.answered() || !main.isIdle();
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            busy |= seen != router.arrived() || router.arrived() != router.answered();
            quiet = busy ? 0 : quiet + 1;
        }
    }
}
