// Stand-in for androidx.lifecycle:lifecycle-reactivestreams 2.3 (LiveDataReactiveStreams.fromPublisher),
// written from the app's callers; the served lifecycle 2.3.1 artifacts do not hold this class.
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class LiveDataReactiveStreams {

    private LiveDataReactiveStreams() {
    }

    /**
     * A LiveData that subscribes to the publisher while it has active observers, posts each item,
     * and cancels the subscription when it goes inactive.
     */
    public static <T> LiveData<T> fromPublisher(Publisher<? extends T> publisher) {
        return new PublisherLiveData<>(publisher);
    }

    private static final class PublisherLiveData<T> extends LiveData<T> {
        private final Publisher<? extends T> publisher;
        private ItemSubscriber subscriber;

        PublisherLiveData(Publisher<? extends T> publisher) {
            this.publisher = publisher;
        }

        @Override
        protected void onActive() {
            ItemSubscriber s = new ItemSubscriber();
            subscriber = s;
            publisher.subscribe(s);
        }

        @Override
        protected void onInactive() {
            if (subscriber != null) {
                subscriber.cancel();
                subscriber = null;
            }
        }

        private final class ItemSubscriber implements Subscriber<T> {
            private Subscription subscription;
            private boolean cancelled;

            @Override
            public void onSubscribe(Subscription s) {
                synchronized (this) {
                    if (cancelled || subscription != null) {
                        s.cancel();
                        return;
                    }
                    subscription = s;
                }
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(T item) {
                postValue(item);
            }

            @Override
            public void onError(final Throwable error) {
                // LiveData carries no errors: like any uncaught error it ends the app, on the main thread.
                new Handler(Looper.getMainLooper()).post(() -> {
                    throw new RuntimeException("LiveData cannot carry errors; handle them upstream", error);
                });
            }

            /**
             * The body is empty here. The library's subscriber, on completion, removes itself as
             * the live data's current subscriber, so a later onInactive finds nothing to cancel.
             */
            @Override
            public void onComplete() {
            }

            void cancel() {
                Subscription s;
                synchronized (this) {
                    cancelled = true;
                    s = subscription;
                }
                if (s != null) {
                    s.cancel();
                }
            }
        }
    }
}
