package com.cysanix.launcher.ui.home

import androidx.compose.runtime.Composable

import com.cysanix.dualdisplay.DualDisplayState
import com.cysanix.launcher.state.BrowserUiState
import com.cysanix.launcher.state.GameSelectionState

/**
 * Holds the three states the preview renders; every callback HomeScreen needs is a no-op, so
 * interacting with the preview changes nothing.
 */
private class HomeScreenRomBrowserSurfaceListPreviewContent(
    private val browserState: BrowserUiState,
    private val selectionState: GameSelectionState,
    private val dualDisplayState: DualDisplayState,
) {
    @Composable
    fun Content() {
        // Arguments are positional, so reordering HomeScreen parameters of matching types would
        // silently rebind them; the flag keeps its place by name.
        HomeScreen(
            browserState,
            selectionState,
            dualDisplayState,
            HomeScreenRomBrowserSurfaceListPreviewNameCallback,
            HomeScreenRomBrowserSurfaceListPreviewLambda2,
            HomeScreenRomBrowserSurfaceListPreviewLambda3,
            {},
            {},
            { _ -> },
            { _ -> },
            {},
            { _ -> },
            HomeScreenRomBrowserSurfaceListPreviewAppCallback,
            HomeScreenRomBrowserSurfaceListPreviewLambda11,
            HomeScreenRomBrowserSurfaceListPreviewLambda12,
            HomeScreenRomBrowserSurfaceListPreviewLambda13,
            HomeScreenRomBrowserSurfaceListPreviewLambda14,
            HomeScreenRomBrowserSurfaceListPreviewLambda15,
            HomeScreenRomBrowserSurfaceListPreviewLambda16,
            HomeScreenRomBrowserSurfaceListPreviewLambda17,
            HomeScreenRomBrowserSurfaceListPreviewLambda18,
            HomeScreenRomBrowserSurfaceListPreviewLambda19,
            HomeScreenRomBrowserSurfaceListPreviewLambda20,
            HomeScreenRomBrowserSurfaceListPreviewLambda21,
            HomeScreenRomBrowserSurfaceListPreviewLambda22,
            HomeScreenRomBrowserSurfaceListPreviewLambda23,
            HomeScreenRomBrowserSurfaceListPreviewLambda24,
            HomeScreenRomBrowserSurfaceListPreviewLambda25,
            HomeScreenRomBrowserSurfaceListPreviewLambda26,
            HomeScreenRomBrowserSurfaceListPreviewLambda27,
            HomeScreenRomBrowserSurfaceListPreviewLambda28,
            {},
            {},
            allowEditing = true,
        )
    }
}
