/*
 * Puts one bonded device on the default adapter's shadow and opens DeviceListActivity. It checks
 * the list row and the address returned when that row is picked.
 */
package pririmex.woori.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.widget.ListView;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

import pririmex.split.quick.R;

/** C7: picking a paired reader returns its address. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListActivityTest {

    @Test
    public void returnsTheAddressOfThePickedReader() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front so the screen's permission checks pass before it reads bonded devices.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothDevice reader = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(reader).setName("CARD-READER");
        // A singleton set, so the paired list should hold exactly this one device.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(reader));

        DeviceListActivity screen = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
        ListView paired = screen.findViewById(R.id.q_paired_devices);
        // Each row holds the name and the address on two lines.
        assertEquals("CARD-READER\n00:11:22:33:44:55", paired.getItemAtPosition(0));
        shadowOf(paired).performItemClick(0);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The picked address is returned under the device_address extra along with RESULT_OK.
        assertEquals("00:11:22:33:44:55", shadowOf(screen).getResultIntent().getStringExtra("device_address"));
    }
}
