/*
 * Shows the given button text as a label inside a row, limited to two lines and ending with an
 * ellipsis when the text runs longer.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow

internal class LaunchPreferencesButtonLabel(
    private val buttonText: String,
) {
    @Composable
    fun RowScope.Label() {
        Text(
            text = buttonText,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
    }
}
