/*
 * Types amounts on CardMoneyInputActivity's keypad against a remaining amount of 20000. It checks
 * that only an amount inside the allowed range produces a result.
 */
package pririmex.woori.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pririmex.split.quick.R;

/** C5: the split amount comes back as divideMoney, never above the remaining amount. */
@RunWith(RobolectricTestRunner.class)
public class CardMoneyInputActivityTest {

    @Test
    public void returnsTheSplitAmountWithinTheRemainder() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CardMoneyInputActivity.class).putExtra("remainAmount", "20000");
        CardMoneyInputActivity screen = Robolectric.buildActivity(CardMoneyInputActivity.class, start).setup().get();
        // Keys 3, 0, 0, 0, 0 give 30000.
        for (int id : new int[] {R.id.btnNum3, R.id.btnNum0, R.id.btnNum0, R.id.btnNum0, R.id.btnNum0}) screen.findViewById(id).performClick();
        screen.findViewById(R.id.btnApply).performClick();
        assertNull(shadowOf(screen).getResultIntent()); // 30000 > 20000

        // Two clears take 30000 down to 300, one digit per press.
        screen.findViewById(R.id.btnClear).performClick();
        screen.findViewById(R.id.btnClear).performClick();
        screen.findViewById(R.id.btnApply).performClick(); // 300 < 1000
        assertNull(shadowOf(screen).getResultIntent());

        // One more 0 makes 3000. That lies between 1000 and the 20000 remaining, so the screen
        // sets RESULT_OK.
        screen.findViewById(R.id.btnNum0).performClick();
        screen.findViewById(R.id.btnApply).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The accepted amount comes back as a string extra, not a number.
        assertEquals("3000", shadowOf(screen).getResultIntent().getStringExtra("divideMoney"));
    }
}
