/*
 * Pairs the refresh flag with the apps-loaded flag, both passed through unchanged.
 */
package com.cysanix.launcher.state

internal fun refreshAndLoaded(refreshTrigger: Boolean, appsLoaded: Boolean): Pair<Boolean, Boolean> =
    refreshTrigger to appsLoaded
