/*
 * Clears the link when called by passing a null package and behavior None to the callback.
 */
package com.cysanix.launcher.ui.home

import com.cysanix.settings.LinkedAppBehavior

internal class NoLinkedAppAction(
    private val onLinkedPreferenceSelected: (String?, LinkedAppBehavior) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onLinkedPreferenceSelected(null, LinkedAppBehavior.None)
    }
}
