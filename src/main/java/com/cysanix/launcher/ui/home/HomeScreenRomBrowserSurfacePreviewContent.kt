package com.cysanix.launcher.ui.home

import androidx.compose.runtime.Composable
import com.cysanix.dualdisplay.DualDisplayState
import com.cysanix.launcher.state.BrowserUiState
import com.cysanix.launcher.state.GameSelectionState

/**
 * Renders HomeScreen from the three given states with every callback a no-op, so taps, loads and
 * navigation change nothing.
 */
private class HomeScreenRomBrowserSurfacePreviewContent(
    private val browserState: BrowserUiState,
    private val selectionState: GameSelectionState,
    private val dualDisplayState: DualDisplayState,
) {
    /**
     * All shown content comes from the constructor states only.
     */
    @Composable
    fun Content() {
        // Parameters not listed here keep their defaults.
        HomeScreen(
            browserState = browserState,
            selectionState = selectionState,
            dualDisplayState = dualDisplayState,
            onRefresh = {},
            onLaunchRom = { _, _ -> },
        )
    }
}
