package com.cysanix.launcher.ui.home

import androidx.compose.runtime.Composable
import com.cysanix.dualdisplay.DualDisplayState
import com.cysanix.launcher.state.BrowserUiState
import com.cysanix.launcher.state.GameSelectionState

/**
 * Holds only the three state objects. What the preview draws comes entirely from them, since no
 * callback here changes any state.
 */
internal class HomeScreenPreviewContent(
    private val browserState: BrowserUiState,
    private val selectionState: GameSelectionState,
    private val dualDisplayState: DualDisplayState,
) {

    // Preview wiring: every callback is a no-op, all other parameters keep their defaults.
    @Composable
    operator fun invoke() {
        // Each lambda's arity matches the callback type HomeScreen declares, so a changed
        // signature there fails compilation here.
        HomeScreen(
            browserState = browserState,
            selectionState = selectionState,
            dualDisplayState = dualDisplayState,
            onRomLayoutModeChange = {},
            onRomListLayoutChange = {},
            onRomCategorySelected = {}
        )
    }
}
