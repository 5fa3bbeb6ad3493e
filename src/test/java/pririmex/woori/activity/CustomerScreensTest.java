/*
 * Exercises the customer detail and customer search screens against a DispatchStandIn and a
 * PaneScreens. Both are opened before and closed after each test, with a fresh AppState.userInfo.
 * The detail test feeds CustomerDetailActivity a 150 detail packet and checks its fields and the
 * dial intent. It then listens on the local MAIN action for the 151 answer after the position is
 * saved. The search test saves a new customer through two dialogs and waits for the screen to
 * finish.
 */
package pririmex.woori.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.global.AppState;
import app.net2.ResponsePacket;
import pririmex.split.quick.R;
import pririmex.woori.model.UserInfoItem;
import stubs.DispatchStandIn;

@RunWith(RobolectricTestRunner.class)
public class CustomerScreensTest {

    DispatchStandIn server;
    PaneScreens pane;

    @Before
    public void connect() throws Exception {
        // AppState is static, so each test starts from a new UserInfoItem.
        AppState.userInfo = new UserInfoItem();
        server = new DispatchStandIn(12000);
        pane = new PaneScreens();
    }

    @After
    public void close() throws Exception {
        pane.close();
        server.close();
    }

    // B6: the customer stop shows the 150 detail, dials its phone and, once the rider answers the
    // question with 예, saves the rider's position for the customer (151, answered on the pane's
    // MAIN channel).
    @Test
    public void customerStopCallsAndSavesThePosition() throws Exception {
        ResponsePacket detail = new ResponsePacket();
        detail.type = 106;
        detail.command = 150;
        detail.data = String.join("\u0018", "C77", "우리상회", "영업부", "김담당", "01012345678",
                "강남구 역삼동", "테헤란로 1", "3층", "45727200", "13500000") + "\u0018";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerDetailActivity.class)
                .putExtra("DATA", detail).putExtra("POS", 2).putExtra("orderNumber", "1001")
                .putExtra("orderCarType", "오토").putExtra("payType", "선불");
        CustomerDetailActivity screen = Robolectric.buildActivity(CustomerDetailActivity.class, intent).setup().get();
        // The screen's buttons work through its bound socketService, so the test waits until that
        // is set.
        PaneScreens.await(() -> screen.socketService != null);
        assertEquals("출발지 상세", ((TextView) screen.findViewById(R.id.q_CustTitle)).getText().toString());
        assertEquals("우리상회", ((TextView) screen.findViewById(R.id.q_tvCustomer)).getText().toString());

        screen.findViewById(R.id.q_btnTel1).performClick();
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // Non-digits are stripped before comparing, so the check does not depend on how the tel:
        // URI formats the number.
        assertTrue(call.getData().toString().replaceAll("[^0-9]", "").equals("01012345678"));

        // A CopyOnWriteArrayList lets the receiver add packets while await's check streams over
        // the list.
        List<ResponsePacket> main = new CopyOnWriteArrayList<>();
        // Registered before the save click, so the 151 answer cannot be broadcast before a
        // receiver exists.
        LocalBroadcastManager.getInstance(screen).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent i) {
                main.add(i.getParcelableExtra("DATA"));
            }
        }, new IntentFilter("pririmex.ElbisQGg.MAIN"));
        // AppState's position is what the save sends. It is set 100 apart in each coordinate from
        // the values in the packet.
        AppState.longitude = 45727300;
        AppState.latitude = 13500100;
        // The save button shows a question dialog; its positive button, pressed next, gives the 예
        // answer.
        screen.findViewById(R.id.q_Button06).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PaneScreens.await(() -> main.stream().anyMatch(p -> p.command == 151));
        // The 151 answer must also be of type 103.
        assertTrue(main.stream().anyMatch(p -> p.command == 151 && p.type == 103));
    }

    // B7: a new customer is saved at the stand-in (180); its answer closes the screen.
    @Test
    public void newCustomerIsSavedAtTheStandIn() throws Exception {
        SearchCustomerActivity screen = Robolectric.buildActivity(SearchCustomerActivity.class).setup().get();
        PaneScreens.await(() -> screen.socketService != null);
        ((android.widget.EditText) screen.findViewById(R.id.q_edtCustomerName)).setText("우리상회");
        ((android.widget.EditText) screen.findViewById(R.id.q_edtTelephoneNumber)).setText("010-1234-5678");

        screen.findViewById(R.id.q_btnSave).performClick();
        android.app.AlertDialog ask = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until a different dialog instance, the save result, has replaced the confirmation.
        PaneScreens.await(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != ask);

        android.app.AlertDialog saved = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(saved != ask);
        // The neutral button of the result dialog closes the screen.
        saved.getButton(android.content.DialogInterface.BUTTON_NEUTRAL).performClick();
        PaneScreens.awaitFinish(screen);
        assertTrue(screen.isFinishing());
    }
}
