/*
 * Composable that shows one item as text built by the supplied label function.
 */
package com.cysanix.launcher.ui.tabs

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun <T> SelectorItemLabel(itemLabel: (T) -> String, item: T) {
    Text(itemLabel(item))
}
