/*
 * Checks Main's setting button. In the first dialog, item 1 opens a login-group list, where item 2
 * sets DEFINE.loginGroup to "BG". Item 0 leads to the split-ratio spinner. The chosen position is
 * saved under WEIGHT and applied as the two panes' layout weights when they run.
 */
package pririmex.split.quick;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import pririmex.korea.app.DEFINE;

/** S7: the setting button's login group and split ratio; the ratio sizes the two panes. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSdkSandboxActivityAuthority.class)
public class HostSettingsTest {
    @Test
    public void loginGroupAndRatioAreAppliedToThePanes() {
        Main main = Robolectric.buildActivity(Main.class, MainHostTest.launcherIntent()).setup().get();

        main.findViewById(R.id.setting_button).performClick();
        // Each click opens a new dialog, so the second lookup finds the group list opened by the
        // first click.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(2);
        assertEquals("BG", DEFINE.loginGroup);

        main.findViewById(R.id.setting_button).performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        // Position 3 gives the first pane weight 40 and the second 60, as the assertions below
        // check.
        main.ratioSpinner.setSelection(3); // "4:6"
        // The spinner's selection listener runs on the main looper, so the looper is idled before
        // the saved value is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getInt("WEIGHT", 0));

        // Weights are applied when the panes start, so they are read after the run button is
        // pressed.
        main.findViewById(R.id.btnRun).performClick();
        assertEquals(40f, ((LinearLayout.LayoutParams) main.firstRotationLayout.getLayoutParams()).weight, 0f);
        assertEquals(60f, ((LinearLayout.LayoutParams) main.secondRotationLayout.getLayoutParams()).weight, 0f);
    }
}
