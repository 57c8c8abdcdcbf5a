/*
 * Confirms a launch prompt by launching its app or ROM on the chosen display, optionally saving
 * that choice as a launch preference, and then closing the prompt. The preference comes from the
 * prompt option whose id equals the chosen display id: External if that option is external,
 * otherwise Internal. After either branch, the prompt state is set to null and, on single-panel
 * layouts, the selection is cleared.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.runtime.MutableState
import com.cysanix.apps.InstalledApp
import com.cysanix.roms.RomItem
import com.cysanix.settings.AppLaunchPreference

internal class HomeScreenLaunchPromptConfirm(
    private val prompt: LaunchPromptState,
    private val onLaunchApp: (InstalledApp, Int?) -> Unit,
    private val onUpdateAppLaunchPreference: (String, AppLaunchPreference?) -> Unit,
    private val onLaunchRom: (RomItem, Int?) -> Unit,
    private val onUpdateRomLaunchPreference: (String, AppLaunchPreference) -> Unit,
    private val isDualPanel: Boolean,
    private val clearSelectionAction: () -> Unit,
    private val launchPromptState: MutableState<LaunchPromptState?>,
) : (Int, Boolean) -> Unit {
    /**
     * displayId is the chosen display id; rememberChoice says whether to save that choice as a launch preference.
     */
    override fun invoke(displayId: Int, rememberChoice: Boolean) {
        val target = prompt.target
        if (target is LaunchPromptTarget.App) {
            onLaunchApp(target.app, displayId)
            if (rememberChoice) {
                val option = prompt.options.firstOrNull { it.id == displayId }
                val preference = option?.let {
                    if (it.isExternal) AppLaunchPreference.External else AppLaunchPreference.Internal
                }
                // If no option matches, say display id 7 is not among the options, the preference
                // is null and null is still passed for the app.
                onUpdateAppLaunchPreference(target.app.packageName, preference)
            }
        } else if (target is LaunchPromptTarget.Rom) {
            onLaunchRom(target.rom, displayId)
            if (rememberChoice) {
                val option = prompt.options.firstOrNull { it.id == displayId }
                val preference = option?.let {
                    if (it.isExternal) AppLaunchPreference.External else AppLaunchPreference.Internal
                }
                // ROMs only store a non-null preference, so when no option matches, nothing is
                // saved.
                if (preference != null) {
                    onUpdateRomLaunchPreference(target.rom.id, preference)
                }
            }
        }
        // This runs for app targets, ROM targets and any other target kind, so the prompt closes
        // even when nothing was launched.
        launchPromptState.value = null
        if (!isDualPanel) {
            clearSelectionAction.invoke()
        }
    }
}
