/*
 * Checks the automatic-dispatch settings round trip. Values typed into AutoBaecha are saved to the
 * default preferences when it closes. Main's start button then sends them on a local broadcast,
 * with the text values AES-encrypted, and the test decrypts them with AppUtils. Pressing the
 * button again sends a stop broadcast and resets its label. Finally, a pane's destination
 * broadcast back to Main updates static fields in AppUtils.
 */
package pririmex.split.quick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Button;

import androidx.activity.AppUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** S4: the settings saved in AutoBaecha go to the panes when Main's start button is pressed. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSdkSandboxActivityAuthority.class)
public class AutoDispatchTest {
    @Test
    public void savedSettingsAreBroadcastEncryptedOnStartAndStopClearsThem() throws Exception {
        AutoBaecha settings = Robolectric.buildActivity(AutoBaecha.class).setup().get();
        settings.destinationInput.setText("강남 서초");
        settings.startMoneyInput.setText("3000");
        settings.endMoneyInput.setText("15000");
        // The spinner position is 0-based but the saved value is 1-based, so selecting 2 stores
        // AUTODISTANCE 3.
        settings.distanceSpinner.setSelection(2);
        // Closing the screen is what saves the inputs, so preferences are read only after this
        // click.
        settings.findViewById(R.id.btnClose).performClick();
        assertTrue(settings.isFinishing());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        assertEquals(3, prefs.getInt("AUTODISTANCE", 0));
        assertEquals(15000, prefs.getInt("ENDAUTOMONEY", 0));

        final List<Intent> sent = new ArrayList<>();
        Main main = Robolectric.buildActivity(Main.class, MainHostTest.launcherIntent()).setup().get();
        // Registered after Main is set up and before the click, so the first intent caught is the
        // start broadcast.
        LocalBroadcastManager.getInstance(main).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent);
            }
        }, new IntentFilter("pririmex.split.quick"));

        Button start = (Button) main.findViewById(R.id.btnAutoStart);
        start.performClick();
        // The broadcast is delivered on the main looper, so the looper is idled before sent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("정지", start.getText().toString());
        Intent on = sent.get(0);
        assertTrue(on.getBooleanExtra("BAUTOCHK", false));
        assertEquals("강남 서초", AppUtils.decryptAes(on.getStringExtra("DEST")));
        // The distance goes out as the stored 1-based value 3, not as the spinner position 2.
        assertEquals("3", AppUtils.decryptAes(on.getStringExtra("DISINDEX")));
        assertEquals("3000", AppUtils.decryptAes(on.getStringExtra("STARTMONEY")));

        start.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("시작", start.getText().toString());
        // The stop intent uses the AUTOCHK key, not the BAUTOCHK key used by the start intent.
        assertFalse(sent.get(1).getBooleanExtra("AUTOCHK", true));

        // a pane's destination filter comes back through Main.ControlReceiver
        main.sendBroadcast(new Intent("pririmex.main.autobaecha").putExtra("autoDest", "역삼").putExtra("isAllDestination", true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("역삼", AppUtils.textT);
        // With isAllDestination true, isTimeoutReached is set. Both values are static fields of
        // AppUtils, read here directly.
        assertTrue(AppUtils.isTimeoutReached);
    }
}
