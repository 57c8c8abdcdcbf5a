/*
 * Click action that hands one specific installed-app candidate to the selection callback.
 */
package com.cysanix.launcher.ui.home

import com.cysanix.apps.InstalledApp

internal class LinkedAppCandidateSelected(
    private val onAppSelected: (InstalledApp) -> Unit,
    private val candidate: InstalledApp,
) : Function0<Unit> {
  override fun invoke() {
     onAppSelected(candidate)
  }
}
