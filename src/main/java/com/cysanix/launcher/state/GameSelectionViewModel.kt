/*
 * Holds the launcher's single current selection as a read-only StateFlow; that selection is a game
 * id, an installed app, a ROM or a ROM category. Every select method replaces the whole
 * GameSelectionState rather than editing it, so a new selection drops whatever the previous one
 * held.
 */
package com.cysanix.launcher.state

import androidx.lifecycle.ViewModel
import com.cysanix.apps.InstalledApp
import com.cysanix.roms.RomItem
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class GameSelectionViewModel @Inject constructor() : ViewModel() {

    private val _selectionState = MutableStateFlow(GameSelectionState())
    val selectionState: StateFlow<GameSelectionState> = _selectionState.asStateFlow()

    /**
     * Fields not named here take the GameSelectionState defaults, and platformId is stored as
     * selectionSource.
     */
    fun selectGame(gameId: String, platformId: String? = null) {
        _selectionState.value = GameSelectionState(
            selectedGameId = gameId,
            selectionSource = platformId,
            selectedRomCategory = null
        )
    }

    /**
     * selectedGameId holds the app's package name here, and selectionSource is set to null.
     */
    fun selectInstalledApp(app: InstalledApp) {
        _selectionState.value = GameSelectionState(
            selectedGameId = app.packageName,
            selectionSource = null,
            selectedApp = app,
            selectedRomCategory = null
        )
    }

    fun selectRom(rom: RomItem) {
        _selectionState.value = GameSelectionState(
            selectedGameId = rom.id,
            selectionSource = rom.platformId,
            selectedApp = null,
            selectedRom = rom,
            selectedRomCategory = null
        )
    }

    /**
     * A category reuses selectedGameId for its own id, so readers must check selectedRomCategory
     * to tell it apart from a ROM or an app.
     */
    fun selectRomCategory(category: RomCategorySelection) {
        _selectionState.value = GameSelectionState(
            selectedGameId = category.id,
            selectionSource = category.platformId,
            selectedApp = null,
            selectedRom = null,
            selectedRomCategory = category
        )
    }

    fun clearSelection() {
        _selectionState.value = GameSelectionState()
    }
}
