/*
 * Draws the "none" row of the linked-app list, which is selected exactly when no package is
 * chosen. Clicking it reports null to onAppSelected.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource

import com.cysanix.R
import com.cysanix.apps.InstalledApp

internal class LinkedAppNoneItem(
    private val selectedPackage: String?,
    private val onAppSelected: (InstalledApp?) -> Unit,
    private val focusRequester: FocusRequester,
) {
  @Composable
  operator fun invoke(scope: LazyItemScope) {
      // The click handler is remembered and keyed on onAppSelected, so it is rebuilt only when
      // that callback changes.
      RadioOptionRow(label = stringResource(R.string.app_settings_linked_none),
          selected = selectedPackage == null,
          onClick = remember(onAppSelected) { LinkedAppNoneSelected(onAppSelected) },
          focusRequester = focusRequester)
  }
}
