/*
 * Forwards the Internal launch preference to the supplied callback on each call, taking no
 * arguments itself.
 */
package com.cysanix.launcher.ui.home

import com.cysanix.settings.AppLaunchPreference

internal class InternalPreferenceAction(
    private val onPreferenceSelected: (AppLaunchPreference) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onPreferenceSelected(AppLaunchPreference.Internal)
    }
}
