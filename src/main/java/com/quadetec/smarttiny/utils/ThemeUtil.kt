package com.quadetec.smarttiny.utils

import android.content.Context
import android.util.TypedValue

class ThemeUtil {

    companion object {

        /**
         * Follows the display's density and the user's font scale.
         */
        fun SpToPx(sp: Float, context: Context): Float {
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.resources.displayMetrics)
        }

    }

}
