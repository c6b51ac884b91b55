/*
 * Gives the UI control over device connections and access to device data by forwarding each call
 * to one TinyDeviceManager obtained with the application context. Apart from that reference, the
 * view model keeps no state of its own. Connection changes, removed-device addresses and incoming
 * data are the manager's own LiveData objects, handed out unchanged, so observers share them with
 * the manager.
 */
package com.quadetec.smarttiny.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.quadetec.smarttiny.managers.TinyDeviceManager
import com.quadetec.smarttiny.models.TinyData
import com.quadetec.smarttiny.models.TinyDevice

import java.util.ArrayList

class TinyDeviceViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Built with the application context, so the manager is never handed an activity from here.
     */
    private val mTinyDeviceManager = TinyDeviceManager.getInstance(application.applicationContext)

    /**
     * Goes through the companion object, not mTinyDeviceManager; this field keeps its reference
     * whatever clear does.
     */
    fun clear() {
        TinyDeviceManager.clear()
    }

    fun connect(device: TinyDevice) {
        mTinyDeviceManager.connect(device)
    }

    fun disconnect(address: String) {
        mTinyDeviceManager.disconnect(address)
    }


    fun disconnectAllDevices() {
        mTinyDeviceManager.disconnectAllDevices()
    }

    fun cancelConnection(address: String) {
        mTinyDeviceManager.cancelConnection(address)
    }

    fun setRemovedDevice(address: String) {
        mTinyDeviceManager.setRemovedDevice(address)
    }

    /**
     * Returns the manager's LiveData object itself; being mutable, callers can also set values on
     * it.
     */
    val removeDevice: MutableLiveData<String> get() {
        return mTinyDeviceManager.removedDevice
    }

    fun getDevice(address: String): TinyDevice? {
        return mTinyDeviceManager.getDevice(address)
    }

    /**
     * A snapshot of the manager's tinyDevices LiveData, null if no value has been set yet.
     */
    fun getAllDevices(): ArrayList<TinyDevice>? {
        return mTinyDeviceManager.tinyDevices.value
    }

    fun getAllConnectedDevices(): ArrayList<TinyDevice> {
        return mTinyDeviceManager.allConnectedDevices
    }

    fun getFirstConnectedDevice(): TinyDevice? {
        return mTinyDeviceManager.firstConnectedDevice
    }

    fun getConnectionState(address: String): Int {
        return mTinyDeviceManager.getConnectionState(address)
    }

    val connectionUpdatedDevice: MutableLiveData<TinyDevice> get() {
        return mTinyDeviceManager.connectionUpdatedDevice
    }

    fun enableFeature(address: String, feature: Byte): Boolean {
        return mTinyDeviceManager.enableFeature(address, feature)
    }

    val tinyData: MutableLiveData<TinyData> get() {
        return mTinyDeviceManager.tinyData
    }

}
