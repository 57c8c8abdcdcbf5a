/*
 * Click action that clears the linked app by reporting null as the selection.
 */
package com.cysanix.launcher.ui.home

import com.cysanix.apps.InstalledApp

internal class LinkedAppNoneSelected(
    private val onAppSelected: (InstalledApp?) -> Unit,
) : Function0<Unit> {
  override fun invoke() {
     onAppSelected(null)
  }
}
