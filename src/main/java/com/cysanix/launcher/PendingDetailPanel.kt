package com.cysanix.launcher.ui.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.cysanix.apps.InstalledApp
import com.cysanix.dualdisplay.DualDisplayState
import com.cysanix.launcher.state.GameSelectionViewModel

// Temporary: stands for DualPaneLayout.kt's DetailPanel until ui/home compiles, then goes.
@Composable
fun DetailPanel(
    selectionViewModel: GameSelectionViewModel,
    dualDisplayState: DualDisplayState,
    onLaunchApp: (InstalledApp, Int) -> Unit,
    modifier: Modifier = Modifier,
) {
}
