/*
 * Pairs dual-display state with launcher settings; once both flows have emitted, each change
 * caches the pair on the activity and refreshes the secondary presentation.
 */
package com.cysanix.launcher

import kotlinx.coroutines.flow.combine

private suspend fun MainActivity.collectDualDisplayState() {
    combine(
        dualDisplayViewModel.dualDisplayState,
        launcherSettingsViewModel.settings
    ) { state, settings ->
        state to settings
    }.collect { (state, settings) ->
        latestSettings = settings
        latestDualDisplayState = state
        updateSecondaryPresentation(state, settings)
    }
}
