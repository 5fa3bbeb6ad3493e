/*
 * Shows the two notice dialogs on a Robolectric activity and reads their views through each
 * dialog's binding field.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pririmex.korea.util.NoticeDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageDialogTest {

    // One dialog for both panes: the woori MessageDialog shows on q_dialog_notice, the korea
    // NoticeDialog on kor_dialog_notice; OK reaches the listener, a hidden cancel button stays gone.
    @Test
    public void eachPaneShowsItsOwnLayout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the anonymous listener record the click, since a captured local
        // must be effectively final.
        final boolean[] confirmed = {false};
        MessageDialog woori = new MessageDialog(activity);
        woori.message = "본문";
        // negativeEnabled set to false is what hides the cancel button checked below.
        woori.negativeEnabled = false;
        woori.listener = new NoticeDialog.ButtonListener() {
            @Override public void onPositive() { confirmed[0] = true; }
            @Override public void onNegative() {}
        };
        woori.show();
        assertEquals("본문", woori.messageBinding.emphasisMessage.getText().toString());
        assertEquals(View.GONE, woori.messageBinding.cancelButton.getVisibility());
        woori.messageBinding.okButton.performClick();
        assertTrue(confirmed[0]);
        // The OK click both calls onPositive and dismisses the dialog.
        assertFalse(woori.isShowing());

        NoticeDialog korea = new NoticeDialog(activity);
        korea.title = "알림";
        korea.show();
        // With only a title set, NoticeDialog puts it in messageText, hides emphasisText and
        // leaves the cancel button visible.
        assertEquals("알림", korea.binding.messageText.getText().toString());
        assertEquals(View.GONE, korea.binding.emphasisText.getVisibility());
        assertEquals(View.VISIBLE, korea.binding.cancelButton.getVisibility());
    }
}
