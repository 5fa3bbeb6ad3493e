package pririmex.korea.activity;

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

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.flags.AppGlobals;
import app.net2.RequestPacket;
import app.net2.ResponsePacket;
import pririmex.korea.service.SocketService;

/** Test support for the korea order screens: the pane's SocketService, connected to the stand-in. */
final class KoreaScreens {

    private KoreaScreens() {}

    /** Starts SocketService on the stand-in and makes bindService hand it to the screens. */
    static SocketService startService() {
        Application app = RuntimeEnvironment.getApplication();
        AppGlobals.isCallActive = true;
        SocketService service = Robolectric.buildService(SocketService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SocketService.class), service.onBind(null));
        service.StartThread();
        return service;
    }

    /** Asks the stand-in for a command and waits for its reply (resent until the socket is up). */
    static ResponsePacket request(SocketService service, int command, String... fields) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        AtomicReference<ResponsePacket> reply = new AtomicReference<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ResponsePacket p = intent.getParcelableExtra("DATA");
                if (p != null && p.command == command) reply.set(p);
            }
        };
        app.registerReceiver(receiver, new IntentFilter("KOREASCREENSTEST"), Context.RECEIVER_NOT_EXPORTED);
        for (int i = 0; i < 20 && reply.get() == null; i++) {
            RequestPacket p = new RequestPacket();
            p.type = 101;
            p.command = command;
            for (String f : fields) p.addField(f);
            p.build();
            service.DataSend(p, "KOREASCREENSTEST");
            for (int j = 0; j < 10 && reply.get() == null; j++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
        }
        app.unregisterReceiver(receiver);
        return reply.get();
    }

    /** Runs the main looper until the condition holds (the stand-in answers from another thread). */
    /** The pane as Main starts it (launch: Main's intent, or null), its SocketService bound, logged in at the stand-in with its orders listed. */
    static ActivityController<MainActivity> pane(Intent launch) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        SocketService service = Robolectric.buildService(SocketService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SocketService.class), service.onBind(null));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        MainActivity main = controller.get();
        assertTrue(await(() -> main.loggedIn && main.orders.size() == 4));
        return controller;
    }

    static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return false;
    }

    static boolean finished(Activity activity) throws InterruptedException {
        return await(activity::isFinishing);
    }
}
