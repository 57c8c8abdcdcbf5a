/*
 * Exposes launcher settings from SettingsRepository as a StateFlow, along with a readiness flag
 * that turns true once the repository's settings flow first emits, and passes theme changes on to
 * the repository.
 */
package com.cysanix.launcher.state

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cysanix.settings.LauncherSettings
import com.cysanix.settings.SettingsRepository
import com.cysanix.settings.ThemeMode
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class LauncherSettingsViewModel @Inject constructor(
    private val settingsRepository: SettingsRepository
) : ViewModel() {

    private val _isReady = MutableStateFlow(false)
    val isReady: StateFlow<Boolean> = _isReady.asStateFlow()

    // Marks the view model ready once the first settings value arrives.
    private val settingsFlow = settingsRepository.settings
        .onEach { _isReady.value = true }

    /**
     * Eager sharing starts collecting at construction, and that collection is what runs the onEach
     * above. Until the first emission, readers get the LauncherSettings() defaults while isReady
     * stays false.
     */
    val settings: StateFlow<LauncherSettings> = settingsFlow
        .stateIn(viewModelScope, SharingStarted.Eagerly, LauncherSettings())

    /**
     * Runs the suspend write in viewModelScope and returns at once. settings changes only when the
     * repository flow emits.
     */
    fun updateTheme(mode: ThemeMode) {
        viewModelScope.launch {
            settingsRepository.updateThemeMode(mode)
        }
    }
}
