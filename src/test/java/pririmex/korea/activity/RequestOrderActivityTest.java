package pririmex.korea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pririmex.korea.service.SocketService;
import pririmex.split.quick.R;
import stubs.DispatchStandIn;

/** A2: an offer in status 11 is checked (273), declined on the server (124, 274) and returned unconfirmed. */
@RunWith(RobolectricTestRunner.class)
public class RequestOrderActivityTest {

    @Test
    public void declinedOfferIsReleasedOnTheServer() throws Exception {
        try (DispatchStandIn dispatch = new DispatchStandIn(12200)) {
            SocketService service = KoreaScreens.startService();
            // Every extra is a String except OrderIndex, which is an int and is read back as an
            // int from the result.
            Intent start = new Intent(RuntimeEnvironment.getApplication(), RequestOrderActivity.class)
                    .putExtra("SEQNO", "1001").putExtra("ORDERSTATUS", "11").putExtra("OrderIndex", 3)
                    .putExtra("START", "강남구 역삼동").putExtra("STARTSIGUN", "서울 강남")
                    .putExtra("END", "서초구 서초동").putExtra("ENDSIGUN", "서울 서초")
                    .putExtra("CARKIND", "오").putExtra("ORDERMONEY", "12").putExtra("WANGBOK", "0")
                    .putExtra("PAYMENT", "1").putExtra("KINDETCGBN", "0").putExtra("ORDERTRUCKGBN", "0")
                    .putExtra("CAR_FEE_AMT", "0").putExtra("CCCODE", "CC01").putExtra("WEIGHT", "0");
            RequestOrderActivity screen = Robolectric.buildActivity(RequestOrderActivity.class, start).setup().get();

            // The click waits for this flag, so the cancel runs only after the CHECK reply has
            // arrived.
            assertTrue("273 CHECK answered Y", KoreaScreens.await(() -> screen.sendCancelPacket));
            screen.findViewById(R.id.kor_btnCancel).performClick();
            // Polls until the screen finishes, and the service thread is stopped only after that.
            assertTrue(KoreaScreens.finished(screen));
            service.StopThread();

            // A declined offer still ends with RESULT_OK. It is CONFIRM, not the result code, that
            // tells the caller the order was refused.
            assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
            Intent result = shadowOf(screen).getResultIntent();
            assertEquals(3, result.getIntExtra("OrderIndex", -1));
            // Because the default is true, this passes only if CONFIRM is present and false.
            assertFalse(result.getBooleanExtra("CONFIRM", true));
        }
    }
}
