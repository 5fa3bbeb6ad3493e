/*
 * Drives the pane's VMS call dialog and an order's call dialog under Robolectric, and checks what
 * each answer leaves on the main screen, in the shared AppState and in the intents it starts.
 * Before each test the setup method creates a fresh AppState.userInfo, a DispatchStandIn and a
 * PaneScreens, and the teardown closes them again. The VMS tests also keep the built MainActivity
 * in a field, so that teardown can destroy it first.
 */
package pririmex.woori.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.global.AppState;
import app.net2.ResponsePacket;
import pririmex.split.quick.R;
import pririmex.woori.model.UserInfoItem;
import stubs.DispatchStandIn;

@RunWith(RobolectricTestRunner.class)
public class CallDialogsTest {

    DispatchStandIn server;
    PaneScreens pane;
    /**
     * Set only by vmsDialogFromThePane. It stays null in the order-dialog test, which is why
     * teardown checks it before destroying.
     */
    ActivityController<MainActivity> main;

    @Before
    public void connect() throws Exception {
        // AppState is static, so a new UserInfoItem per test keeps values written by one test out
        // of the next.
        AppState.userInfo = new UserInfoItem();
        server = new DispatchStandIn(12000);
        pane = new PaneScreens();
    }

    @After
    public void close() throws Exception {
        // The activity is taken down before the pane and the server it talks to are closed.
        if (main != null) main.pause().stop().destroy();
        pane.close();
        server.close();
    }

    /**
     * Builds the main screen and hands it a call packet. It then builds whatever activity
     * showVmsCall started from that exact intent, so the dialog runs with the extras the main
     * screen put in.
     */
    VMSCallDialogActivity vmsDialogFromThePane() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        ResponsePacket call = new ResponsePacket();
        call.data = "1001\u0018고객님이 기사님과의 통화를 요청합니다\u0018";
        main.get().showVmsCall(call);
        Intent started = shadowOf(main.get()).getNextStartedActivity();
        return Robolectric.buildActivity(VMSCallDialogActivity.class, started).setup().get();
    }

    // B10: the pane's VMS call asks the rider; "yes" answers DRIVE/Y through the pane and closes.
    @Test
    public void vmsCallYesAnswersThroughThePane() throws Exception {
        VMSCallDialogActivity dialog = vmsDialogFromThePane();
        assertEquals("고객님이 기사님과의 통화를 요청합니다", dialog.binding.titleText.getText().toString());

        dialog.findViewById(R.id.vms_call_yes_text).performClick();

        assertEquals("DRIVE", main.get().vmsCallType);
        assertEquals("Y", main.get().vmsDriveType);
        assertNull(VMSCallDialogActivity.callTarget);
        assertTrue(dialog.isFinishing());
    }

    // Without an answer the dialog answers DRIVE/X after 10 s.
    @Test
    public void vmsCallExpiresAfterTenSeconds() throws Exception {
        VMSCallDialogActivity dialog = vmsDialogFromThePane();
        // Advancing the main looper's clock by 10 s runs the dialog's delayed timeout without any
        // real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("X", main.get().vmsDriveType);
        assertTrue(dialog.isFinishing());
    }

    // B10: the order's call dialog dials the bare digits and marks the order as called.
    @Test
    public void callDialogDialsTheDigitsAndMarksTheOrder() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CallDialogActivity.class)
                .putExtra("phoneNumber", "010-1234-5678").putExtra("message", "도착 전 연락 바랍니다").putExtra("orderNumber", "1002");
        CallDialogActivity dialog = Robolectric.buildActivity(CallDialogActivity.class, intent).setup().get();
        assertEquals("010-1234-5678", ((TextView) dialog.findViewById(R.id.tv_phone_number)).getText().toString());

        dialog.findViewById(R.id.tv_call).performClick();

        Intent call = shadowOf(dialog).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The dashes of the shown number are dropped in the tel: URI, leaving only the digits.
        assertEquals("tel:01012345678", call.getDataString());
        // The orderNumber extra becomes a key in AppState.filterSettings, mapped to true.
        assertTrue(AppState.filterSettings.get("1002"));
        assertTrue(dialog.isFinishing());
    }
}
