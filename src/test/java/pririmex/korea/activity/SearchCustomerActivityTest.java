package pririmex.korea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.net2.ResponsePacket;
import pririmex.korea.service.SocketService;
import pririmex.split.quick.R;
import stubs.DispatchStandIn;

/** B7: a customer registered (180) is found by search (171) and opens its detail (121). */
@RunWith(RobolectricTestRunner.class)
public class SearchCustomerActivityTest {

    @Test
    public void registersFindsAndOpensACustomer() throws Exception {
        try (DispatchStandIn dispatch = new DispatchStandIn(12200)) {
            SocketService service = KoreaScreens.startService();
            SearchCustomerActivity screen = Robolectric.buildActivity(SearchCustomerActivity.class).setup().get();
            assertTrue(KoreaScreens.await(() -> screen.socketService != null));
            ((EditText) screen.findViewById(R.id.kor_edtCustomerName)).setText("홍길동상회");
            ((EditText) screen.findViewById(R.id.kor_edtTelephoneNumber)).setText("010-1234-5678");

            screen.findViewById(R.id.kor_btnSave).performClick();
            // This clicks the positive button of the confirmation dialog raised by the save click.
            ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            // Both title and message are checked, so the confirmation dialog still showing from
            // the save click cannot satisfy the wait by itself.
            assertTrue(KoreaScreens.await(() -> "고객 저장".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()))
                    && String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("저장되었")));

            ((EditText) screen.findViewById(R.id.kor_edtTelephoneNumber)).setText("5678");
            // The search term is only the last four digits, 5678, of the number saved above.
            screen.findViewById(R.id.kor_btnSearch).performClick();
            assertTrue(KoreaScreens.await(() -> screen.customers.size() == 1));
            // The number was typed with hyphens and comes back as 01012345678, without them.
            assertEquals("01012345678", screen.customers.get(0).cPhone);

            ListView list = screen.findViewById(R.id.kor_CustomerList);
            // performItemClick with position 0 fires the list's item listener for the first row,
            // so no rendered view is needed.
            list.performItemClick(null, 0, 0);
            assertTrue(KoreaScreens.await(() -> shadowOf(screen).peekNextStartedActivity() != null));
            service.StopThread();
            Intent detail = shadowOf(screen).getNextStartedActivity();
            assertEquals(CustomerDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals("홍길동상회", ((ResponsePacket) detail.getParcelableExtra("DATA")).data.split("\u0018")[1]);
        }
    }
}
