/*
 * Adapts a Single to an Observable: a success becomes one onNext followed by onComplete, an error
 * passes through, and disposing the downstream reaches the Single's subscription.
 */
package fenvolio;

import io.reactivex.disposables.Disposable;

import io.reactivex.internal.disposables.DisposableHelper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;

public final class SingleToObservable<T> extends Observable<T> {

    final SingleSource<? extends T> source;

    public SingleToObservable(SingleSource<? extends T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        source.subscribe(new SingleToObservableObserver<T>(observer));
    }

    static final class SingleToObservableObserver<T> implements SingleObserver<T>, Disposable {

        final Observer<? super T> downstream;

        Disposable upstream;

        SingleToObservableObserver(Observer<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSuccess(T t) {
            // onComplete must follow onNext, because a Single never signals completion itself.
            downstream.onNext(t);
            downstream.onComplete();
        }

        @Override
        public void dispose() {
            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void onError(Throwable t) {
            downstream.onError(t);
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate rejects a null or repeated subscription (a repeated one is disposed), so
            // upstream is assigned at most once.
            if (DisposableHelper.validate(upstream, d)) {
                upstream = d;

                // Downstream gets this observer rather than the raw upstream handle, so its
                // dispose and isDisposed calls are forwarded through upstream.
                downstream.onSubscribe(this);
            }
        }
    }
}
