package pririmex.korea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import pririmex.korea.service.SocketService;
import pririmex.split.quick.R;
import stubs.DispatchStandIn;

/** B13: an order the rider registers (179) comes back in the list of registered orders (181). */
@RunWith(RobolectricTestRunner.class)
public class OrderInsertActivityTest {

    @Test
    public void registeredOrderIsListed() throws Exception {
        try (DispatchStandIn dispatch = new DispatchStandIn(12200)) {
            SocketService service = KoreaScreens.startService();
            OrderInsertActivity screen = Robolectric.buildActivity(OrderInsertActivity.class).setup().get();
            // Typing and clicking before the service is bound would have no service to send
            // through, so await polls until socketService is set.
            assertTrue(KoreaScreens.await(() -> screen.socketService != null));

            ((EditText) screen.findViewById(R.id.kor_editTel)).setText("01012345678");
            ((EditText) screen.findViewById(R.id.kor_editStartDong)).setText("역삼동");
            ((EditText) screen.findViewById(R.id.kor_editDestDong)).setText("서초동");
            ((EditText) screen.findViewById(R.id.kor_editMemo)).setText("서류");
            ((EditText) screen.findViewById(R.id.kor_editMoney)).setText("12000");
            screen.findViewById(R.id.kor_button1).performClick();

            assertTrue(KoreaScreens.await(() -> screen.orderItems.size() == 1));
            service.StopThread();
            assertEquals("오더 등록 성공 하였습니다", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
            assertEquals("역삼동", screen.orderItems.get(0).startAddress);
            // No car type is typed on this screen, so this value is the one the listed order
            // carries in the reply.
            assertEquals("3밴", screen.orderItems.get(0).carType);
        }
    }
}
