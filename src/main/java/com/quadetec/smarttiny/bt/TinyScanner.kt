/*
 * Scans for Bluetooth LE devices with one shared instance and reports the results through
 * LiveData. getInstance builds the scanner once and takes the Bluetooth adapter from the system
 * service. startScan and stopScan return early while Bluetooth is off, and otherwise post the scan
 * state to scanState. Each named result is posted to scannedDevice. emitData sets the value
 * directly on the main thread and posts it from any other thread.
 */
package com.quadetec.smarttiny.bt

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.quadetec.smarttiny.utils.ThreadUtil

open class TinyScanner(context: Context): ScanCallback() {
    private var mBluetoothAdapter: BluetoothAdapter? = null
    private var mLeScanner: BluetoothLeScanner? = null

    companion object {
        const val TINY_DEVICE_NAME = "DA14531"

        private var mTinyScanner: TinyScanner? = null
        private val TAG = TinyScanner::class.java.simpleName

        /**
         * Synchronized so that two threads cannot each build an instance. Later calls ignore their
         * context and return the first instance until clear() resets it.
         */
        @Synchronized fun getInstance(context: Context): TinyScanner {
            if (mTinyScanner == null) {
                mTinyScanner = TinyScanner(context)
            }
            return mTinyScanner!!
        }

        @Synchronized fun clear() {
            mTinyScanner = null
        }
    }

    /**
     * Holds only the latest device, so observers may miss results that are posted in quick
     * succession.
     */
    internal var scannedDevice = MutableLiveData<BluetoothDevice>()
    internal var scanState = MutableLiveData<Boolean>()

    private fun <T> emitData(liveData: MutableLiveData<T>, data: T) {
        if (ThreadUtil.isMainThread()) {
            liveData.value = data
        } else {
            liveData.postValue(data)
        }
    }

    init {
        val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        mBluetoothAdapter = bluetoothManager.adapter
        mLeScanner = mBluetoothAdapter?.bluetoothLeScanner
    }

    /**
     * Returns false when the device has no Bluetooth adapter at all, so the scan calls do nothing
     * on such hardware.
     */
    private fun checkBluetoothEnabled(): Boolean {
        return mBluetoothAdapter?.isEnabled ?: false
    }

    fun startScan() {
        if (!checkBluetoothEnabled()) return

        // Only advertisers whose name exactly equals TINY_DEVICE_NAME pass the filter.
        val scanFilter = ScanFilter.Builder()
            .setDeviceName(TINY_DEVICE_NAME)
            .build()

        val scanFilters = mutableListOf<ScanFilter>()
        scanFilters.add(scanFilter)

        /* normal mode */
        val scanSettings = ScanSettings.Builder()
            .setScanMode(ScanSettings.SCAN_MODE_BALANCED)
            .build()

        if (mLeScanner != null) {
            mLeScanner?.startScan(scanFilters, scanSettings, this)
        } else {
            // The scanner can be null at construction, for example while Bluetooth is off, so it
            // is fetched again here and cached when it becomes available.
            mBluetoothAdapter?.bluetoothLeScanner?.let {
                mLeScanner = it
                it.startScan(scanFilters, scanSettings, this)
            }
        }

        /* emit the scan state to UI */
        emitData(scanState, true)
    }

    fun stopScan() {
        if (!checkBluetoothEnabled()) return

        if (mLeScanner != null) {
            mLeScanner?.stopScan(this)
        }

        /* emit the scan state to UI */
        emitData(scanState, false)
    }

    override fun onScanResult(callbackType: Int, result: ScanResult?) {
        result?.let {
            val scannedDev = it.device
            // Results whose device name is null are skipped and never reach observers.
            if (scannedDev.name != null) {
                emitData(scannedDevice, scannedDev)
            } else {
                return
            }
        }
    }
}
