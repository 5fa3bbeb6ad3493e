/*
 * Three separate screen tests, none of which opens a server. The consent screen must refuse to
 * start until every box is checked, and it opens a terms page in WebViewActivity. The rider status
 * screen turns a separated reply string into labels. The message popup shows its text and closes
 * on OK.
 */
package pririmex.korea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import api.ApiConfig;
import pririmex.split.quick.R;

/** D4 rider status, D6 consents and D13 message popup of the korea pane. */
@RunWith(RobolectricTestRunner.class)
public class ConsentScreensTest {

    /** D6: start needs every consent; "all" checks the three; a terms page opens from the setting. */
    @Test
    public void termsNeedEveryConsentAndOpenTheirPages() {
        TermsAndAgreementActivity screen = Robolectric.buildActivity(TermsAndAgreementActivity.class).setup().get();
        // With nothing checked, start must leave the screen open.
        screen.findViewById(R.id.start_button).performClick();
        assertFalse(screen.isFinishing());

        screen.findViewById(R.id.gps_view_text).performClick();
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The page URL is the API base URL with the agreement path appended.
        assertEquals(ApiConfig.baseUrl() + "agreement/agreement2.htm", page.getStringExtra("loadUrl"));

        ((CheckBox) screen.findViewById(R.id.agreement_all_check)).setChecked(true);
        // Checking only the all box must have ticked all three consents, which then lets start
        // finish the screen.
        assertTrue(screen.binding.firstCheckBox.isChecked() && screen.binding.secondCheckBox.isChecked() && screen.binding.thirdCheckBox.isChecked());
        screen.findViewById(R.id.start_button).performClick();
        assertTrue(screen.isFinishing());
    }

    /** D4: the rider's status shows the restrictions of the login reply. */
    @Test
    public void riderStatusShowsItsRestrictions() {
        Intent start = new Intent().putExtra("DATA", "3\u00181\u0018N\u00180\u00182\u00185");
        RiderStatusActivity screen = Robolectric.buildActivity(RiderStatusActivity.class, start).setup().get();
        assertEquals("미 가입", ((TextView) screen.findViewById(R.id.kor_tvInsurance)).getText().toString());
        assertEquals("제한됨", ((TextView) screen.findViewById(R.id.kor_tvCancelRestrict)).getText().toString());
        assertEquals("정상", ((TextView) screen.findViewById(R.id.kor_tvTrustRestrict)).getText().toString());
        assertEquals("5", ((TextView) screen.findViewById(R.id.kor_tvCommonOrder)).getText().toString());
    }

    /** D13: the popup shows its message and closes on OK. */
    @Test
    public void messagePopupShowsItsMessage() {
        Intent start = new Intent().putExtra("message", "정산이 완료되었습니다");
        MessageDialogActivity popup = Robolectric.buildActivity(MessageDialogActivity.class, start).setup().get();
        assertEquals("정산이 완료되었습니다", ((TextView) popup.findViewById(R.id.tv_message)).getText().toString());
        // OK must finish the popup.
        popup.findViewById(R.id.tv_ok).performClick();
        assertTrue(popup.isFinishing());
    }
}
