/*
 * Error and scheduler helpers for RxJava 2. onError passes each error to an optional installed
 * handler and falls back to the current thread's uncaught-exception handler, while
 * requireScheduler turns a scheduler factory into a non-null Scheduler.
 */
package app.rx.error;

import androidx.activity.AppUtils;

import io.reactivex.Scheduler;
import io.reactivex.functions.Consumer;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.MissingBackpressureException;
import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.exceptions.UndeliverableException;

import java.util.concurrent.Callable;

import io.reactivex.internal.util.ExceptionHelper;

public final class RxPlugins {

    /**
     * Volatile so a handler installed on one thread is seen by others; when it is null, onError
     * goes straight to the uncaught-exception path.
     */
    public static volatile Consumer<? super Throwable> errorHandler;

    public static Scheduler requireScheduler(Callable<Scheduler> s) {
        try {
            // Anything thrown here, including the null-result check, is passed to wrapOrThrow and its
            // result thrown.
            Object result = s.call();
            AppUtils.checkNotNullWithMessage(result, "Scheduler Callable result can't be null");
            return (Scheduler) result;
        } catch (Throwable t) {
            throw ExceptionHelper.wrapOrThrow(t);
        }
    }


    public static void onError(Throwable error) {
        // Read once so the whole call uses one handler even if the field changes meanwhile.
        Consumer handler = errorHandler;
        if (error == null) {
            error = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        } else if (!(error instanceof OnErrorNotImplementedException) && !(error instanceof MissingBackpressureException)
                && !(error instanceof IllegalStateException) && !(error instanceof NullPointerException)
                && !(error instanceof IllegalArgumentException) && !(error instanceof CompositeException)) {
            // errors that are not known bug types could not be delivered to a consumer
            error = new UndeliverableException(error);
        }

        if (handler != null) {
            try {
                handler.accept(error);
                return;
            } catch (Throwable e) {
                e.printStackTrace();
                Thread thread = Thread.currentThread();
                // getUncaughtExceptionHandler returns the thread's own handler or, if none is set,
                // its thread group.
                thread.getUncaughtExceptionHandler().uncaughtException(thread, e);
            }
        }

        error.printStackTrace();
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, error);

    }

    /**
     * Rejects a null Runnable right away with a message that names the parameter.
     */
    public static void checkRunnable(Runnable run) {
        if (run == null) {
            throw new NullPointerException("run is null");
        }
    }


}
