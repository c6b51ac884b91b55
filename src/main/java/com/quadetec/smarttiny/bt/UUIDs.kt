/*
 * Holds the fixed UUIDs of the configuration GATT service and its command and data
 * characteristics, plus the notification descriptor.
 */
package com.quadetec.smarttiny.bt

import java.util.UUID

class UUIDs {
    companion object {
        val TINY_CONFIGURATION_SERVICE: UUID = UUID.fromString("0c0f0838-241f-49a9-ac24-907614f32037")
        val TINY_CONFIGURATION_COMMAND_CHAR: UUID = UUID.fromString("0c0f0839-241f-49a9-ac24-907614f32037")
        val TINY_CONFIGURATION_DATA_CHAR: UUID = UUID.fromString("0c0f083a-241f-49a9-ac24-907614f32037")
        /**
         * This is the standard Client Characteristic Configuration Descriptor, which turns
         * notifications on.
         */
        val TINY_NOTIFICATION_DESCRIPTOR: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    }
}
