package api;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.reactivex.Flowable;
import io.reactivex.subscribers.TestSubscriber;
import stubs.http.HttpStubServer;

/**
 * Starts the stand-in HTTP server on a free loopback port and points the app's one setting
 * (api.base.url) at it; waits for a call's answer on the main looper.
 */
public final class StubHttp {

    private StubHttp() {
    }

    public static HttpStubServer start() throws Exception {
        HttpStubServer stub = new HttpStubServer(0).start();
        System.setProperty("api.base.url", stub.baseUrl());
        return stub;
    }

    public static void stop(HttpStubServer stub) {
        System.clearProperty("api.base.url");
        stub.stop();
    }

    /** Runs the main looper until the call has answered, then returns its value. */
    public static <T> T await(Flowable<T> call) throws InterruptedException {
        TestSubscriber<T> subscriber = call.test();
        idleUntil(() -> subscriber.valueCount() > 0 || subscriber.errorCount() > 0);
        subscriber.assertNoErrors();
        return subscriber.values().get(0);
    }

    public static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("no answer from the stand-in", done.getAsBoolean());
    }
}
