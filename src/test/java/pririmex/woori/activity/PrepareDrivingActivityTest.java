/*
 * Checks that PrepareDrivingActivity, opened with OrderIndex 3, stays open when only one check box
 * is ticked. It also checks that ticking the all box ticks the sixth box too. After that, the
 * start button finishes the screen with CONFIRM true in its result.
 */
package pririmex.woori.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.global.AppState;
import pririmex.woori.model.UserInfoItem;

@RunWith(RobolectricTestRunner.class)
public class PrepareDrivingActivityTest {

    // A7: driving starts only once every check is ticked; "all" ticks the six boxes.
    @Test
    public void startNeedsEveryCheck() {
        AppState.userInfo = new UserInfoItem();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrepareDrivingActivity.class).putExtra("OrderIndex", 3);
        PrepareDrivingActivity screen = Robolectric.buildActivity(PrepareDrivingActivity.class, intent).setup().get();

        // With only the first box checked, the click must leave the activity running.
        screen.binding.contentCheck1.setChecked(true);
        screen.binding.drivingStartButton.performClick();
        assertFalse(screen.isFinishing());

        // Checking the all box should cascade to the individual boxes; only the sixth is asserted.
        screen.binding.contentCheckAll.setChecked(true);
        assertTrue(screen.binding.contentCheck6.isChecked());
        screen.binding.drivingStartButton.performClick();
        assertTrue(screen.isFinishing());
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("CONFIRM", false));
    }
}
