/*
 * Keeps the list of launchable activities in a state flow that starts empty and changes only when
 * refreshInstalledApps runs. The PackageManager query and the label loading run on the injected
 * dispatcher. The result then replaces the whole list in one assignment, and collectors receive
 * the latest stored list.
 */
package com.cysanix.apps

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext

/**
 * Lists the activities that PackageManager reports for MAIN/LAUNCHER, leaving out this launcher.
 */
@Singleton
class DefaultInstalledAppsRepository @Inject constructor(
    @ApplicationContext private val context: Context,
    private val ioDispatcher: CoroutineDispatcher,
) : InstalledAppsRepository {
    private val apps = MutableStateFlow<List<InstalledApp>>(emptyList())

    override val installedApps: Flow<List<InstalledApp>> = apps.asStateFlow()

    override suspend fun refreshInstalledApps() {
        // The list is assigned only after the background work returns, so collectors never see a
        // partly built list.
        apps.value = withContext(ioDispatcher) {
            val packageManager = context.packageManager
            val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            // Flags 0 asks for no extra matching options, and the query returns one entry per
            // matching activity.
            packageManager.queryIntentActivities(intent, 0)
                .map { it.activityInfo }
                .filter { it.packageName != context.packageName }
                .map { info ->
                    InstalledApp(
                        packageName = info.packageName,
                        activityName = info.name,
                        label = info.loadLabel(packageManager).toString(),
                        isSystemApp = info.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0,
                    )
                }
        }
    }
}
