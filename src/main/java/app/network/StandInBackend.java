package app.network;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * The one setting that points every client the app builds at a stand-in backend: the system
 * property {@value #PROPERTY}, a base URL such as {@code http://127.0.0.1:8080/}. When it is set,
 * each request keeps its path and query but goes to that base, with the host it was meant for in
 * {@code X-Forwarded-Host}; when it is not set the hosts the code names stay, pinning included.
 */
public final class StandInBackend {

    public static final String PROPERTY = "rider.api.base";

    private StandInBackend() {
    }

    /** The stand-in's base URL, or null when no stand-in is set. */
    public static HttpUrl base() {
        String value = System.getProperty(PROPERTY);
        return value == null || value.trim().isEmpty() ? null : HttpUrl.parse(value.trim());
    }

    /** The request sent to the stand-in instead, or null when none is set. */
    public static Request redirect(Request request) {
        HttpUrl base = base();
        if (base == null) {
            return null;
        }
        HttpUrl original = request.url();
        String prefix = base.encodedPath().endsWith("/")
                ? base.encodedPath().substring(0, base.encodedPath().length() - 1) : base.encodedPath();
        HttpUrl target = original.newBuilder()
                .scheme(base.scheme())
                .host(base.host())
                .port(base.port())
                .encodedPath(prefix + original.encodedPath())
                .build();
        return request.newBuilder()
                .url(target)
                .header("X-Forwarded-Host", original.host())
                .build();
    }

    /** A base URL of a client that has no interceptor: the stand-in's when one is set. */
    public static String baseUrl(String codeBaseUrl) {
        HttpUrl base = base();
        if (base == null) {
            return codeBaseUrl;
        }
        HttpUrl original = HttpUrl.parse(codeBaseUrl);
        return original == null ? codeBaseUrl : redirect(new Request.Builder().url(original).build()).url().toString();
    }
}
