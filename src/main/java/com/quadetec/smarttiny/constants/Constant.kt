/*
 * String constants in a companion object, read as Constant.NAME without an instance.
 */
package com.quadetec.smarttiny.constants

class Constant {
    companion object {
        const val TAG_LOCATION_PERMISSION = "location_permission"
        const val KEY_FEATURE_TYPE = "type"
    }
}
