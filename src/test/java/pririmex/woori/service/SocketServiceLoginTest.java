/*
 * Runs SocketService against the DispatchStandIn on port 12000 without any screen. It collects
 * local MAIN broadcasts and app-context LOGINTEST broadcasts, starts the service thread and
 * expects command 199 first. It then sends command 101 with one field and command 208 with none,
 * both type 101 and tagged LOGINTEST. It checks that the 101 reply arrives on LOGINTEST while the
 * 208 reply arrives on MAIN.
 */
package pririmex.woori.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.global.AppState;
import app.net2.RequestPacket;
import app.net2.ResponsePacket;
import stubs.DispatchStandIn;

@RunWith(RobolectricTestRunner.class)
public class SocketServiceLoginTest {

    @Test
    public void handshakeAndLoginComeBackFromTheStandIn() throws Exception {
        try (DispatchStandIn server = new DispatchStandIn(12000)) {
            Context context = RuntimeEnvironment.getApplication();
            // Receivers are registered before the service starts, so the first MAIN packet cannot
            // be missed.
            List<ResponsePacket> main = receive(context, "pririmex.ElbisQGg.MAIN", true);
            List<ResponsePacket> login = receive(context, "LOGINTEST", false);
            AppState.isRunning = true;
            SocketService service = Robolectric.buildService(SocketService.class).create().get();
            service.StartThread();
            await(main, 1);
            assertEquals(199, main.get(0).command);

            RequestPacket p = new RequestPacket();
            p.type = 101;
            p.command = 101;
            p.addField("rider1");
            p.build();
            RequestPacket list = new RequestPacket();
            list.type = 101;
            list.command = 208;
            list.build();
            service.DataSend(p, "LOGINTEST");
            service.DataSend(list, "LOGINTEST"); // replies arrive back-to-back
            // Both lists are waited on, so either reply may arrive first.
            await(login, 1);
            await(main, 2);
            // The thread is stopped before the asserts, so a failing assert does not leave it
            // running.
            service.StopThread();

            assertEquals(208, main.get(1).command);
            assertEquals(4 * 34, main.get(1).data.split("\u0018", -1).length - 1);

            assertEquals(106, login.get(0).type);
            assertEquals(101, login.get(0).command);
            // Field 1 of the login reply holds the expected name.
            assertEquals("홍길동", login.get(0).data.split("\u0018")[1]);
        }
    }

    /**
     * The local flag picks LocalBroadcastManager or the context's own registerReceiver; the
     * returned list fills as broadcasts arrive, and the receiver stays registered for the rest of
     * the test.
     */
    static List<ResponsePacket> receive(Context context, String action, boolean local) {
        List<ResponsePacket> got = new CopyOnWriteArrayList<>();
        BroadcastReceiver r = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                got.add(intent.getParcelableExtra("DATA"));
            }
        };
        if (local) LocalBroadcastManager.getInstance(context).registerReceiver(r, new IntentFilter(action));
        else context.registerReceiver(r, new IntentFilter(action));
        return got;
    }

    static void await(List<ResponsePacket> got, int count) throws InterruptedException {
        // Polls until at least count packets are in, up to 200 tries of 50 ms with the main looper
        // idled each time; a timeout does not fail here, so the following asserts catch it.
        for (int i = 0; i < 200 && got.size() < count; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
