/*
 * Reports a click on a list item's view together with its position.
 */
package com.quadetec.smarttiny.interfaces

import android.view.View

interface RecyclerViewClickInterface {
    fun recyclerViewClickEvent(view: View, position: Int)
}
