/*
 * Wires the woori pane's SocketService into Robolectric so activity tests can bind it and talk to
 * the DispatchStandIn process on port 12000, which each test starts itself. The constructor builds
 * a service, makes it the binding target for SocketService, starts its thread and waits on the
 * local MAIN broadcast for command 199. The request method then sends packets over that same
 * service and waits for the reply broadcast on an action made from the command. The static pane
 * and bindOnly methods bind a freshly built service instead. All waiting goes through await, which
 * polls and idles the main looper; close stops the thread the constructor started.
 */
package pririmex.woori.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.global.AppState;
import app.net2.RequestPacket;
import app.net2.ResponsePacket;
import pririmex.woori.service.SocketService;

/** The woori pane's SocketService, connected to the stand-in and bound for the screens under test. */
final class PaneScreens {
    final Application app = RuntimeEnvironment.getApplication();
    final SocketService service;

    /** Connects and waits for the stand-in's answer to the 199 handshake. */
    PaneScreens() throws InterruptedException {
        AppState.isRunning = true;
        service = Robolectric.buildService(SocketService.class).create().get();
        // Makes every bindService for the SocketService component return this service's binder, so
        // screens built later bind to the same instance this helper sends on.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SocketService.class), service.onBind(null));
        // A copy-on-write list, so await can read it while the receiver appends to it.
        List<ResponsePacket> main = new CopyOnWriteArrayList<>();
        // Registered on the local broadcast manager, not the app context; every packet posted on
        // MAIN is kept, and the constructor only needs one with command 199.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                main.add(intent.getParcelableExtra("DATA"));
            }
        }, new IntentFilter("pririmex.ElbisQGg.MAIN"));
        service.StartThread();
        // If no 199 arrives within await's limit, the constructor still returns without failing.
        await(() -> main.stream().anyMatch(p -> p.command == 199));
    }

    /** Binds the pane's SocketService for screens that only need it bound (no server). */
    static void bindOnly() {
        // Each call builds and binds a new SocketService but does not call StartThread, so screens
        // get a binder while nothing connects to a server.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SocketService.class),
                Robolectric.buildService(SocketService.class).create().get().onBind(null));
    }

    /** Sends one request with the given fields and waits for the stand-in's reply. */
    ResponsePacket request(int command, String... fields) throws InterruptedException {
        List<ResponsePacket> got = new CopyOnWriteArrayList<>();
        // The reply action is TEST plus the command, for example TEST138 for command 138; request
        // waits for its reply before returning, so one tag is never shared by two requests in
        // flight.
        String tag = "TEST" + command;
        BroadcastReceiver r = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                got.add(intent.getParcelableExtra("DATA"));
            }
        };
        // Registered on the app context, unlike the local MAIN receiver in the constructor.
        app.registerReceiver(r, new IntentFilter(tag));
        RequestPacket p = new RequestPacket();
        // Every request goes out as type 101, and build runs only after all fields are added.
        p.type = 101;
        p.command = command;
        for (String f : fields) p.addField(f);
        p.build();
        service.DataSend(p, tag);
        await(() -> !got.isEmpty());
        // The receiver is unregistered even after a timeout, in which case null is returned
        // instead of failing.
        app.unregisterReceiver(r);
        return got.isEmpty() ? null : got.get(0);
    }

    /** The pane as Main starts it (launch: Main's intent, or null), its SocketService bound, logged in at the stand-in with its orders listed. */
    static ActivityController<MainActivity> pane(Intent launch) throws InterruptedException {
        return pane(launch, Robolectric.buildService(SocketService.class).create().get());
    }

    /**
     * Binds the given service, takes MainActivity through setup with the launch intent, and waits
     * until it is logged in with exactly four orders; the assertion fails the test if await gave
     * up first.
     */
    static ActivityController<MainActivity> pane(Intent launch, SocketService service) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SocketService.class), service.onBind(null));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        MainActivity main = controller.get();
        await(() -> main.loggedIn && main.orders.size() == 4);
        assertTrue(main.loggedIn && main.orders.size() == 4);
        return controller;
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Checks the condition before each poll and tries up to 200 times, sleeping 50 ms and then
        // idling the main looper so posted callbacks and broadcasts run; after about 10 seconds it
        // returns silently and callers assert afterwards.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void awaitFinish(Activity activity) throws InterruptedException {
        // Uses the same 200 polls of 50 ms, waiting until the activity has called finish.
        await(activity::isFinishing);
    }

    void close() {
        // Stops the thread the constructor started; tests call this while the DispatchStandIn is
        // still open.
        service.StopThread();
    }
}
