package com.quadetec.smarttiny.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager

class PermissionUtil {

    companion object {

        /**
         * checkSelfPermission on Context needs API 23 or later.
         */
        fun checkLocationPermission(context: Context): Boolean {
            return context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        }

        fun requestLocationPermission(activity: Activity) {
            val locationPermission = Manifest.permission.ACCESS_FINE_LOCATION
            // The code 1002 tags this request in the activity's onRequestPermissionsResult
            // callback.
            activity.requestPermissions(arrayOf(locationPermission), 1002)
        }

    }

}
