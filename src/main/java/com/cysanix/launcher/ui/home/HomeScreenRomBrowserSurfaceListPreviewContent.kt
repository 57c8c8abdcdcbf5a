/*
 * Renders the home screen from three fixed state objects for a ROM browser list preview. The
 * states are stored once at construction and passed unchanged to HomeScreen on every call to
 * Content. Some HomeScreen callbacks are the named preview handlers. The rest are empty lambdas,
 * so their events are dropped. Nothing here keeps mutable state, and calls need no set order.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.runtime.Composable

import com.cysanix.dualdisplay.DualDisplayState
import com.cysanix.launcher.state.BrowserUiState
import com.cysanix.launcher.state.GameSelectionState

/**
 * Private, so only code in this file can build it; the three states are read-only properties and
 * never replaced after construction.
 */
private class HomeScreenRomBrowserSurfaceListPreviewContent(
    private val browserState: BrowserUiState,
    private val selectionState: GameSelectionState,
    private val dualDisplayState: DualDisplayState,
) {
    /**
     * The `{}` and `{ _ -> }` lambdas discard any argument and do nothing, so those interactions
     * leave all three states unchanged. Only the named preview handlers can react to user actions
     * here.
     */
    @Composable
    fun Content() {
        // Arguments are positional, so reordering HomeScreen parameters of matching types would
        // silently rebind them; the flag keeps its place by name.
        HomeScreen(
            browserState,
            selectionState,
            dualDisplayState,
            HomeScreenRomBrowserSurfaceListPreviewNameCallback,
            HomeScreenRomBrowserSurfaceListPreviewRefresh,
            HomeScreenRomBrowserSurfaceListPreviewSearchQueryChange,
            {},
            {},
            { _ -> },
            { _ -> },
            {},
            { _ -> },
            HomeScreenRomBrowserSurfaceListPreviewAppCallback,
            HomeScreenRomBrowserSurfaceListPreviewLaunchRom,
            HomeScreenRomBrowserSurfaceListPreviewOpenSettings,
            HomeScreenRomBrowserSurfaceListPreviewAddTab,
            HomeScreenRomBrowserSurfaceListPreviewAppOrderChange,
            HomeScreenRomBrowserSurfaceListPreviewAppLaunchPreferenceChange,
            HomeScreenRomBrowserSurfaceListPreviewAppLinkedPreferenceChange,
            HomeScreenRomBrowserSurfaceListPreviewRomLaunchPreferenceChange,
            HomeScreenRomBrowserSurfaceListPreviewRomLinkedPreferenceChange,
            HomeScreenRomBrowserSurfaceListPreviewRomCommandPreferenceChange,
            HomeScreenRomBrowserSurfaceListPreviewRomOrderChange,
            HomeScreenRomBrowserSurfaceListPreviewRomHiddenChange,
            HomeScreenRomBrowserSurfaceListPreviewAppHiddenChange,
            HomeScreenRomBrowserSurfaceListPreviewAppShortcutsChange,
            HomeScreenRomBrowserSurfaceListPreviewRomShortcutsChange,
            HomeScreenRomBrowserSurfaceListPreviewAppShortcutChange,
            HomeScreenRomBrowserSurfaceListPreviewRomShortcutChange,
            HomeScreenRomBrowserSurfaceListPreviewRomCategorySelected,
            HomeScreenRomBrowserSurfaceListPreviewRomCategoriesAsListChange,
            {},
            {},
            allowEditing = true,
        )
    }
}
