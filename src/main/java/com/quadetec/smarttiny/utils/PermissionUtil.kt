/*
 * Checks and requests the fine-location runtime permission through companion functions; a caller
 * checks first and, on false, requests it, with the user's answer arriving in the activity's
 * onRequestPermissionsResult.
 */
package com.quadetec.smarttiny.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager

import com.quadetec.smarttiny.constants.RequestCode

class PermissionUtil {

    companion object {

        /**
         * True only when ACCESS_FINE_LOCATION is granted; coarse location alone gives false.
         */
        fun checkLocationPermission(context: Context): Boolean {
            return context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        }

        fun requestLocationPermission(activity: Activity) {
            val locationPermission = Manifest.permission.ACCESS_FINE_LOCATION
            // The request code tags this request in the activity's onRequestPermissionsResult
            // callback.
            activity.requestPermissions(arrayOf(locationPermission), RequestCode.REQUEST_LOCATION_PERMISSION)
        }

    }

}
