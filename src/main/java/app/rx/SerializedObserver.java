/*
 * Wraps a downstream Observer so that onNext, onError and onComplete, even when called from
 * several threads, reach it one at a time and in order. The first caller to find no emission in
 * progress sets emitting and delivers directly. Callers that arrive during an emission append
 * their event to a chained ObjectQueue under the object's lock, and after each onNext the emitting
 * thread drains that queue until it is empty or a terminal event is delivered. The done flag shuts
 * out events after termination, and dispose and isDisposed go straight to the upstream Disposable.
 */
package app.rx;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

import app.rx.error.RxPlugins;
import app.rx.util.NotificationLite;
import app.rx.util.ObjectQueue;

public final class SerializedObserver<T> implements Observer<T>, Disposable {
    public final Observer<? super T> downstream;
    /**
     * Chained arrays of five slots: four hold events and the fifth links to the next array. offset
     * is the next free event slot in tail.
     */
    public ObjectQueue<Object> queue;
    public volatile boolean done;
    public boolean emitting;
    public Disposable upstream;

    public SerializedObserver(Observer<? super T> downstream) {
        this.downstream = downstream;
    }

    @Override // io.reactivex.Observer
    public final void onSubscribe(Disposable d) {
        // validate refuses a second subscription while upstream is already set, disposing the new
        // Disposable, so only the first onSubscribe reaches downstream.
        if (DisposableHelper.validate(this.upstream, d)) {
            this.upstream = d;
            // Downstream receives this wrapper, so its dispose and isDisposed calls reach upstream
            // through it.
            this.downstream.onSubscribe(this);
        }
    }

    @Override // io.reactivex.disposables.Disposable
    public final void dispose() {
        // Must only be called after onSubscribe has set upstream, or it throws
        // NullPointerException.
        this.upstream.dispose();
    }

    @Override // io.reactivex.disposables.Disposable
    public final boolean isDisposed() {
        return this.upstream.isDisposed();
    }

    @SuppressWarnings("unchecked")
    @Override // io.reactivex.Observer
    public final void onNext(T t) {
        // This unlocked read of the volatile flag is only a fast path; the check is repeated under
        // the lock because another thread can finish in between.
        if (this.done) {
            return;
        }
        // A null item cancels upstream and is turned into an error for downstream.
        if (t == null) {
            this.upstream.dispose();
            onError(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
            return;
        }
        synchronized (this) {
            if (this.done) {
                return;
            }
            if (this.emitting) {
                ObjectQueue<Object> objectQueue = this.queue;
                if (objectQueue == null) {
                    objectQueue = new ObjectQueue<>();
                    this.queue = objectQueue;
                }
                // offset 4 means tail's four event slots are full, so a new array is linked
                // through slot 4 and filling restarts at 0. For example, six queued items fill the
                // first array with items 1 to 4 and the second with items 5 and 6, leaving offset
                // 2.
                int i10 = objectQueue.offset;
                if (i10 == 4) {
                    Object[] objArr = new Object[5];
                    objectQueue.tail[4] = objArr;
                    objectQueue.tail = objArr;
                    i10 = 0;
                }
                objectQueue.tail[i10] = t;
                objectQueue.offset = i10 + 1;
                return;
            }
            this.emitting = true;
        }
        // Delivered outside the lock so that other threads can queue events while downstream is
        // busy.
        this.downstream.onNext(t);
        boolean z10;
        // Drain the events queued while emitting, stopping at a terminal event.
        do {
            ObjectQueue<Object> objectQueue2;
            synchronized (this) {
                // The whole queue is taken and reset to null so that producers can start a fresh
                // one during the drain. Clearing emitting under the same lock when nothing is
                // queued means no event is left behind.
                objectQueue2 = this.queue;
                if (objectQueue2 == null) {
                    this.emitting = false;
                    return;
                } else {
                    this.queue = null;
                }
            }
            Observer<? super T> observer = this.downstream;
            z10 = false;
            Object[] objArr2 = objectQueue2.head;
            drain:
            while (true) {
                if (objArr2 == null) {
                    break;
                }
                // Within an array the first null slot marks the end of the written events; slot 4
                // holds the next array.
                for (int i11 = 0; i11 < 4; i11++) {
                    Object obj = objArr2[i11];
                    if (obj == null) {
                        break;
                    }
                    if (obj == NotificationLite.COMPLETE) {
                        observer.onComplete();
                        z10 = true;
                        // After a terminal event the drain stops and emitting stays set, so no
                        // later caller can emit directly.
                        break drain;
                    } else if (obj instanceof NotificationLite.ErrorNotification) {
                        observer.onError(((NotificationLite.ErrorNotification) obj).error);
                        z10 = true;
                        break drain;
                    } else if (obj instanceof NotificationLite.DisposableNotification) {
                        observer.onSubscribe(null);
                    } else {
                        observer.onNext((T) obj);
                    }
                }
                objArr2 = (Object[]) objArr2[4];
            }
        } while (!z10);
    }

    @Override // io.reactivex.Observer
    public final void onComplete() {
        if (this.done) {
            return;
        }
        synchronized (this) {
            if (this.done) {
                return;
            }
            if (this.emitting) {
                ObjectQueue<Object> objectQueue = this.queue;
                if (objectQueue == null) {
                    objectQueue = new ObjectQueue<>();
                    this.queue = objectQueue;
                }
                Object obj = NotificationLite.COMPLETE;
                int i10 = objectQueue.offset;
                if (i10 == 4) {
                    Object[] objArr = new Object[5];
                    objectQueue.tail[4] = objArr;
                    objectQueue.tail = objArr;
                    i10 = 0;
                }
                objectQueue.tail[i10] = obj;
                objectQueue.offset = i10 + 1;
                return;
            }
            // Both flags are set before delivering, so later calls return at the done check
            // without emitting.
            this.done = true;
            this.emitting = true;
        }
        this.downstream.onComplete();
    }

    @Override // io.reactivex.Observer
    public final void onError(Throwable t) {
        // An error arriving after termination goes to RxPlugins.onError instead of downstream.
        if (this.done) {
            RxPlugins.onError(t);
            return;
        }
        boolean z10 = false;
        synchronized (this) {
            if (this.done) {
                z10 = true;
            } else if (this.emitting) {
                this.done = true;
                ObjectQueue<Object> objectQueue = this.queue;
                if (objectQueue == null) {
                    objectQueue = new ObjectQueue<>();
                    this.queue = objectQueue;
                }
                NotificationLite.ErrorNotification errorNotification = new NotificationLite.ErrorNotification(t);
                // Writing the error into the first slot of head makes it the first event the drain
                // sees. Because the drain stops at it, items queued earlier are never delivered.
                objectQueue.head[0] = errorNotification;
                return;
            } else {
                this.done = true;
                this.emitting = true;
            }
        }
        // z10 is true when another thread terminated between the unlocked check and the lock, so
        // the error is routed to RxPlugins instead.
        if (z10) {
            RxPlugins.onError(t);
        } else {
            this.downstream.onError(t);
        }
    }
}
