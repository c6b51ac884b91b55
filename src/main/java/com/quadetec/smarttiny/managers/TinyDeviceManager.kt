/*
 * Keeps one shared device list and turns each device's callbacks into LiveData updates, with
 * lookups and commands keyed by address. connect adds a device and makes the manager its callback.
 * A device reporting STATE_DISCONNECTED is removed, and each state change is published through
 * connectionUpdatedDevice. Incoming data goes to tinyData. The companion holds one instance,
 * dropped by clear after disconnecting all devices.
 */
package com.quadetec.smarttiny.managers

import android.bluetooth.BluetoothProfile
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.quadetec.smarttiny.interfaces.TinyDeviceCallback
import com.quadetec.smarttiny.models.TinyData
import com.quadetec.smarttiny.models.TinyDevice
import com.quadetec.smarttiny.utils.ThreadUtil

class TinyDeviceManager(context: Context) : TinyDeviceCallback {

    private var mContext: Context? = null
    /**
     * connect and the disconnect callback change this list in place without setting value again,
     * so observers of this field are not told about those changes.
     */
    internal var tinyDevices: MutableLiveData<ArrayList<TinyDevice>> = MutableLiveData()
    internal var tinyData: MutableLiveData<TinyData> = MutableLiveData()
    internal var connectionUpdatedDevice: MutableLiveData<TinyDevice> = MutableLiveData()
    internal var removedDevice: MutableLiveData<String> = MutableLiveData()

    init {
        mContext = context
        tinyDevices.value = ArrayList()
    }

    fun getDevice(address: String): TinyDevice? {
        tinyDevices.value?.let {
            for (device: TinyDevice in it) {
                if (device.address == address) {
                    return device
                }
            }
        }
        return null
    }

    /**
     * A device counts as connected when it is connected, connecting or in state 4. The result is a
     * new list, so callers may change it without touching the manager's.
     */
    val allConnectedDevices: ArrayList<TinyDevice> get() {
        val tinyDeviceList = ArrayList<TinyDevice>()
        tinyDevices.value?.let {
            for (device: TinyDevice in it) {
                if (device.connectionState == BluetoothProfile.STATE_CONNECTED
                    || device.connectionState == BluetoothProfile.STATE_CONNECTING
                    || device.connectionState == 4) {
                    tinyDeviceList.add(device)
                }
            }
        }
        return tinyDeviceList
    }

    val firstConnectedDevice: TinyDevice? get() {
        tinyDevices.value?.let {
            for (tinyDevice: TinyDevice in it) {
                if (tinyDevice.connectionState == BluetoothProfile.STATE_CONNECTED
                    || tinyDevice.connectionState == BluetoothProfile.STATE_CONNECTING
                    || tinyDevice.connectionState == 4) {
                    return tinyDevice
                }
            }
        }
        return null
    }

    fun connect(device: TinyDevice) {
        // The device is in the list and has its callback before connect runs, so a state change
        // reported at once can already be found by getDevice.
        tinyDevices.value!!.add(device)
        device.setDeviceCallback(this)
        device.connect()
    }

    fun disconnect(address: String) {
        getDevice(address)?.disconnect()
    }
    internal fun disconnectAllDevices(){
        tinyDevices.value?.let {
            // A copy: a board that goes down at once is removed from the list in the callback.
            for (tinyDevice: TinyDevice in ArrayList(it)) {
                tinyDevice.disconnect()
            }
        }
    }
    internal fun setRemovedDevice(address:String){
        emitData(removedDevice,address)
    }

    fun cancelConnection(address: String) {
        getDevice(address)?.cancelConnection()
    }

    fun getConnectionState(address: String): Int {
        // An unknown address gives 0, the value of BluetoothProfile.STATE_DISCONNECTED.
        return getDevice(address)?.connectionState ?: 0
    }

    fun enableFeature(address: String, feature: Byte): Boolean {
        return getDevice(address)?.enableFeature(feature) ?: false
    }

    private fun <T> emitData(liveData: MutableLiveData<T>, data: T) {
        // setValue delivers at once and is allowed only on the main thread. postValue hands the
        // value to the main thread, and if several are posted before it runs, only the last is
        // delivered.
        if (ThreadUtil.isMainThread()) {
            liveData.value = data
        } else {
            liveData.postValue(data)
        }
    }

    override fun onTinyConnectionStateChanged(address: String, state: Int) {
        // The device is looked up before the removal so it can still be published after it has
        // left the list.
        val device  = getDevice(address)
        if(state == BluetoothProfile.STATE_DISCONNECTED){
            tinyDevices.value?.remove(getDevice(address))
        }
        device?.let {
            emitData(connectionUpdatedDevice, it)
        }
    }

    override fun onTinyCommandSent(address: String, type: Byte) {
        // Sniff command: disconnect once it has been sent
        if (type == 10.toByte()) {
            getDevice(address)?.disconnect()
        }
    }
    override fun onTinyConnectionDone(address: String) {}

    override fun onTinyServicesDiscovered(address: String, status: Int) {}

    override fun onTinyDataChanged(address: String, data: TinyData) {
        emitData(this.tinyData, data)
    }

    companion object {
        private var mTinyDeviceManager: TinyDeviceManager? = null
        private val TAG = TinyDeviceManager::class.java.simpleName

        @Synchronized
        fun getInstance(context: Context): TinyDeviceManager {
            if (mTinyDeviceManager == null) {
                mTinyDeviceManager = TinyDeviceManager(context)
            }
            return mTinyDeviceManager!!
        }

        @Synchronized
        fun clear() {
            // After clear, the next getInstance builds a new manager with an empty device list.
            mTinyDeviceManager?.disconnectAllDevices()
            mTinyDeviceManager?.mContext = null
            mTinyDeviceManager = null
        }
    }
}
