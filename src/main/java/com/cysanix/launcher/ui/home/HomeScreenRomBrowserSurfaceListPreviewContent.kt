package com.cysanix.launcher.ui.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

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
        // The background provider override applies only inside this block, so HomeScreen reads the
        // preview background instead of the usual one.
        CompositionLocalProvider(
            LocalPlatformBackgroundProvider provides HomeScreenRomBrowserSurfaceListPreviewBackground,
        ) {
            // Arguments are positional, so reordering HomeScreen parameters of matching types
            // would silently rebind them; the nulls and flags keep their place by position only.
            HomeScreen(
                null,
                browserState,
                selectionState,
                dualDisplayState,
                null,
                false,
                false,
                HomeScreenRomBrowserSurfaceListPreviewLambda1,
                HomeScreenRomBrowserSurfaceListPreviewLambda2,
                HomeScreenRomBrowserSurfaceListPreviewLambda3,
                {},
                {},
                { _ -> },
                { _ -> },
                {},
                { _ -> },
                HomeScreenRomBrowserSurfaceListPreviewLambda10,
                HomeScreenRomBrowserSurfaceListPreviewLambda11,
                HomeScreenRomBrowserSurfaceListPreviewLambda12,
                HomeScreenRomBrowserSurfaceListPreviewLambda13,
                null,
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
                HomeScreenRomBrowserSurfaceListPreviewLambda29,
                {},
                HomePrimarySection.Roms,
                true,
            )
        }
    }
}
