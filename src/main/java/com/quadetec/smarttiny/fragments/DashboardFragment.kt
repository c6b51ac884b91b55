/*
 * Lists nearby Bluetooth devices and lets the user connect, disconnect or cancel from the list. A
 * swipe refresh clears the adapter and schedules a delayed scan start and a timed stop. Four
 * view-model observers then feed the adapter: scan state drives the refresh spinner, scanned
 * devices are added, connection changes update rows and lock or unlock refresh, and removed
 * addresses are dropped. initView must run before observeViewModel, because every observer touches
 * mBinding and mDeviceAdapter.
 */
package com.quadetec.smarttiny.fragments

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.quadetec.smarttiny.R
import com.quadetec.smarttiny.adapters.DeviceAdapter
import com.quadetec.smarttiny.configurations.Configs
import com.quadetec.smarttiny.databinding.FragmentDashboardBinding
import com.quadetec.smarttiny.interfaces.RecyclerViewClickInterface
import com.quadetec.smarttiny.models.TinyDevice
import com.quadetec.smarttiny.utils.BluetoothUtil
import com.quadetec.smarttiny.viewmodels.TinyDeviceViewModel
import com.quadetec.smarttiny.viewmodels.TinyScannerViewModel

class DashboardFragment : Fragment(), RecyclerViewClickInterface {
    private lateinit var mBinding: FragmentDashboardBinding
    private lateinit var mDeviceAdapter: DeviceAdapter
    private lateinit var mTinyScannerViewModel: TinyScannerViewModel
    private lateinit var mTinyDeviceViewModel: TinyDeviceViewModel
    /**
     * A no-argument Handler binds to the looper of the thread that builds the fragment. Keeping
     * separate start and stop handlers lets each be cleared without cancelling the other.
     */
    private val mStartScanHandler = Handler()
    private val mStopScanHandler = Handler()

    companion object {
        private val TAG = DashboardFragment::class.java.simpleName
    }

    /**
     * Observers are held as fields so that onDestroy can pass the same instances to
     * removeObserver.
     */
    private val scanStateObserver = object : Observer<Boolean> {
        override fun onChanged(isScanning: Boolean) {
            mBinding.refresh.isRefreshing = isScanning
        }
    }

    private val scannedDeviceObserver = object : Observer<BluetoothDevice> {
        override fun onChanged(bluetoothDevice: BluetoothDevice) {
            // Each scanned device is wrapped in a TinyDevice. The following notifyDataSetChanged
            // also triggers checkEmpty through the adapter data observer.
            mDeviceAdapter.addDevice(TinyDevice(context!!, bluetoothDevice))
            mDeviceAdapter.notifyDataSetChanged()
        }
    }

    private val connectionObserver = object : Observer<TinyDevice> {
        override fun onChanged(tinyDevice: TinyDevice) {
            Log.i("AAAAA", "connectionObserver")
            val address = tinyDevice.address
            val connectionState = tinyDevice.connectionState
            // The row for this address gets the new state before refresh is locked or unlocked
            // below.
            mDeviceAdapter.updateConnectionState(address, connectionState)
            mDeviceAdapter.notifyDataSetChanged()
            when (connectionState) {
                // Refresh is unlocked only when no device remains connected. For example, if one
                // of two devices disconnects, the count is still 1 and refresh stays disabled.
                BluetoothProfile.STATE_DISCONNECTED -> {
                    // Allow refreshing only when no device is connected
                    if (mTinyDeviceViewModel.getAllConnectedDevices().size == 0) {
                        mBinding.refresh.isEnabled = true
                    }
                }
                // While any device is connecting, connected or in state 4, refresh is disabled, so
                // no new scan can start during a link.
                BluetoothProfile.STATE_CONNECTING, BluetoothProfile.STATE_CONNECTED, 4 -> {
                    mBinding.refresh.isEnabled = false
                }
            }
        }
    }

