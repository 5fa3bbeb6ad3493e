package app.rx.util;

import io.reactivex.disposables.Disposable;

/**
 * RxJava's NotificationLite markers as SerializedObserver queues them: completion, an error, and
 * an upstream Disposable.
 */
public enum NotificationLite {
    COMPLETE;

    public static final class ErrorNotification {
        public final Throwable error;

        public ErrorNotification(Throwable error) {
            this.error = error;
        }
    }

    public static final class DisposableNotification {
        public final Disposable upstream;

        public DisposableNotification(Disposable upstream) {
            this.upstream = upstream;
        }
    }
}
