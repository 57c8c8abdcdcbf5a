package com.cysanix.launcher.ui.tabs

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
private fun SelectorItemLabel(itemLabel: (Any) -> String, item: Any) {
    Text(itemLabel(item))
}
