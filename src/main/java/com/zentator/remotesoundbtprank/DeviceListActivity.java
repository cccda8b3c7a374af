package com.zentator.remotesoundbtprank;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

/**
 * Lists the paired devices as "name\naddress", and after Scan each device found. A tap on one
 * returns its address to BltDuel under EXTRA_DEVICE_ADDRESS; Back returns RESULT_CANCELED.
 */
public class DeviceListActivity extends Activity {

    // Return Intent extra
    public static final String EXTRA_DEVICE_ADDRESS = "device_address";

    private BluetoothAdapter mBtAdapter;
    private ArrayAdapter<String> mDevicesArrayAdapter;
    private Button BtScan;

    View.OnClickListener BtScanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.device_list);

        mDevicesArrayAdapter = new ArrayAdapter<String>(this, R.layout.message);
        ListView devicesListView = (ListView) findViewById(R.id.devices);
        devicesListView.setAdapter(mDevicesArrayAdapter);
        devicesListView.setOnItemClickListener(mDeviceClickListener);

        // Devices found by a scan arrive as broadcasts
        registerReceiver(mReceiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));

        mBtAdapter = BluetoothAdapter.getDefaultAdapter();
        for (BluetoothDevice device : mBtAdapter.getBondedDevices()) {
            mDevicesArrayAdapter.add(device.getName() + "\n" + device.getAddress());
        }

        BtScan = (Button) findViewById(R.id.button_scan);
        BtScan.setText("Scan");
        BtScanList = new View.OnClickListener() {
            public void onClick(View v) {
                if (mBtAdapter.isDiscovering()) {
                    mBtAdapter.cancelDiscovery();
                }
                mBtAdapter.startDiscovery();
            }
        };
        BtScan.setOnClickListener(BtScanList);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBtAdapter.cancelDiscovery();
        unregisterReceiver(mReceiver);
    }

    // A tap on a device: stop scanning and hand its address back
    private AdapterView.OnItemClickListener mDeviceClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> av, View v, int position, long id) {
            mBtAdapter.cancelDiscovery();

            // The address is the last 17 characters of the item
            String info = mDevicesArrayAdapter.getItem(position);
            String address = info.substring(info.length() - 17);

            Intent intent = new Intent();
            intent.putExtra(EXTRA_DEVICE_ADDRESS, address);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    };

    // Lists each device that a scan finds
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            mDevicesArrayAdapter.add(device.getName() + "\n" + device.getAddress());
        }
    };
}