    private val removedDeviceObserver = object : Observer<String> {
        override fun onChanged(address: String) {
            mDeviceAdapter.removeItem(address)
            mDeviceAdapter.notifyDataSetChanged()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is inflated without attaching it to the container; the fragment manager
        // attaches the returned root.
        mBinding = FragmentDashboardBinding.inflate(layoutInflater)
        initView()
        return mBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        observeViewModel()
    }

    /**
     * The observers were added with observeForever, so they are not tied to a lifecycle. Only
     * these explicit removals detach them.
     */
    override fun onDestroy() {
        super.onDestroy()
        // A scan not yet started would find no context; a pending stop still runs.
        mStartScanHandler.removeCallbacksAndMessages(null)
        mTinyScannerViewModel.scanState.removeObserver(scanStateObserver)
        mTinyScannerViewModel.scannedDevice.removeObserver(scannedDeviceObserver)
        mTinyDeviceViewModel.connectionUpdatedDevice.removeObserver(connectionObserver)
        mTinyDeviceViewModel.removeDevice.removeObserver(removedDeviceObserver)
    }

    private fun initView() {
        mBinding.devices.layoutManager = LinearLayoutManager(context)

        mDeviceAdapter = DeviceAdapter(context!!)
        mDeviceAdapter.clickListener = this
        mBinding.devices.adapter = mDeviceAdapter
        // notifyDataSetChanged fires onChanged here, so every adapter change in this fragment
        // re-runs checkEmpty.
        mDeviceAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                checkEmpty()
            }
        })
        mBinding.refresh.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // The list is emptied before the scan is scheduled, so only devices found by the
                // new scan appear.
                mDeviceAdapter.clear()
                mDeviceAdapter.notifyDataSetChanged()
                startScan()
            }
        })
    }

    /**
     * Both providers are scoped to this fragment, and AndroidViewModelFactory hands the
     * application to each view model.
     */
    private fun observeViewModel() {
        mTinyScannerViewModel = ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory.getInstance(activity!!.application)
        )
            .get(TinyScannerViewModel::class.java)
        mTinyScannerViewModel.scanState.observeForever(scanStateObserver)
        mTinyScannerViewModel.scannedDevice.observeForever(scannedDeviceObserver)
        mTinyDeviceViewModel = ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory.getInstance(activity!!.application)
        )
            .get(TinyDeviceViewModel::class.java)
        mTinyDeviceViewModel.connectionUpdatedDevice.observeForever(connectionObserver)
        mTinyDeviceViewModel.removeDevice.observeForever(removedDeviceObserver)
    }

    private fun startScan() {
        // The Bluetooth check runs when the delayed task fires, not at refresh time. If Bluetooth
        // is off, the user is asked to enable it and no scan starts.
        mStartScanHandler.postDelayed({
            if (BluetoothUtil.checkBluetoothEnabled(context!!)) {
                mTinyScannerViewModel.startScan()
            } else {
                BluetoothUtil.requestEnableBluetooth(activity!!)
            }
        }, Configs.SCAN_PREPARE)
        // The scan stops 123 * 100 = 12300 ms (12.3 s) after the latest refresh, whether or not it
        // actually started. This timer is independent of the 300 ms start delay.
        mStopScanHandler.removeCallbacksAndMessages(null)
        mStopScanHandler.postDelayed({ mTinyScannerViewModel.stopScan() }, 123 * 100L)
    }

    /**
     * Switches between the empty message and the list based on the adapter's item count.
     */
    private fun checkEmpty() {
        if (mDeviceAdapter.getItemCount() == 0) {
            mBinding.emptyText.visibility = View.VISIBLE
            mBinding.devices.visibility = View.GONE
        } else {
            mBinding.emptyText.visibility = View.GONE
            mBinding.devices.visibility = View.VISIBLE
        }
    }

    override fun recyclerViewClickEvent(view: View, position: Int) {
        // Stop scanning on connecting & disconnecting
        mTinyScannerViewModel.stopScan()
        val address = mDeviceAdapter.getAddress(position)
        val connectionState = mTinyDeviceViewModel.getConnectionState(address)
        // connectedDeviceCount decides the path. With 2 or more connected, every tap is rejected
        // with the limit toast. With 1 connected, tapping a disconnected device is also rejected.
        // With 0 connected, that tap connects.
        val connectedDeviceCount = mTinyDeviceViewModel.getAllConnectedDevices().size
        if (connectedDeviceCount > 1) {
            mDeviceAdapter.rejectConnection(address)
            mDeviceAdapter.notifyDataSetChanged()
            Toast.makeText(context, String.format(resources.getString(R.string.format_max_connection), Configs.MAX_CONNECTION), Toast.LENGTH_LONG).show()
        } else {
            when (connectionState) {
                // A tap on a device that is connecting or in state 4 cancels the attempt instead
                // of starting a new one.
                BluetoothProfile.STATE_CONNECTING, 4 -> {
                    // Cancel the connection state
                    mTinyDeviceViewModel.cancelConnection(address)
                }
                BluetoothProfile.STATE_CONNECTED -> {
                    // A tap on a connected device disconnects it; this branch runs only when fewer
                    // than two devices are connected.
                    mTinyDeviceViewModel.disconnect(address)
                }
                BluetoothProfile.STATE_DISCONNECTED -> {
                    if (connectedDeviceCount == 1) {
                        mDeviceAdapter.rejectConnection(address)
                        mDeviceAdapter.notifyDataSetChanged()
                        Toast.makeText(context, String.format(resources.getString(R.string.format_max_connection), Configs.MAX_CONNECTION), Toast.LENGTH_LONG).show()
                    } else {
                        // The full device comes from the adapter by position, while the connection
                        // state above was looked up by address.
                        mTinyDeviceViewModel.connect(mDeviceAdapter.getDevice(position))
                    }
                }
            }
        }
    }
}
