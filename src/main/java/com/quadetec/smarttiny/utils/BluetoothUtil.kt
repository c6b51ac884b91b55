/*
 * Provides two static helpers for the Bluetooth adapter: one reports whether an adapter exists and
 * is on, the other starts the system prompt to turn it on.
 */
package com.quadetec.smarttiny.utils

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent

import com.quadetec.smarttiny.constants.RequestCode

class BluetoothUtil {

    companion object {

        /**
         * False when the device has no Bluetooth adapter or it is off.
         */
        fun checkBluetoothEnabled(context: Context): Boolean {
            val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
            return bluetoothManager.adapter?.isEnabled ?: false
        }

        fun requestEnableBluetooth(activity: Activity) {
            val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            // The user's answer comes back to the activity's onActivityResult under
            // REQUEST_ENABLE_BT.
            activity.startActivityForResult(intent, RequestCode.REQUEST_ENABLE_BT)
        }

    }

}
