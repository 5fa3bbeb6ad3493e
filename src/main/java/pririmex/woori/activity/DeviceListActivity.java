/*
 * Lets the user pick a Bluetooth device. onCreate lists bonded devices at once and registers
 * discoveryReceiver for found-device and discovery-finished broadcasts. The scan button starts
 * discovery, and newly found unbonded devices go into a second list. A tap in either list cuts the
 * address from the row's text and returns it as the "device_address" extra; placeholder rows are
 * ignored. onDestroy stops discovery and unregisters the receiver.
 */
package pririmex.woori.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import pririmex.split.quick.R;

import java.util.Set;

/**
 * Lists any paired devices and devices detected in the area after
 * discovery. When a device is chosen by the user, the MAC address of
 * the device is sent back to the parent Activity in the result Intent.
 */
public class DeviceListActivity extends Activity
{
	public final static int resultCode = 0;

    public ArrayAdapter<String> pairedDevicesAdapter;
    public ArrayAdapter<String> newDevicesAdapter;
    public BluetoothAdapter bluetoothAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the call throws.
        requestWindowFeature(android.view.Window.FEATURE_INDETERMINATE_PROGRESS);
        
        setContentView(R.layout.q_device_list);
        // Leaving without picking a device therefore reports RESULT_CANCELED.
        setResult(RESULT_CANCELED);

        setTitle("select a device to connect");
        Button scanButton = (Button) findViewById(R.id.q_button_scan);
        scanButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v) 
            {
                doDiscovery();
                // The scan button hides itself after the first press, so a user can start
                // discovery only once per screen.
                v.setVisibility(View.GONE);
            }
        });

        pairedDevicesAdapter = new ArrayAdapter<String>(this, R.layout.q_device_name);
        newDevicesAdapter = new ArrayAdapter<String>(this, R.layout.q_device_name);

        ListView pairedListView = (ListView) findViewById(R.id.q_paired_devices);
        pairedListView.setAdapter(pairedDevicesAdapter);
        pairedListView.setOnItemClickListener(deviceClickListener);

        ListView newDevicesListView = (ListView) findViewById(R.id.q_new_devices);
        newDevicesListView.setAdapter(newDevicesAdapter);
        newDevicesListView.setOnItemClickListener(deviceClickListener);
        
        // One receiver is registered for two actions; the single unregisterReceiver in onDestroy
        // removes both. It is exported because these broadcasts come from the system Bluetooth
        // stack.
        IntentFilter filter  = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            registerReceiver(discoveryReceiver, filter, Context.RECEIVER_EXPORTED);
        } else{
            registerReceiver(discoveryReceiver, filter);
        }

        filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            registerReceiver(discoveryReceiver, filter, Context.RECEIVER_EXPORTED);
        } else{
            registerReceiver(discoveryReceiver, filter);
        }

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();

        // With no bonded devices, a Korean placeholder row is added instead; deviceClickListener
        // recognizes that text and ignores taps on it.
        if (pairedDevices.size() > 0)
        {
            findViewById(R.id.q_title_paired_devices).setVisibility(View.VISIBLE);
            for (BluetoothDevice device : pairedDevices) {
                pairedDevicesAdapter.add(device.getName() + "\n" + device.getAddress());
            }
        }
        else
        {
            pairedDevicesAdapter.add("연결된 단말기가 없습니다.");
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (bluetoothAdapter != null) {
            // Discovery runs in the adapter, not the activity, so it is cancelled here or it would
            // continue after the screen is gone.
            bluetoothAdapter.cancelDiscovery();
        }
        this.unregisterReceiver(discoveryReceiver);
    }

    /**
     * Start device discover with the BluetoothAdapter
     */
    private void doDiscovery()
    {
        Log.d("DeviceListActivity", "doDiscovery()");
        setProgressBarIndeterminateVisibility(true);
        setTitle("scanning for devices...");
        findViewById(R.id.q_title_new_devices).setVisibility(View.VISIBLE);
        // A scan already in progress is cancelled first so discovery restarts from scratch.
        if (bluetoothAdapter.isDiscovering())
            bluetoothAdapter.cancelDiscovery();
        bluetoothAdapter.startDiscovery();
    }

    // The on-click listener for all devices in the ListViews
    public AdapterView.OnItemClickListener deviceClickListener = new AdapterView.OnItemClickListener()
    {
        public void onItemClick(AdapterView<?> av, View v, int arg2, long arg3)
        {
            // Discovery is stopped before the result is returned, because an ongoing scan slows a
            // following connection.
            bluetoothAdapter.cancelDiscovery();
            String info = ((TextView) v).getText().toString();
            
            // placeholder entries carry no address
            if( info.compareTo("연결된 단말기가 없습니다.") == 0 || info.compareTo("No devices found") == 0 ) {
            	return ;
            }
            
            // Rows are "name\naddress" and a MAC address is 17 characters, so for
            // "Printer\n00:11:22:33:44:55" the cut yields "00:11:22:33:44:55".
            String address = info.substring(info.length() - 17);
            Intent intent = new Intent();
            intent.putExtra("device_address", address);

            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    };

    // The BroadcastReceiver that listens for discovered devices and changes the title when discovery is finished
    public final BroadcastReceiver discoveryReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();

            // When discovery finds a device
            if (BluetoothDevice.ACTION_FOUND.equals(action))
            {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Bonded devices are skipped because onCreate already lists them in the paired
                // list.
                if (device.getBondState() != BluetoothDevice.BOND_BONDED)
                {
                    newDevicesAdapter.add(device.getName() + "\n" + device.getAddress());
                }
            }
            else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action))
            {
                setProgressBarIndeterminateVisibility(false);
                setTitle("select a device to connect");
                // An empty scan gets a "No devices found" row, which the click listener also
                // ignores.
                if (newDevicesAdapter.getCount() == 0)
                {
                    newDevicesAdapter.add("No devices found");
                }
            }
        }
    };
}
