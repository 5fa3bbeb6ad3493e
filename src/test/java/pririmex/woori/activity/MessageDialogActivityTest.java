/*
 * Checks two things about the message dialog: it turns a web address inside its message extra into
 * a clickable link, and it finishes when its OK view is clicked.
 */
package pririmex.woori.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pririmex.split.quick.R;

@RunWith(RobolectricTestRunner.class)
public class MessageDialogActivityTest {

    // D13: the pane's server message is shown with its web address as a link; OK closes it.
    @Test
    public void messageShowsItsLinkAndCloses() {
        // The address sits mid-sentence between Korean words, so link detection has to pick out
        // just the address, not the whole string.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageDialogActivity.class)
                .putExtra("message", "공지 https://notice.example/1 확인 바랍니다");
        MessageDialogActivity dialog = Robolectric.buildActivity(MessageDialogActivity.class, intent).setup().get();
        TextView message = dialog.findViewById(R.id.tv_message);

        // Spans are read over the view's full length. Exactly one URLSpan is expected, and its URL
        // must match the address with no neighbouring text attached.
        URLSpan[] links = ((Spanned) message.getText()).getSpans(0, message.length(), URLSpan.class);
        assertEquals(1, links.length);
        assertEquals("https://notice.example/1", links[0].getURL());

        dialog.findViewById(R.id.tv_ok).performClick();
        assertTrue(dialog.isFinishing());
    }
}
