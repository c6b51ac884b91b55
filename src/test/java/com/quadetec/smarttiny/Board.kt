package com.quadetec.smarttiny

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.content.Context
import android.os.Looper
import com.quadetec.smarttiny.bt.TinyScanner
import com.quadetec.smarttiny.bt.UUIDs
import com.quadetec.smarttiny.managers.TinyDeviceManager
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A sensor board played by Robolectric's Bluetooth shadows, as it advertises and answers over GATT. */
class Board(val address: String, name: String = TinyScanner.TINY_DEVICE_NAME) {
    private val adapter = adapter()
    val device: BluetoothDevice = adapter.getRemoteDevice(address)
    private val service = BluetoothGattService(UUIDs.TINY_CONFIGURATION_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY)
    private val data = BluetoothGattCharacteristic(UUIDs.TINY_CONFIGURATION_DATA_CHAR,
        BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ)
    private val command = BluetoothGattCharacteristic(UUIDs.TINY_CONFIGURATION_COMMAND_CHAR,
        BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE)

    init {
        shadowOf(device).setName(name)
        data.addDescriptor(BluetoothGattDescriptor(UUIDs.TINY_NOTIFICATION_DESCRIPTOR, BluetoothGattDescriptor.PERMISSION_WRITE))
        service.addCharacteristic(data)
        service.addCharacteristic(command)
    }

    /** Advertises its name (AD type 0x09) to the next scan that starts. */
    fun advertise(rssi: Int = -60) {
        val name = device.name.toByteArray()
        val record = ScanRecord.parseFromBytes(byteArrayOf((name.size + 1).toByte(), 0x09) + name)
        shadowOf(adapter.bluetoothLeScanner).addScanResult(ScanResult(device, record, rssi, 0L))
    }

    val gatt: BluetoothGatt? get() = shadowOf(device).bluetoothGatts.lastOrNull()

    /** The link comes up: services are discovered and notifications may be switched on. */
    fun acceptConnection() {
        shadowOf(gatt).addDiscoverableService(service)
        shadowOf(gatt).allowCharacteristicNotification(data)
        shadowOf(gatt).notifyConnection(address)
    }

    val lastCommand: ByteArray? get() = shadowOf(gatt).latestWrittenBytes

    /** One notification of the data characteristic. */
    fun send(vararg bytes: Int) {
        data.value = ByteArray(bytes.size) { bytes[it].toByte() }
        shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, data)
    }

    companion object {
        fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

        /** The default adapter of the current test's application. */
        fun adapter(): BluetoothAdapter =
            (RuntimeEnvironment.getApplication().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter

        fun bluetooth(enabled: Boolean) = shadowOf(adapter()).setEnabled(enabled)

        /** The scanner and device manager are process-wide; each test starts with fresh ones. */
        fun reset() {
            TinyScanner.clear()
            TinyDeviceManager.clear()
        }
    }
}
