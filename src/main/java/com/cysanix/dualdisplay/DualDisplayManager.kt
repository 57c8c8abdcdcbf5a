/*
 * Contract for observing the display list and looking up a live Display by id.
 */
package com.cysanix.dualdisplay

import android.view.Display
import kotlinx.coroutines.flow.StateFlow

interface DualDisplayManager {
    val displays: StateFlow<List<DisplayDescriptor>>

    fun getDisplay(displayId: Int): Display?
}
