package com.quadetec.smarttiny.models

import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * One notification of the data characteristic: byte 0 is the feature type, the little-endian
 * fields after it depend on that type. Fields of other types keep their zero values.
 */
class TinyData(value: ByteArray) {
    val type: Byte = value[0]

    /** Set by the screen that has shown this value, so a replayed value is not shown twice. */
    var isHandled = false

    /** x, y, z in raw counts, Configs.ACCEL_COUNT_1G per g. */
    val accelData = IntArray(3)
    var tapResult = 0
    var shakeResult = 0
    var freeFallResult = 0

    /** Pitch and roll in degrees. */
    val tiltData = FloatArray(2)
    var objFaceResult = 0
    var activitySteps = 0L
    var activityStatus = 0
    var jumpingResult = 0

    init {
        val buffer = ByteBuffer.wrap(value, 1, value.size - 1).order(ByteOrder.LITTLE_ENDIAN)
        fun uint8() = buffer.get().toInt() and 0xFF
        when (type.toInt()) {
            1 -> for (i in accelData.indices) accelData[i] = buffer.short.toInt()
            2 -> tapResult = uint8()
            3 -> shakeResult = uint8()
            4 -> freeFallResult = uint8()
            5 -> {
                tiltData[0] = buffer.float
                tiltData[1] = buffer.float
            }
            6 -> objFaceResult = uint8()
            8 -> {
                activitySteps = buffer.int.toLong() and 0xFFFFFFFFL
                activityStatus = uint8()
            }
            9 -> jumpingResult = buffer.short.toInt() and 0xFFFF
        }
    }
}
