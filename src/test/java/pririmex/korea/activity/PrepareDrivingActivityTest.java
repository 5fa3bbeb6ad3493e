/*
 * Exercises the pre-driving checklist screen through its view binding. The action button must do
 * nothing until every item is ticked; after that it finishes the screen with the order index it
 * was given and a confirmation.
 */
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

/** A7: driving starts only once every checklist item is ticked; then the order is confirmed. */
@RunWith(RobolectricTestRunner.class)
public class PrepareDrivingActivityTest {

    @Test
    public void startNeedsTheWholeChecklist() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PrepareDrivingActivity.class).putExtra("OrderIndex", 7);
        PrepareDrivingActivity screen = Robolectric.buildActivity(PrepareDrivingActivity.class, start).setup().get();

        // With no box ticked, the click leaves the screen open.
        screen.binding.actionButton.performClick();
        assertFalse(screen.isFinishing());

        screen.binding.checkBox7.setChecked(true); // "check all" ticks the six items
        // checkBox6 is checked as a sign that check-all ticked the items it covers.
        assertTrue(screen.binding.checkBox6.isChecked());
        screen.binding.actionButton.performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // 7 is the OrderIndex extra the screen was started with, and the default of -1 marks a
        // missing extra.
        assertEquals(7, shadowOf(screen).getResultIntent().getIntExtra("OrderIndex", -1));
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("CONFIRM", false));
    }
}
