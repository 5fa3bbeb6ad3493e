/*
 * Drives an order detail screen through sending a picture. The test connects the pane via
 * PaneScreens to the DispatchStandIn on port 12000, sends commands 146 and 138 for order 1003, and
 * opens OrderDetailActivity with the 138 reply. It then chooses a saved picture, waits for the
 * screen's socket client to connect, writes a JPEG into the cache and returns it as the picker's
 * result. Last, it waits for the toast the screen shows once sending is done.
 */
package pririmex.woori.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.global.AppState;
import app.net2.ResponsePacket;
import pririmex.split.quick.R;
import pririmex.woori.model.UserInfoItem;
import stubs.DispatchStandIn;

/** B1 photos: a saved picture picked on the running order goes to the photo socket (12100, 354) and the screen reports it sent. */
@RunWith(RobolectricTestRunner.class)
public class PhotoUploadTest {

    @Test
    public void pickedPhotoIsSentOverThePhotoSocket() throws Exception {
        // A fresh UserInfoItem is set before any screen is built.
        AppState.userInfo = new UserInfoItem();
        try (DispatchStandIn server = new DispatchStandIn(12000)) {
            PaneScreens pane = new PaneScreens();
            pane.request(146, "1003");
            // The reply to command 138 becomes the ElbisQORDERDETAIL extra, so the screen opens on
            // the order as the server returned it.
            ResponsePacket detail = pane.request(138, "1003");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                    .putExtra("ElbisQORDERDETAIL", detail);
            OrderDetailActivity screen = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();

            screen.findViewById(R.id.q_btnImageSend).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // a saved picture
            // Idling the main looper lets the dialog click's work run before waiting on the
            // socket.
            ShadowLooper.idleMainLooper();
            // The picture is handed over only after socketClient reports connected.
            PaneScreens.await(() -> screen.socketClient.connected);
            File picture = new File(screen.getCacheDir(), "parcel.jpg");
            try (FileOutputStream out = new FileOutputStream(picture)) {
                // A 300 by 400 ARGB bitmap compressed to JPEG at quality 90 gives a real, nonempty
                // image file in the screen's cache directory.
                Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // Answers the activity the screen started for a result with RESULT_OK and the file's
            // URI, as a picker would.
            shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(picture)));

            PaneScreens.await(() -> "사진 이미지 전송 완료".equals(ShadowToast.getTextOfLatestToast()));
            pane.close();
            // The assertion comes after the wait and close, so a timed-out wait fails here.
            assertEquals("사진 이미지 전송 완료", ShadowToast.getTextOfLatestToast());
        }
    }
}
