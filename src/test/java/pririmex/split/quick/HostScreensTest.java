/*
 * Covers two small host screens. AddressList, opened with GuIndex 2, lists five districts. Picking
 * one and pressing OK returns its name and its dongs, each followed by a comma, and saves the same
 * list under AUTODEST3 in the default preferences. NotificationActivity, opened with a
 * notification id, cancels that notification and finishes.
 */
package pririmex.split.quick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.ListView;

import com.gun0912.tedpermission.TedPermissionActivity;
import com.gun0912.tedpermission.provider.TedPermissionProvider;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * S9: AddressList offers the regions of the assets sido/dong and stores the picked ones' dongs in a
 * slot; NotificationActivity removes the notification it is opened for. (PermissionActivity's way
 * to Main is AppStartTest's.)
 */
@RunWith(RobolectricTestRunner.class)
public class HostScreensTest {
    @Test
    public void pickedRegionsBecomeTheSlotsDestinations() {
        // With GuIndex 2 the picked dongs are stored under AUTODEST3, one above the index.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AddressList.class)
                .putExtra("GuIndex", 2).putExtra("GuName", "");
        AddressList picker = Robolectric.buildActivity(AddressList.class, start).setup().get();
        ListView list = (ListView) picker.findViewById(R.id.list_viralAddress_addr);
        assertEquals(5, list.getAdapter().getCount());

        list.performItemClick(null, 1, 0); // 서초구
        picker.findViewById(R.id.btnOK).performClick();

        // The result code and result intent are read after OK, which completes the pick.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("서초구", result.getStringExtra("RESULTGUNAME"));
        // Each dong is followed by a comma, the last one included, so the string ends with a
        // comma.
        assertEquals("서초동,반포동,방배동,양재동,", result.getStringExtra("RESULTDONGNAME"));
        assertEquals("서초동,반포동,방배동,양재동,",
                PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("AUTODEST3", ""));
    }

    @Test
    public void notificationActivityCancelsItsNotification() {
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // Posts notification 7 so there is exactly one to remove. Its id matches the
        // NOTIFICATION_ID extra below.
        manager.notify(7, new Notification());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), NotificationActivity.class).putExtra("NOTIFICATION_ID", 7);
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class, open).setup().get();
        // A count of zero shows that the activity cancelled the id it was given during setup.
        assertEquals(0, shadowOf(manager).size());
        assertTrue(activity.isFinishing());
    }
}
