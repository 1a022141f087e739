package app.network;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import app.log.FileLogger;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Converts the app's string bodies: a String request body is sent as it is (the callers build and
 * sign the exact JSON text themselves) and a String reply is handed over raw. Other types are left
 * to the converters added after this one (Gson).
 * With logResponses set, each raw string reply is also written to the log file.
 */
public class ResponseConverterFactory extends Converter.Factory {

    private static final MediaType TEXT = MediaType.parse("text/plain; charset=UTF-8");

    private final boolean logResponses;

    public ResponseConverterFactory(boolean logResponses) {
        this.logResponses = logResponses;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type != String.class) {
            return null;
        }
        return (Converter<ResponseBody, String>) body -> {
            try {
                String text = body.string();
                if (logResponses) {
                    FileLogger.logToFileOnly("ResponseConverterFactory", "response: " + text);
                }
                return text;
            } finally {
                body.close();
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        if (type != String.class) {
            return null;
        }
        return (Converter<String, RequestBody>) value -> RequestBody.create(TEXT, value);
    }
}
