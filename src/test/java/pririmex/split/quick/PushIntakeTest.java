/*
 * Drives MyFirebaseMessagingService with hand-built FCM data messages under Robolectric and
 * follows each order through the screens it reaches. The order helper builds one tab-joined
 * message in which only the distance and group vary. Each test passes it to onMessageReceived,
 * then builds the Popup from the intent the service started, clicks its OK and checks where Main
 * places the order. The first test also sends a later broadcast and catches what is relayed on the
 * local broadcast bus. The second starts Main first and reports it as the top task, so the
 * confirmed order is handed to an already running pane.
 */
package pririmex.split.quick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.os.PowerManager;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.global.AppState;
import pririmex.split.quick.firebase.fcm.MyFirebaseMessagingService;

/**
 * S5: a pushed order beyond the group's radius is dropped; one inside it opens the lock-screen
 * popup, whose OK starts Main, which hands the order to the pane of its group; later orders for a
 * running pane are relayed to it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSdkSandboxActivityAuthority.class)
public class PushIntakeTest {

    /**
     * Every call carries the same OrderSeq "4711" and user code "U77", which the assertions below
     * expect back as extras; only the distance at index 10 and the group vary.
     */
    static RemoteMessage order(String distanceKm, String group) {
        String[] f = new String[26];
        // Without this fill, String.join would write "null" for each slot left unset; with it, 26
        // fields always give 25 tabs, so every index keeps its place.
        java.util.Arrays.fill(f, "");
        f[0] = "강남역"; f[1] = "서초동"; f[2] = "12000"; f[3] = "1000"; f[4] = "급송";
        f[5] = "2026-12-16 08:30"; f[7] = "1"; f[8] = "오토"; f[10] = distanceKm; f[11] = "U77"; f[12] = "0"; f[25] = "30";
        Bundle data = new Bundle();
        data.putString("message", String.join("\t", f));
        data.putString("imageUrl", "");
        data.putString("contentTitle", "오더");
        data.putString("tickerText", "오더");
        data.putString("PushOrder", "PushOrder");
        data.putString("OrderSeq", "4711");
        data.putString("Group", group);
        data.putString("PushGbn", "3");
        // The message carries only this data bundle, so the service sees just these keys.
        return new RemoteMessage(data);
    }

    @Test
    public void orderInsideTheRadiusOpensPopupWhoseOkStartsMain() {
        Application app = RuntimeEnvironment.getApplication();
        // With the screen reported as off, the service takes the lock-screen path that starts
        // Popup.
        shadowOf(app.getSystemService(PowerManager.class)).setIsInteractive(false);
        AppState.loginCount = 5000; // group 2 radius: 5 km
        // Gives any sound source a 300 ms duration with no preparation delay, so the service can
        // prepare its alert sound without a real media file.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0)); // R.raw.message
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();

        // 7.2 km is beyond group 2's 5 km radius, so the order is dropped and no activity is
        // started.
        service.onMessageReceived(order("7.2", "2"));
        assertNull(shadowOf(app).getNextStartedActivity());

        // 3.1 km is within 5 km, so this order starts Popup.
        service.onMessageReceived(order("3.1", "2"));
        Intent popupIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(Popup.class.getName(), popupIntent.getComponent().getClassName());

        // setup() runs create, start and resume, so the popup's views already show the order's
        // first field.
        Popup popup = Robolectric.buildActivity(Popup.class, popupIntent).setup().get();
        assertEquals("강남역", ((TextView) popup.findViewById(R.id.tvStart)).getText().toString());
        popup.findViewById(R.id.btn_ok).performClick();
        Intent main = shadowOf(popup).getNextStartedActivity();
        assertEquals(Main.class.getName(), main.getComponent().getClassName());
        // OrderSeq "4711" and Group "2" arrive as ints, and field 11 of the message arrives as
        // PUSHUCODE.
        assertEquals(4711, main.getIntExtra("PUSHORDERSEQ", 0));
        assertEquals(2, main.getIntExtra("PUSHORDERGROUP", 0));
        assertEquals("U77", main.getStringExtra("PUSHUCODE"));

        // Main hands the order to the W pane (group 2)
        MainHostTest.bindPaneServices();
        // Main is started with the popup's own intent, as the OK click left it.
        Main host = Robolectric.buildActivity(Main.class, main).setup().get();
        // "SECOND" is the local activity id of group 2's pane, and its intent must carry the
        // pushed sequence.
        assertEquals(4711, host.getLocalActivityManager().getActivity("SECOND").getIntent().getIntExtra("PUSHORDERSEQ", 0));

        // a later order for the running pane is relayed to it (PushRelayReceiver -> pririmexPush2)
        List<Intent> relayed = new ArrayList<>();
        // Collects whatever the app relays, so the assertions can read the first relayed intent.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                relayed.add(intent);
            }
        }, new IntentFilter("pririmexPush2"));
        // The OrderSeq here is the string "4712"; the relay must hand it on as an int under
        // PUSHORDERSEQ.
        app.sendBroadcast(new Intent("pririmex.split.quick2").putExtra("OrderSeq", "4712").putExtra("PUSHUCODE", "U78"));
        // Broadcasts are delivered on the main looper, so nothing reaches the list until it is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4712, relayed.get(0).getIntExtra("PUSHORDERSEQ", 0));
        assertEquals("U78", relayed.get(0).getStringExtra("PUSHUCODE"));
    }

    @Test
    public void orderOfAnotherGroupConfirmedWhileMainRunsGoesToTheFirstPane() {
        Application app = RuntimeEnvironment.getApplication();
        // Main runs before the push, unlike in the first test.
        Main host = Robolectric.buildActivity(Main.class, MainHostTest.launcherIntent()).setup().get();
        shadowOf(app.getSystemService(PowerManager.class)).setIsInteractive(false);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, Main.class);
        // Both reported tasks have Main on top, so the service sees Main as already running.
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(java.util.Arrays.asList(task, task));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();

        // Group 3 has no pane id in the first test; this order's route is decided by the running
        // Main.
        service.onMessageReceived(order("3.1", "3"));
        Popup popup = Robolectric.buildActivity(Popup.class, shadowOf(app).getNextStartedActivity()).setup().get();
        popup.findViewById(R.id.btn_ok).performClick();
        // Idling runs what the OK click posted, so the order reaches the pane before the check.
        shadowOf(Looper.getMainLooper()).idle();
        // The group 3 order lands in the "FIRST" pane's intent with sequence 4711.
        assertEquals(4711, host.getLocalActivityManager().getActivity("FIRST").getIntent().getIntExtra("PUSHORDERSEQ", 0));
    }
}
