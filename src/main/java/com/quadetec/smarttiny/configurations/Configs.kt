/*
 * Compile-time tuning constants in a companion object, read as Configs.NAME without creating an
 * instance.
 */
package com.quadetec.smarttiny.configurations

class Configs {
    companion object {
        const val MAX_CONNECTION = 1
        const val CHART_PRESENTED_CNT = 100
        const val ACCEL_COUNT_1G = 512f
        const val ACTIVITY_DETECTION_ENABLED = true
        const val SCAN_PERIOD         = 12_000L
        const val SCAN_PREPARE        = 300L
    }
}
