package api;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import javax.tools.ToolProvider;

import io.reactivex.Flowable;
import io.reactivex.subscribers.TestSubscriber;

/**
 * Starts the stand-in HTTP server (stubs/http/HttpStubServer.java, compiled once from its source,
 * so the test build needs no extra source root) on a free loopback port and points the app's one
 * setting, api.base.url, at it. Also waits for a call's answer on the main looper.
 */
public final class StubHttp {

    private static Class<?> serverClass;

    private final Object server;

    public final String baseUrl;

    private StubHttp(Object server) throws Exception {
        this.server = server;
        this.baseUrl = (String) server.getClass().getMethod("baseUrl").invoke(server);
    }

    public static StubHttp start() throws Exception {
        Object server = stubClass().getConstructor(int.class).newInstance(0);
        server.getClass().getMethod("start").invoke(server);
        StubHttp stub = new StubHttp(server);
        System.setProperty("api.base.url", stub.baseUrl);
        return stub;
    }

    public void stop() throws Exception {
        System.clearProperty("api.base.url");
        server.getClass().getMethod("stop").invoke(server);
    }

    private static synchronized Class<?> stubClass() throws Exception {
        if (serverClass == null) {
            Path out = Files.createTempDirectory("httpstub");
            int rc = ToolProvider.getSystemJavaCompiler().run(null, null, null, "-nowarn", "-d", out.toString(), "stubs/http/HttpStubServer.java");
            assertTrue("stubs/http/HttpStubServer.java does not compile", rc == 0);
            ClassLoader loader = new URLClassLoader(new URL[]{out.toUri().toURL()}, ClassLoader.getPlatformClassLoader());
            serverClass = loader.loadClass("stubs.http.HttpStubServer");
        }
        return serverClass;
    }

    /** Runs the main looper until the call has answered, then returns its value. */
    public static <T> T await(Flowable<T> call) throws InterruptedException {
        TestSubscriber<T> subscriber = call.test();
        idleUntil(() -> subscriber.valueCount() > 0 || subscriber.errorCount() > 0);
        subscriber.assertNoErrors();
        return subscriber.values().get(0);
    }

    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("no answer from the stand-in", done.getAsBoolean());
    }
}
