/*
 * Lets the UI start and stop Bluetooth scanning and observe scan state and found devices by
 * forwarding every call to one TinyScanner obtained with the application context.
 */
package com.quadetec.smarttiny.viewmodels

import android.app.Application
import android.bluetooth.BluetoothDevice

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.quadetec.smarttiny.bt.TinyScanner

class TinyScannerViewModel(application: Application) : AndroidViewModel(application) {

    private val mTinyScanner = TinyScanner.getInstance(application.applicationContext)

    /**
     * Clears through the companion object; mTinyScanner still references the instance fetched at
     * construction.
     */
    fun clear() {
        TinyScanner.clear()
    }


    fun startScan() {
        mTinyScanner.startScan()
    }

    fun stopScan() {
        mTinyScanner.stopScan()
    }

    val scanState: MutableLiveData<Boolean> get() {
        return mTinyScanner.scanState
    }

    val scannedDevice: MutableLiveData<BluetoothDevice> get() {
        return mTinyScanner.scannedDevice
    }

}
