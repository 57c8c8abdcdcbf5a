/*
 * Holds one launcher tab's identity, label, content filter, visibility and sort order.
 */
package com.cysanix.settings

data class LauncherTabConfig(
    val id: String,
    val label: String,
    val filter: LauncherTabFilter,
    val isVisible: Boolean = true,
    val order: Int = 0,
)
