package pririmex.woori.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.global.AppState;
import app.net2.ResponsePacket;
import pririmex.split.quick.R;
import pririmex.woori.model.UserInfoItem;
import stubs.DispatchStandIn;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailScreensTest {

    DispatchStandIn server;
    PaneScreens pane;

    @Before
    public void connect() throws Exception {
        AppState.userInfo = new UserInfoItem();
        server = new DispatchStandIn(12000);
        pane = new PaneScreens();
    }

    @After
    public void close() throws Exception {
        pane.close();
        server.close();
    }

    // B1: the rider's running order opens from its 138 detail; completing it sends 110 and the
    // stand-in then holds the order as completed.
    @Test
    public void completingARunningOrderReachesTheStandIn() throws Exception {
        // Taking the order with 146 first, which the test expects to answer with type 103, makes
        // the next 138 record show status 12.
        assertEquals(103, pane.request(146, "1003").type);
        ResponsePacket detail = pane.request(138, "1003");
        assertEquals("12", detail.data.split("\u0018")[1]);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("ElbisQORDERDETAIL", detail);
        OrderDetailActivity screen = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        PaneScreens.await(() -> screen.socketService != null);

        screen.findViewById(R.id.q_btnComplete).performClick();
        PaneScreens.awaitFinish(screen);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("30", pane.request(138, "1003").data.split("\u0018")[1]);
    }

    // B1: the NFC card button asks the installed NFC payment apps for the order's fare.
    @Test
    public void nfcCardPaymentAsksForTheFare() throws Exception {
        ResponsePacket detail = pane.request(138, "1003");
        // Both payment packages are registered with the shadow package manager, so the screen
        // finds an installed NFC payment app to address.
        for (String app : new String[] {"kr.co.kisvan.mobile.konpay", "com.hknfc.nfcpayment"}) {
            PackageInfo nfc = new PackageInfo();
            nfc.packageName = app;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(nfc);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("ElbisQORDERDETAIL", detail);
        OrderDetailActivity screen = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();

        screen.findViewById(R.id.q_btnNfcCard).performClick();
        // The started intent is read straight after the click, so the payment request must be
        // started within the click, with no server round trip.
        Intent request = shadowOf(screen).getNextStartedActivity();
        assertEquals("co.kr.kisvan.konpay.request", request.getAction());
        // The amount extra must equal field 8 of the same detail record, exactly as sent.
        assertEquals(detail.data.split("\u0018")[8], request.getStringExtra("amount"));
    }

    // B1: the fare change dialog's 수정 sends 170; the detail then shows the new fare.
    @Test
    public void fareChangeIsSavedFromItsDialog() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("ElbisQORDERDETAIL", pane.request(138, "1003"));
        OrderDetailActivity screen = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        PaneScreens.await(() -> screen.socketService != null);

        screen.findViewById(R.id.q_btnModify).performClick();
        // The new amount goes into the screen's amountEdit while the dialog is open. The main
        // screen also has a q_btnModify, so the dialog's button is looked up through signDialog.
        screen.amountEdit.setText("15000");
        screen.signDialog.findViewById(R.id.q_btnModify).performClick();
        // The dialog closes once the 170 exchange is done. The fare line then ends with the new
        // amount in parentheses.
        PaneScreens.await(() -> !screen.signDialog.isShowing());
        assertTrue(((TextView) screen.findViewById(R.id.q_tvMoney)).getText().toString().endsWith("(15000)"));
    }
}
