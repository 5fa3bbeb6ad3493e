/*
 * Drives OrderDetailActivity against a DispatchStandIn, with one test each for the signature
 * upload, the photo upload and the fare change. Each test starts the socket service, fetches a 138
 * detail packet for an order and passes it as the ElbisQKorORDERDETAIL extra. It then waits until
 * the screen has bound socketService or connected its photo session before acting. Results are
 * read from screen fields and the latest AlertDialog.
 */
package pririmex.korea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.flags.AppGlobals;
import app.net2.ResponsePacket;
import pririmex.korea.service.SocketService;
import pririmex.split.quick.R;
import stubs.DispatchStandIn;

/**
 * B1: the order detail opened with the server's 138 reply; a start signature goes 400 (name), 401
 * (bytes), 402 (saved), then 190 reports the pickup and the screen tells the rider.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    @Test
    public void startSignatureIsUploadedThenPickupReported() throws Exception {
        try (DispatchStandIn dispatch = new DispatchStandIn(12200)) {
            SocketService service = KoreaScreens.startService();
            Context app = RuntimeEnvironment.getApplication();
            assertEquals(103, KoreaScreens.request(service, 146, "1001").type); // the order becomes this rider's
            ResponsePacket detail = KoreaScreens.request(service, 138, "1001");
            assertNotNull(detail);

            Intent start = new Intent(app, OrderDetailActivity.class).putExtra("ElbisQKorORDERDETAIL", detail);
            OrderDetailActivity screen = Robolectric.buildActivity(OrderDetailActivity.class, start).setup().get();
            assertTrue(KoreaScreens.await(() -> screen.socketService != null));
            // receivedOrderFields holds the parsed detail, and field 0 carries the order number.
            assertEquals("1001", screen.receivedOrderFields[0]);

            // signType S becomes the file-name prefix: with order 1001 the saved name is
            // S1001.jpg, which is checked at the end.
            AppGlobals.signType = "S";
            screen.showSignDialog();
            // The sign view is laid out at 222 by 160 so every stroke point falls inside it. The
            // five points go out as DOWN, three MOVEs and UP, 10 ms apart.
            screen.signView.layout(0, 0, 222, 160);
            long t = SystemClock.uptimeMillis();
            float[][] stroke = {{10, 10}, {60, 40}, {120, 120}, {200, 30}, {210, 150}};
            for (int i = 0; i < stroke.length; i++) {
                int action = i == 0 ? MotionEvent.ACTION_DOWN : i == stroke.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
                screen.signView.onTouchEvent(MotionEvent.obtain(t, t + i * 10, action, stroke[i][0], stroke[i][1], 0));
            }
            // Saving raises a confirm dialog, and its positive button starts the 400, 401, 402
            // upload.
            screen.dialog.findViewById(R.id.kor_btnSignSave).performClick();
            AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

            // The two waits are ordered: the signature dialog closing marks 402, and a latest
            // AlertDialog other than confirm marks the 190 reply.
            assertTrue("402 closes the signature dialog", KoreaScreens.await(() -> !screen.dialog.isShowing()));
            assertTrue("190 answered", KoreaScreens.await(() -> ShadowAlertDialog.getLatestAlertDialog() != confirm));
            service.StopThread();

            assertEquals("S1001.jpg", screen.signFileName);
            AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
            assertNotNull(done);
            assertTrue(shadowOf(done).getMessage().toString().contains("픽업"));
            // The pickup message is shown while the detail screen stays open.
            assertFalse(screen.isFinishing());
        }
    }

    /** B1 photos: the picture goes to the photo socket (354, port 12101) and the screen reports it sent. */
    @Test
    public void photoIsSentOverThePhotoSocket() throws Exception {
        try (DispatchStandIn dispatch = new DispatchStandIn(12200); DispatchStandIn photos = new DispatchStandIn(12101)) {
            SocketService service = KoreaScreens.startService();
            ResponsePacket detail = KoreaScreens.request(service, 138, "1003");
            Intent start = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("ElbisQKorORDERDETAIL", detail);
            OrderDetailActivity screen = Robolectric.buildActivity(OrderDetailActivity.class, start).setup().get();

            screen.packetSession.start3();
            assertTrue(KoreaScreens.await(() -> screen.packetSession.connected));
            screen.uploadPhoto(android.graphics.Bitmap.createBitmap(300, 400, android.graphics.Bitmap.Config.ARGB_8888));
            assertTrue(KoreaScreens.await(() -> screen.photoSent));
            service.StopThread();
            screen.packetSession.close();
            assertEquals("I1003.jpg", screen.photoName);
        }
    }

    /** B1 fare change: the dialog's 수정 sends 170 and the detail shows the new fare. */
    @Test
    public void fareChangeIsSavedFromItsDialog() throws Exception {
        try (DispatchStandIn dispatch = new DispatchStandIn(12200)) {
            SocketService service = KoreaScreens.startService();
            ResponsePacket detail = KoreaScreens.request(service, 138, "1003");
            Intent start = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("ElbisQKorORDERDETAIL", detail);
            OrderDetailActivity screen = Robolectric.buildActivity(OrderDetailActivity.class, start).setup().get();
            assertTrue(KoreaScreens.await(() -> screen.socketService != null));

            // kor_btnModify appears twice: on the screen it opens the fare dialog, and inside
            // screen.dialog it submits moneyEdit. Once the dialog closes, the money text must end
            // with (15000).
            screen.findViewById(R.id.kor_btnModify).performClick();
            screen.moneyEdit.setText("15000");
            screen.dialog.findViewById(R.id.kor_btnModify).performClick();
            assertTrue(KoreaScreens.await(() -> !screen.dialog.isShowing()));
            service.StopThread();
            assertTrue(((TextView) screen.findViewById(R.id.kor_tvMoney)).getText().toString().endsWith("(15000)"));
        }
    }
}
