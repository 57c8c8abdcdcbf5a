/*
 * Takes an id and an optional launch preference, ignores both, and changes nothing.
 */
package com.cysanix.launcher.ui.home

import com.cysanix.settings.AppLaunchPreference

internal object PreviewRomAppLaunchPreferenceConsumer : (String, AppLaunchPreference?) -> Unit {
    override fun invoke(id: String, preference: AppLaunchPreference?) {
    }
}
