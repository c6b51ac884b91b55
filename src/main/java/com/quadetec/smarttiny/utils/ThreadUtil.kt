/*
 * Reports whether the caller is on the main looper's thread.
 */
package com.quadetec.smarttiny.utils

import android.os.Looper

class ThreadUtil {

    companion object {

        fun isMainThread(): Boolean {
            return Looper.myLooper() == Looper.getMainLooper()
        }

    }

}
