/*
 * Application subclass that, when the process starts, publishes itself in the static instance
 * field, registers as an observer of the process-wide lifecycle, and installs a global RxJava
 * error handler. The process-level ON_START and ON_STOP callbacks have empty bodies.
 */
package pririmex.korea.app;

import android.app.Application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.util.HashMap;

import callback.ErrorFunction;

import io.reactivex.plugins.RxJavaPlugins;

public class KoreaApplication extends Application implements LifecycleObserver {
    /**
     * Empty when the class loads; nothing in this class writes to it.
     */
    public static HashMap<Integer, String> codeNames = new HashMap<>();
    /**
     * Null until onCreate runs, so any read before then gets null.
     */
    public static KoreaApplication instance = null;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LifecycleOwner processLifecycleOwner = ProcessLifecycleOwner.get();
        processLifecycleOwner.getLifecycle().addObserver(this);
        // RxJava errors that cannot be delivered to a subscriber go to this ErrorFunction rather
        // than the default handler.
        RxJavaPlugins.setErrorHandler(new ErrorFunction(19));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void stopped() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void started() {
    }
}
