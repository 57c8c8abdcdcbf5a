package com.cysanix.apps

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DefaultInstalledAppsRepositoryTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun listsTheLauncherActivitiesOfOtherPackages() = runBlocking {
        val packageManager = shadowOf(context.packageManager)
        val activity = ActivityInfo().apply {
            packageName = "com.example.game"
            name = "com.example.game.MainActivity"
            nonLocalizedLabel = "Game"
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.game" }
        }
        packageManager.addOrUpdateActivity(activity)
        packageManager.addIntentFilterForActivity(
            ComponentName(activity.packageName, activity.name),
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) },
        )
        val repository = DefaultInstalledAppsRepository(context, Dispatchers.Unconfined)

        repository.refreshInstalledApps()

        assertEquals(
            listOf(InstalledApp("com.example.game", "com.example.game.MainActivity", "Game", false)),
            repository.installedApps.first(),
        )
    }
}
