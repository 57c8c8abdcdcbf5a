/*
 * Shows an eye icon that follows the hidden flag: a hidden ROM gets the crossed-out eye with the
 * show-ROM label, a visible ROM the plain eye with the hide-ROM label.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Visibility
import androidx.compose.material.icons.outlined.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.cysanix.R

@Composable
internal fun RomBrowserVisibilityIcon(isHidden: Boolean) {
    Icon(
        imageVector = if (isHidden) Icons.Outlined.VisibilityOff else Icons.Outlined.Visibility,
        contentDescription = stringResource(
            if (isHidden) R.string.browser_show_rom else R.string.browser_hide_rom
        )
    )
}
