/*
 * Keeps a live, sorted list of the valid displays as a StateFlow. The list is built once when the
 * object is created, then rebuilt in full on every display add, remove or change callback, which
 * arrives on the main thread. Each Display is turned into an immutable DisplayDescriptor, so
 * collectors never hold live Display objects.
 */
package com.cysanix.dualdisplay

import android.content.Context
import android.hardware.display.DisplayManager
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.Display
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@Singleton
class DefaultDualDisplayManager @Inject constructor(
    @ApplicationContext context: Context,
) : DualDisplayManager, DisplayManager.DisplayListener {

    private val displayManager = context.getSystemService(DisplayManager::class.java)
    /**
     * Passing this main-looper handler to registerDisplayListener makes every listener callback,
     * and so every list rebuild, run on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val _displays = MutableStateFlow<List<DisplayDescriptor>>(emptyList())

    override val displays: StateFlow<List<DisplayDescriptor>> = _displays.asStateFlow()

    init {
        // Filling the list before registering means collectors see the current displays at once,
        // not an empty list until the first callback.
        updateDisplays()
        displayManager?.registerDisplayListener(this, handler)
    }

    override fun getDisplay(displayId: Int): Display? = displayManager?.getDisplay(displayId)

    override fun onDisplayAdded(displayId: Int) = updateDisplays()

    override fun onDisplayRemoved(displayId: Int) = updateDisplays()

    override fun onDisplayChanged(displayId: Int) = updateDisplays()

    private fun updateDisplays() {
        // Primary display first, then the rest ordered by id.
        _displays.value = displayManager
            ?.displays
            .orEmpty()
            .filter { display -> display.isValid }
            .sortedWith(compareBy<Display> { it.displayId != Display.DEFAULT_DISPLAY }.thenBy { it.displayId })
            .map { display -> display.toDescriptor() }
    }

    private fun Display.toDescriptor(): DisplayDescriptor {
        val metrics = DisplayMetrics()
        // Real metrics report the full pixel size of the display, with nothing taken off for
        // system decorations.
        @Suppress("DEPRECATION")
        getRealMetrics(metrics)
        return DisplayDescriptor(
            id = displayId,
            name = name,
            isPrimary = displayId == Display.DEFAULT_DISPLAY,
            isExternal = displayId != Display.DEFAULT_DISPLAY && (flags and Display.FLAG_PRIVATE) == 0,
            width = metrics.widthPixels,
            height = metrics.heightPixels,
            densityDpi = metrics.densityDpi,
            refreshRate = refreshRate,
        )
    }
}
