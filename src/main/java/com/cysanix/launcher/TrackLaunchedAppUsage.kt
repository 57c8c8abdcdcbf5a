/*
 * Polls usage events once a second for a launched package on one display, clears that display's
 * exclusive mode on the package's first pause or stop, then returns.
 */
package com.cysanix.launcher

import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

private suspend fun CoroutineScope.trackLaunchedAppUsage(
    startedAt: Long,
    usageStatsManager: UsageStatsManager,
    targetPackage: String,
    activity: MainActivity,
    displayId: Int,
) {
    var queryStart = startedAt
    // getNextEvent refills this single Event for every record, so no object is allocated per
    // event.
    val event = UsageEvents.Event()

    while (isActive) {
        val queryEnd = System.currentTimeMillis()
        val events = usageStatsManager.queryEvents(queryStart, queryEnd)

        while (events.hasNextEvent()) {
            events.getNextEvent(event)
            if (event.packageName != targetPackage) {
                continue
            }

            val shouldClearMode = when (event.eventType) {
                UsageEvents.Event.ACTIVITY_PAUSED -> true
                UsageEvents.Event.ACTIVITY_STOPPED -> true
                else -> false
            }

            if (shouldClearMode) {
                withContext(Dispatchers.Main) {
                    // If the display now tracks a different package, its mode is left alone, but
                    // polling still ends.
                    if (activity.trackedPackages[displayId] == targetPackage) {
                        activity.clearExclusiveMode(displayId)
                    }
                }
                return
            }
        }

        // The next window starts where this one ended, so each pass reads only events since the
        // previous query.
        queryStart = queryEnd
        delay(1_000L)
    }
}
