/*
 * Opens the customer stop screen with a reply packet built by hand and checks two actions. The
 * first phone button must start a call intent. The receipt button goes through two choices: the
 * second phone in the first dialog, then the first item of the dialog that follows. It must then
 * start an SMS to that phone carrying a receipt link for order 1001.
 */
package pririmex.korea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.net2.ResponsePacket;
import pririmex.korea.service.SocketService;
import pririmex.split.quick.R;
import stubs.DispatchStandIn;

/** B6: the customer stop calls the customer and sends the receipt link by SMS to the chosen phone. */
@RunWith(RobolectricTestRunner.class)
public class CustomerDetailActivityTest {

    @Test
    public void callsAndTextsTheReceiptLink() throws Exception {
        try (DispatchStandIn dispatch = new DispatchStandIn(12200)) {
            SocketService service = KoreaScreens.startService();
            ResponsePacket customer = new ResponsePacket();
            customer.type = 106;
            customer.command = 150;
            customer.data = String.join("\u0018", "C01", "홍길동상회", "영업부", "김담당", "01012345678", "강남구", "역삼동",
                    "역삼동 1-1", "45727200", "13500000", "01098765432", "0", "0", "0", "");
            Intent start = new Intent(RuntimeEnvironment.getApplication(), CustomerDetailActivity.class)
                    .putExtra("DATA", customer).putExtra("POS", 2).putExtra("orderNumber", "1001")
                    .putExtra("orderCarType", "오토").putExtra("payType", "선불");
            CustomerDetailActivity screen = Robolectric.buildActivity(CustomerDetailActivity.class, start).setup().get();

            screen.findViewById(R.id.kor_btnTel1).performClick();
            Intent call = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_CALL, call.getAction());
            // Spaces are stripped before the compare, so the stored 01012345678 must be dialled as
            // 010-1234-5678.
            assertEquals("tel:010-1234-5678", call.getData().toString().replace(" ", ""));

            screen.findViewById(R.id.receipt_button).performClick();
            AlertDialog phones = ShadowAlertDialog.getLatestAlertDialog();
            shadowOf(phones).clickOnItem(1);                      // phone 2
            // Idling lets the follow-up dialog show before it is read as the latest.
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            // The thread stops before the SMS check, which reads only the intent already started.
            service.StopThread();

            Intent sms = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_SENDTO, sms.getAction());
            assertEquals("smsto:01098765432", sms.getData().toString());
            // The body must carry the receipt query for order 1001.
            assertTrue(sms.getStringExtra("sms_body").contains("n=1001&i=1&nm=s"));
        }
    }
}
