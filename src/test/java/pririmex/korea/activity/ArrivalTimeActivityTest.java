/*
 * Checks the arrival-time popup in ArrivalTimeActivity. The shop name from the start intent is
 * shown, and pressing send with no minutes only shows a toast. Typing minutes updates the preview
 * to DEFAULT_VALUE plus the typed number. A number too large for int must leave the previous
 * preview in place and keep the popup open.
 */
package pririmex.korea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import pririmex.split.quick.R;

/** B5: the arrival-time popup shows the new arrival as the current one plus the minutes typed. */
@RunWith(RobolectricTestRunner.class)
public class ArrivalTimeActivityTest {

    @Test
    public void showsTheChangedArrival() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ArrivalTimeActivity.class)
                .putExtra("orderNumber", "1001").putExtra("branch", "역삼점").putExtra("shopName", "한식당");
        ArrivalTimeActivity screen = Robolectric.buildActivity(ArrivalTimeActivity.class, start).setup().get();
        assertEquals("한식당", screen.binding.shopText.getText().toString());

        screen.findViewById(R.id.send_button).performClick();
        // With nothing typed, send is answered with a toast; ShadowToast reports the text of the
        // most recent one.
        assertEquals(screen.getString(R.string.logiall_arrival_time_no_input), ShadowToast.getTextOfLatestToast());

        screen.binding.arrivalTimeEdit.setText("15");
        // Example: typing 15 must show DEFAULT_VALUE + 15 through the next-time format string,
        // which is read from the same resource so the test does not depend on its wording.
        assertEquals(String.format(screen.getString(R.string.logiall_arrival_time_next_time), ArrivalTimeActivity.DEFAULT_VALUE + 15),
                screen.binding.nextArrivalText.getText().toString());
        // minutes beyond int range leave the shown arrival as it was
        screen.binding.arrivalTimeEdit.setText("99999999999");
        assertEquals(String.format(screen.getString(R.string.logiall_arrival_time_next_time), ArrivalTimeActivity.DEFAULT_VALUE + 15),
                screen.binding.nextArrivalText.getText().toString());
        // Neither the empty send nor the oversized input closes the popup.
        assertFalse(screen.isFinishing());
    }
}
