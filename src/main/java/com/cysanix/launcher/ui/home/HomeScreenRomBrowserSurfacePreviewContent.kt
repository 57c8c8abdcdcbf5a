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
     * Opens on the Roms section; all shown content comes from the constructor states only.
     */
    @Composable
    fun Content() {
        // Parameters not listed here keep their defaults.
        HomeScreen(
            browserState = browserState,
            selectionState = selectionState,
            dualDisplayState = dualDisplayState,
            onPrimarySectionChanged = {},
            onRequestLaunchPreferences = {},
            onRequestLaunchAction = {},
            onAddFolderClicked = {},
            onRefreshApps = {},
            onLoadLauncherTopLevelRows = {},
            onLoadMoreLauncherTopLevelRows = {},
            onAppTileClicked = {},
            onRomClicked = { _ -> },
            onRequestQuickMenuAction = { _, _ -> },
            onBrowserDisplayTargetChanged = { _, _ -> },
            onNavigateLauncherBack = {},
            onRepeatSelectedSection = {},
            onTogglePinned = {},
            onOpenRom = { _, _ -> },
            onEnterMegaCollectionId = { _, _, _ -> },
            onLoadRecentRoms = { _, _ -> },
            onSearchRoms = { _, _, _ -> },
            onLoadRomsForRefresh = { _, _, _ -> },
            onRomListCacheKeyResolved = { _, _ -> },
            onFocusSelectedTile = { _, _, _ -> },
            onKeepAlive = { _, _ -> },
            onMoveControllerSelectionToFront = {},
            onMoveHoveredJumpBackRecentRomToFront = {},
            onActivateSelectedSlot = { _, _ -> },
            onMoveTileToFront = { _, _ -> },
            onSyncPickerSelection = {},
            onSetSelectedControllerDisplayTarget = {},
            onMoveSelectedTileToFront = {},
            requestCompatibleLaunchApps = {},
            initialPrimarySection = HomePrimarySection.Roms,
        )
    }
}
