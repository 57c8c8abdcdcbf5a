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
        // signature there fails compilation here. Underscores drop unused arguments.
        HomeScreen(
            browserState = browserState,
            selectionState = selectionState,
            dualDisplayState = dualDisplayState,
            onDismissRomDetail = {},
            onToggleBrowserView = {},
            onPressBrowserText = {},
            onToggleBrowserTouchMode = {},
            onToggleBrowserTextSearch = {},
            onChangeBrowserLayoutMode = {},
            onChangeBrowserListLayout = {},
            onPressBrowserItem = {},
            onPressRomItem = {},
            onPressFavoriteRom = { _, _ -> },
            onPressUnmatchedRom = { _, _ -> },
            onLoadMoreRoms = {},
            onPressFavoriteThisWeek = {},
            onToggleFavoriteRom = {},
            onLongPressFavoriteCategory = { _, _ -> },
            onPressCategory = { _, _, _ -> },
            onReorderFavoriteCategories = { _, _ -> },
            onPressLaunchTheme = { _, _, _ -> },
            onPressLaunchEmulator = { _, _, _ -> },
            onPressLaunchEmulatorOption = { _, _ -> },
            onPressLaunchMedia = { _, _, _ -> },
            onPressLaunchDownloadEmulator = { _, _ -> },
            onToggleLaunchTab = {},
            onSelectLaunchTab = {},
            onPressLaunchDownloadOption = { _, _ -> },
            onSwitchLaunchEmulatorDisplay = { _, _ -> },
            onSelectRomCategory = {},
            onPressLaunchCheats = {},
            onDismissLaunchOverlayError = {},
            onPressLaunchDeleteRom = {}
        )
    }
}
