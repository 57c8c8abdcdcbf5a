/*
 * Holds one launcher entry. componentName builds a new ComponentName from the package and activity
 * names on each read.
 */
package com.cysanix.apps

import android.content.ComponentName

/**
 * One launcher activity of an installed package.
 */
data class InstalledApp(
    val packageName: String,
    val activityName: String,
    val label: String,
    val isSystemApp: Boolean,
) {
    val componentName: ComponentName
        get() = ComponentName(packageName, activityName)
}
