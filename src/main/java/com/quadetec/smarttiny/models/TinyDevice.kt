/*
 * Wraps one Bluetooth board as its own GATT callback. It drives the board from connect through
 * service discovery and notification setup to a ready state, reporting each step to the registered
 * device callback. After connect opens the GATT, the callbacks run in order: link up, services
 * discovered, then the notification descriptor written, after which enableFeature can write
 * commands. Incoming data notifications are parsed into TinyData and passed on with the board's
 * address. The GATT handle is shared by the public calls and the callbacks, and it is set to null
 * whenever the connection is closed.
 */
package com.quadetec.smarttiny.models

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import android.content.Context

import com.quadetec.smarttiny.bt.UUIDs
import com.quadetec.smarttiny.interfaces.TinyDeviceCallback

/**
 * One board over GATT. Connection states: 0 disconnected, 1 connecting, 4 link up while services
 * are discovered and notifications switched on, 2 connected and ready for commands. Every change
 * is reported to the device callback with this board's address.
 */
class TinyDevice(context: Context, bluetoothDevice: BluetoothDevice) : BluetoothGattCallback() {
    private val mContext = context
    private val mBluetoothDevice = bluetoothDevice
    /**
     * This is null before connect and after any close; every use checks it, so calls on a closed
     * device do nothing.
     */
    private var mBluetoothGatt: BluetoothGatt? = null
    /**
     * When no callback is set, the state still changes but nothing is reported.
     */
    private var mDeviceCallback: TinyDeviceCallback? = null

    val name: String? = bluetoothDevice.name
    val address: String = bluetoothDevice.address
    /**
     * Starts disconnected; enableFeature refuses commands until onDescriptorWrite has set this to
     * STATE_CONNECTED.
     */
    var connectionState = BluetoothProfile.STATE_DISCONNECTED

    fun setDeviceCallback(callback: TinyDeviceCallback) {
        mDeviceCallback = callback
    }

    /**
     * Keeps the field and the report in step. onDescriptorWrite instead sets the field itself and
     * reports the state after onTinyConnectionDone.
     */
    private fun updateConnectionState(state: Int) {
        connectionState = state
        mDeviceCallback?.onTinyConnectionStateChanged(address, state)
    }

    fun connect() {
        // The connecting state is reported before connectGatt is called, so it goes out before any
        // GATT callback can move the state on.
        updateConnectionState(BluetoothProfile.STATE_CONNECTING)
        // autoConnect false makes a direct attempt, and this object receives every GATT callback.
        mBluetoothGatt = mBluetoothDevice.connectGatt(mContext, false, this)
    }

    /** Asks the link to go down; the state follows in onConnectionStateChange. */
    fun disconnect() {
        mBluetoothGatt?.disconnect()
    }

    /** Ends a connection attempt at once; a closed GATT reports nothing more. */
    fun cancelConnection() {
        // Because a closed GATT sends no disconnect callback, the disconnected state is reported
        // here rather than in onConnectionStateChange.
        mBluetoothGatt?.close()
        mBluetoothGatt = null
        updateConnectionState(BluetoothProfile.STATE_DISCONNECTED)
    }

    /** Writes the feature byte to the command characteristic; false when the board is not set up. */
    fun enableFeature(feature: Byte): Boolean {
        // Example: during setup, while the state is 4, this returns false even though the GATT
        // exists.
        if (connectionState != BluetoothProfile.STATE_CONNECTED) return false
        val gatt = mBluetoothGatt ?: return false
        val characteristic = gatt.getService(UUIDs.TINY_CONFIGURATION_SERVICE)
            ?.getCharacteristic(UUIDs.TINY_CONFIGURATION_COMMAND_CHAR) ?: return false
        // The command is a single byte, the feature type; the completion of the write comes back
        // in onCharacteristicWrite.
        characteristic.value = byteArrayOf(feature)
        return gatt.writeCharacteristic(characteristic)
    }

    /**
     * status is not used; only the new state decides. Other states, such as disconnecting, leave
     * everything as it is.
     */
    override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            // 4: link up, board still being set up
            updateConnectionState(4)
            gatt.discoverServices()
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            gatt.close()
            mBluetoothGatt = null
            updateConnectionState(BluetoothProfile.STATE_DISCONNECTED)
        }
    }

    override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
        // The discovery is reported with its status before notifications are set up. If the
        // service, characteristic or descriptor is missing, setup stops and the state stays at 4.
        mDeviceCallback?.onTinyServicesDiscovered(address, status)
        val characteristic = gatt.getService(UUIDs.TINY_CONFIGURATION_SERVICE)
            ?.getCharacteristic(UUIDs.TINY_CONFIGURATION_DATA_CHAR) ?: return
        // This turns on local delivery of notifications; the descriptor write below tells the
        // board itself to start sending.
        gatt.setCharacteristicNotification(characteristic, true)
        val descriptor = characteristic.getDescriptor(UUIDs.TINY_NOTIFICATION_DESCRIPTOR) ?: return
        descriptor.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
        gatt.writeDescriptor(descriptor)
    }

    /**
     * Any write to the notification descriptor marks the board ready, whatever its status.
     */
    override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
        if (descriptor.uuid == UUIDs.TINY_NOTIFICATION_DESCRIPTOR) {
            connectionState = BluetoothProfile.STATE_CONNECTED
            mDeviceCallback?.onTinyConnectionDone(address)
            mDeviceCallback?.onTinyConnectionStateChanged(address, connectionState)
        }
    }

    override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
        if (characteristic.uuid == UUIDs.TINY_CONFIGURATION_COMMAND_CHAR) {
            // value[0] is the feature byte that enableFeature wrote.
            mDeviceCallback?.onTinyCommandSent(address, characteristic.value[0])
        }
    }

    override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
        if (characteristic.uuid == UUIDs.TINY_CONFIGURATION_DATA_CHAR) {
            // A fresh TinyData is made for each notification from the characteristic's current
            // value.
            mDeviceCallback?.onTinyDataChanged(address, TinyData(characteristic.value))
        }
    }
}
