/*
 * Wraps each call of a Retry-annotated method in a RetryingCall before the next adapter in
 * Retrofit's chain adapts it, so that adapter's return type works unchanged. RetryingCall keeps
 * the attempt now in flight in current. Each retry clones the failed call, because a Retrofit call
 * can run only once, and cancel, isCanceled and request act on whichever attempt is current.
 */
package com.norvonor.embeddedupi.network;

import com.norvonor.embeddedupi.logger.Logger;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.Request;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Gives the calls of Api methods annotated with {@link Retry} up to {@link Retry#max()} attempts:
 * a call whose transport fails (no answer from the server) is sent again until it gets a response
 * or the attempts run out; an HTTP error response is handed to the caller as it is. Calls without
 * the annotation are left to the next call adapter.
 */
public class RetryCallAdapterFactory extends CallAdapter.Factory {

    public static RetryCallAdapterFactory create() {
        return new RetryCallAdapterFactory();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        Retry retry = null;
        // With several Retry annotations the last one found wins, since the loop does not stop at
        // the first.
        for (Annotation annotation : annotations) {
            if (annotation instanceof Retry) {
                retry = (Retry) annotation;
            }
        }
        if (retry == null) {
            // Null tells Retrofit that this factory declines, so it asks the next factory.
            return null;
        }
        // nextCallAdapter skips this factory, so the delegate is the adapter that would have
        // served the method without Retry.
        @SuppressWarnings("unchecked")
        CallAdapter<Object, Object> delegate =
                (CallAdapter<Object, Object>) retrofit.nextCallAdapter(this, returnType, annotations);
        // A max of 0 or below is clamped to one attempt; a max of 3 gives the first try plus two
        // retries.
        return new RetryCallAdapter<>(delegate, Math.max(1, retry.max()));
    }

    static final class RetryCallAdapter<R, T> implements CallAdapter<R, T> {
        private final CallAdapter<R, T> delegate;
        private final int maxAttempts;

        RetryCallAdapter(CallAdapter<R, T> delegate, int maxAttempts) {
            this.delegate = delegate;
            this.maxAttempts = maxAttempts;
        }

        @Override
        public Type responseType() {
            return delegate.responseType();
        }

        @Override
        public T adapt(Call<R> call) {
            return delegate.adapt(new RetryingCall<>(call, maxAttempts));
        }
    }

    static final class RetryingCall<R> implements Call<R> {
        private final Call<R> first;
        private final int maxAttempts;
        /**
         * Volatile because an async failure replaces it on a callback thread while cancel or
         * isCanceled may read it from another thread.
         */
        private volatile Call<R> current;

        RetryingCall(Call<R> first, int maxAttempts) {
            this.first = first;
            this.current = first;
            this.maxAttempts = maxAttempts;
        }

        @Override
        public Response<R> execute() throws IOException {
            IOException last = null;
            for (int attempt = 1; attempt <= maxAttempts; attempt++) {
                if (attempt > 1) {
                    // From attempt 2 on, the call that just failed is cloned, which copies its
                    // request but not its executed state.
                    current = current.clone();
                }
                try {
                    return current.execute();
                } catch (IOException e) {
                    last = e;
                    // A cancelled call ends the loop at once and rethrows its exception instead of
                    // retrying.
                    if (current.isCanceled()) {
                        break;
                    }
                    Logger.writeLog(Logger.LOG_TAG_INFO, "Attempt " + attempt + " of " + maxAttempts + " failed: " + e);
                }
            }
            // Reached only after each attempt threw or a cancel broke the loop, so last is never
            // null here; with a max of 3 it is the third failure.
            throw last;
        }

        @Override
        public void enqueue(Callback<R> callback) {
            enqueueAttempt(callback, 1);
        }

        private void enqueueAttempt(Callback<R> callback, int attempt) {
            current.enqueue(new Callback<R>() {
                @Override
                public void onResponse(Call<R> call, Response<R> response) {
                    // Every response, HTTP errors included, goes to the caller on its first
                    // delivery, reported against the wrapper rather than the inner attempt.
                    callback.onResponse(RetryingCall.this, response);
                }

                @Override
                public void onFailure(Call<R> call, Throwable t) {
                    // With a max of 3, failures on attempts 1 and 2 clone and re-enqueue; the
                    // third failure, or any failure after a cancel, reaches the callback.
                    if (attempt < maxAttempts && !call.isCanceled()) {
                        Logger.writeLog(Logger.LOG_TAG_INFO, "Attempt " + attempt + " of " + maxAttempts + " failed: " + t);
                        current = call.clone();
                        enqueueAttempt(callback, attempt + 1);
                    } else {
                        callback.onFailure(RetryingCall.this, t);
                    }
                }
            });
        }

        @Override
        public boolean isExecuted() {
            return current.isExecuted();
        }

        @Override
        public void cancel() {
            current.cancel();
        }

        @Override
        public boolean isCanceled() {
            return current.isCanceled();
        }

        @Override
        public Call<R> clone() {
            // A clone starts over from a copy of the first call with a full set of attempts, not
            // from the current attempt.
            return new RetryingCall<>(first.clone(), maxAttempts);
        }

        @Override
        public Request request() {
            return current.request();
        }

        @Override
        public Timeout timeout() {
            return current.timeout();
        }
    }
}
