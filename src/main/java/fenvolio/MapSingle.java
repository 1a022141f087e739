/*
 * Single operator that subscribes to a source and emits the mapper's result for its one value;
 * errors and the subscription handle pass straight through.
 */
package fenvolio;

import io.reactivex.functions.Function;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;

public final class MapSingle<T, R> extends Single<R> {
    final SingleSource<? extends T> source;
    final Function<? super T, ? extends R> mapper;

    public MapSingle(SingleSource<? extends T> source, Function<? super T, ? extends R> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    protected void subscribeActual(final SingleObserver<? super R> observer) {
        source.subscribe(new SingleObserver<T>() {
            @Override
            public void onSuccess(T value) {
                R result;
                try {
                    // A mapper exception becomes onError downstream, and the return stops
                    // onSuccess from also firing; throwIfFatal rethrows JVM-fatal errors instead.
                    result = MapSingle.this.mapper.apply(value);
                } catch (Throwable e) {
                    // Fatal errors are rethrown; others are reported downstream
                    io.reactivex.exceptions.Exceptions.throwIfFatal(e);
                    onError(e);
                    return;
                }
                // Called outside the try, so a failure thrown downstream here is not turned into
                // onError.
                observer.onSuccess(result);
            }

            @Override
            public void onError(Throwable e) {
                observer.onError(e);
            }

            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                observer.onSubscribe(d);
            }
        });
    }
}
