/*
 * Exposes the injected RomLibrary's ROM list as state and runs library refreshes, reporting them
 * through a boolean flag. Construction starts one refresh, and refreshLibrary calls made while the
 * flag is set do nothing.
 */
package com.cysanix.launcher.state

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cysanix.library.RomLibrary
import com.cysanix.library.RomSummary
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class LibraryViewModel @Inject constructor(
    private val romLibrary: RomLibrary
) : ViewModel() {

    /**
     * Upstream collection stops five seconds after the last collector leaves, and readers see an
     * empty list until the first emission.
     */
    val roms: StateFlow<List<RomSummary>> = romLibrary.roms.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = emptyList()
    )

    private val _isRefreshing = MutableStateFlow(false)
    val isRefreshing: StateFlow<Boolean> = _isRefreshing.asStateFlow()

    init {
        refreshLibrary()
    }

    fun refreshLibrary() {
        if (_isRefreshing.value) return
        viewModelScope.launch {
            _isRefreshing.value = true
            try {
                romLibrary.refresh()
            } finally {
                // Runs even if refresh throws or is cancelled, so a failed refresh does not block
                // later ones.
                _isRefreshing.value = false
            }
        }
    }
}
