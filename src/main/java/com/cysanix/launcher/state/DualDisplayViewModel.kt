/*
 * Merges the display list from DualDisplayManager with three locally held choices (a set of
 * exclusive display ids, an optional browser display id and an optional detail display id) into
 * one DualDisplayState. The public methods only write those local flows. Any change then makes
 * combine rebuild the whole state through buildState, so callers read results solely from
 * dualDisplayState.
 */
package com.cysanix.launcher.state

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cysanix.dualdisplay.DisplayDescriptor
import com.cysanix.dualdisplay.DualDisplayManager
import com.cysanix.dualdisplay.DualDisplayState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

@HiltViewModel
class DualDisplayViewModel @Inject constructor(
    private val dualDisplayManager: DualDisplayManager
) : ViewModel() {
    
    private val exclusiveDisplayOverride = MutableStateFlow<Set<Int>>(emptySet())
    private val browserDisplayId = MutableStateFlow<Int?>(null)
    private val detailDisplayId = MutableStateFlow<Int?>(null)

    /**
     * Eager sharing in viewModelScope runs the combine from construction on. Before the first
     * combined value, readers see the default DualDisplayState().
     */
    val dualDisplayState: StateFlow<DualDisplayState> = combine(
        dualDisplayManager.displays,
        exclusiveDisplayOverride,
        browserDisplayId,
        detailDisplayId
    ) { displays, exclusiveIds, browserId, detailDisplayId ->
        buildState(displays, exclusiveIds, browserId, detailDisplayId)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, DualDisplayState())
    
    fun enterExclusiveDisplay(displayId: Int) {
        // Adding an id that is already present returns the same set, so the state stays as it is.
        exclusiveDisplayOverride.update { current ->
            if (current.contains(displayId)) current else current + displayId
        }
    }

    fun exitExclusiveDisplay(displayId: Int) {
        exclusiveDisplayOverride.update { current ->
            if (current.contains(displayId)) current - displayId else current
        }
    }

    fun clearExclusiveDisplay() {
        exclusiveDisplayOverride.value = emptySet()
    }

    /**
     * Null clears the browser display choice, and an equal value writes nothing.
     */
    fun updateBrowserDisplay(displayId: Int?) {
        if (browserDisplayId.value != displayId) browserDisplayId.value = displayId
    }

    fun updateDetailDisplay(displayId: Int?) {
        if (detailDisplayId.value != displayId) detailDisplayId.value = displayId
    }

    private fun buildState(
        displays: List<DisplayDescriptor>,
        exclusiveDisplayIds: Set<Int>,
        browserDisplayId: Int?,
        detailDisplayId: Int?
    ): DualDisplayState {
        // Prefer the display flagged primary, otherwise fall back to the first one.
        val primary = displays.firstOrNull { it.isPrimary } ?: displays.firstOrNull()
        // The secondary display is the first one whose id differs from the primary's. Example:
        // displays A (id 0) and B (id 1, primary) give primary B and secondary A. A single display
        // gives secondary null, and an empty list gives null for both.
        val secondary = displays.firstOrNull { it.id != primary?.id }
        return DualDisplayState(
            displays = displays,
            primaryDisplay = primary,
            secondaryDisplay = secondary,
            exclusiveDisplayIds = exclusiveDisplayIds,
            browserDisplayId = browserDisplayId,
            detailDisplayId = detailDisplayId
        )
    }
}
