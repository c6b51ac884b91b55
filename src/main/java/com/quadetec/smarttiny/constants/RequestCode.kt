/*
 * Two distinct compile-time integer request codes, so each request can be told apart by value.
 */
package com.quadetec.smarttiny.constants

class RequestCode {
    companion object {
        const val REQUEST_ENABLE_BT = 1001
        const val REQUEST_LOCATION_PERMISSION = 1002
    }
}
