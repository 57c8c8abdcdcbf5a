package com.cysanix.launcher.state

import com.cysanix.settings.LauncherTabFilter

/**
 * A tab of the browser header; badgeCount is its apps, or for a platform tab its indexed ROMs.
 */
data class BrowserTabState(
    val id: String,
    val label: String,
    val badgeCount: Int,
    val filter: LauncherTabFilter,
)
