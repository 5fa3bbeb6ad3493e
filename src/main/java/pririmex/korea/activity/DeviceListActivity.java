package pririmex.korea.activity;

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
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import pririmex.split.quick.R;

import java.util.Set;

/**
 * Lists paired and newly discovered Bluetooth devices. A pick returns its address under
 * "device_address" with RESULT_OK, and backing out leaves result 0.
 */
public class DeviceListActivity extends Activity
{
	public BluetoothAdapter bluetoothAdapter;
	
	public ArrayAdapter<String> pairedDevicesAdapter;
	public ArrayAdapter<String> newDevicesAdapter;
	
	public DeviceClickListener deviceClickListener = new DeviceClickListener();
	
	public static final int DEFAULT_RESULT;
	
	static
	{
		DEFAULT_RESULT = 0;
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.kor_device_list);
		
		// Set result CANCELED incase the user backs out
		setResult(0);
		
		setTitle("kor_select a device to connect");
		
		// Initialize the button to perform device discovery
		Button scanButton = (Button) findViewById(R.id.kor_button_scan);
		scanButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				doDiscovery();
				// The scan button hides after one press. Discovery is restarted only through
				// doDiscovery.
				view.setVisibility(View.GONE);
			}
		});

		// Initialize array adapters. One for already paired devices and
		// one for newly discovered devices
		pairedDevicesAdapter = new ArrayAdapter<String>(this, R.layout.kor_device_name);
		newDevicesAdapter = new ArrayAdapter<String>(this, R.layout.kor_device_name);

		// Find and set up the ListView for paired devices
		ListView pairedListView = (ListView) findViewById(R.id.kor_paired_devices);
		pairedListView.setAdapter(pairedDevicesAdapter);
		pairedListView.setOnItemClickListener(deviceClickListener);

		// Find and set up the ListView for newly discovered devices
		ListView newDevicesListView = (ListView) findViewById(R.id.kor_new_devices);
		newDevicesListView.setAdapter(newDevicesAdapter);
		newDevicesListView.setOnItemClickListener(deviceClickListener);

		// Register for broadcasts when a device is discovered
		IntentFilter foundFilter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		
		// One receiver is registered for both actions, so the single unregister in onDestroy
		// removes both. It is exported so system Bluetooth broadcasts can reach it.
		if(Build.VERSION.SDK_INT >= 31) {
			this.registerReceiver(discoveryReceiver, foundFilter, RECEIVER_EXPORTED);
		} else {
			this.registerReceiver(discoveryReceiver, foundFilter);
		}

		// Register for broadcasts when discovery has finished
		IntentFilter discoveryFilter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		
		if(Build.VERSION.SDK_INT >= 31) {
			this.registerReceiver(discoveryReceiver, discoveryFilter, RECEIVER_EXPORTED);
		} else {
			this.registerReceiver(discoveryReceiver, discoveryFilter);
		}

		// Get the local Bluetooth adapter
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

		// Get a set of currently paired devices
		Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();

		// If there are paired devices, add each one to the ArrayAdapter
		if(pairedDevices.size() > 0)
		{
			findViewById(R.id.kor_title_paired_devices).setVisibility(View.VISIBLE);
			
			for(BluetoothDevice device : pairedDevices)
			{
				// Each entry is name, newline, address. The click handler depends on the address
				// being the last 17 characters.
				pairedDevicesAdapter.add(device.getName() + "\n" + device.getAddress());
			}
		}
		else
		{
			// This text must match the check in onItemClick exactly, or a click on it would be
			// parsed as an address.
			pairedDevicesAdapter.add("연결된 단말기가 없습니다.");
		}
	}

	@Override
	public final void onDestroy()
	{
		super.onDestroy();
		
		// Make sure we're not doing discovery anymore
		if(bluetoothAdapter != null)
			bluetoothAdapter.cancelDiscovery();
		
		// Unregister broadcast listeners
		unregisterReceiver(discoveryReceiver);
	}

	/**
	 * Start device discover with the BluetoothAdapter
	 */
	private void doDiscovery()
	{
		Log.d("DeviceListActivity", "doDiscovery()");

		// Indicate scanning in the title
		setProgressBarIndeterminateVisibility(true);
		setTitle("scanning for devices...");

		// Turn on sub-title for new devices
		findViewById(R.id.kor_title_new_devices).setVisibility(View.VISIBLE);

		// If we're already discovering, stop it
		if(bluetoothAdapter.isDiscovering()) {
			// A running scan is stopped first so startDiscovery begins a fresh one.
			bluetoothAdapter.cancelDiscovery();
		}

		// Request discover from BluetoothAdapter
		bluetoothAdapter.startDiscovery();
	}

	private final class DeviceClickListener implements AdapterView.OnItemClickListener
	{
		public void onItemClick(AdapterView<?> av, View view, int position, long arg3)
		{
			// Discovery is stopped before handing an address back, because an active scan slows
			// Bluetooth connections.
			bluetoothAdapter.cancelDiscovery();
			
			// Get the device MAC address, which is the last 17 chars in the View
			String info = ((TextView) view).getText().toString();
			
			if(info.compareTo("연결된 단말기가 없습니다.") == 0)
				return;
			
			// The placeholder entry carries no address
			if(info.compareTo("No devices found") == 0)
				return;
			
			// For example, "Printer\n00:11:22:33:44:55" gives "00:11:22:33:44:55", which is 6 hex
			// pairs plus 5 colons.
			String address = info.substring(info.length() - 17);
			
			// Create the result Intent and include the MAC address
			Intent intent = new Intent();
			intent.putExtra("device_address", address);
			
			// Set result and finish this Activity
			setResult(Activity.RESULT_OK, intent);
			
			finish();
		}
	};
	
	/**
	 * The BroadcastReceiver that listens for discovered devices and changes the title when discovery is finished
	 */
	public final DiscoveryReceiver discoveryReceiver = new DiscoveryReceiver();
	
	private final class DiscoveryReceiver extends BroadcastReceiver
	{
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();

			// When discovery finds a device
			if(BluetoothDevice.ACTION_FOUND.equals(action))
			{
				// Get the BluetoothDevice object from the Intent
				BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

				// If it's already paired, skip it, because it's been listed already
				if(device.getBondState() != BluetoothDevice.BOND_BONDED)
				{
					// Bonded devices are skipped because they are already in the paired list.
					newDevicesAdapter.add(device.getName() + "\n" + device.getAddress());
				}
			}
			// When discovery is finished, change the Activity title
			else if(BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action))
			{
				setProgressBarIndeterminateVisibility(false);
				setTitle("kor_select a device to connect");
				
				if(newDevicesAdapter.getCount() == 0)
				{
					// This placeholder must match the check in onItemClick exactly.
					newDevicesAdapter.add("No devices found");
				}
			}
		}
	};
}
