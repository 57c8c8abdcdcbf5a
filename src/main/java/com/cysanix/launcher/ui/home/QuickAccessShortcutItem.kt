/*
 * Common type for quick-access shortcuts; key is what the reorder state uses to find and track an
 * item across slots.
 */
package com.cysanix.launcher.ui.home

sealed interface QuickAccessShortcutItem {
    val key: String
}
