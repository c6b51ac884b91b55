/*
 * Events a device reports to its listener, each tagged with the device address: connection state,
 * connection done, service discovery, incoming data and sent commands.
 */
package com.quadetec.smarttiny.interfaces

import com.quadetec.smarttiny.models.TinyData

interface TinyDeviceCallback {
    fun onTinyConnectionStateChanged(address: String,state: Int)
    fun onTinyConnectionDone(address: String)
    fun onTinyServicesDiscovered(address: String,status: Int)
    fun onTinyDataChanged(address: String, data: TinyData)
    fun onTinyCommandSent(address: String, type: Byte)
}
