package com.cysanix.launcher

import android.app.AppOpsManager
import android.app.Application
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ProviderInfo
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.DocumentsContract
import android.os.Looper
import android.os.Process
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.test.core.app.ApplicationProvider
import com.cysanix.launcher.state.BrowserViewModel
import com.cysanix.FolderDocumentsProvider
import com.cysanix.apps.InstalledApp
import com.cysanix.emulators.EmulatorRouteType
import com.cysanix.roms.RomItem
import com.cysanix.settings.LinkedAppBehavior
import com.cysanix.settings.PreferencesSettingsRepository
import java.io.File
import java.time.Duration
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDisplayManager
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowUsageStatsManager

@RunWith(RobolectricTestRunner::class)
class MainActivityLaunchTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun installedApp(packageName: String): InstalledApp {
        val component = ComponentName(packageName, "$packageName.MainActivity")
        shadowOf(app.packageManager).addActivityIfNotPresent(component)
        shadowOf(app.packageManager).addIntentFilterForActivity(
            component,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) },
        )
        return InstalledApp(packageName, component.className, packageName, false)
    }

    private fun startLauncher(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    // The installed apps and the settings load off the main thread.
    private fun waitFor(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("condition not reached")
    }

    private fun nextStarted() = shadowOf(app).nextStartedActivityForResult

    private val Bundle?.launchDisplayId get() = this?.getInt("android.activity.launchDisplayId")

    private fun rom(command: String?) = RomItem(
        "rom-1", "gba", "gba", "Zelda", "Zelda", "Zelda.gba", Uri.parse("content://roms/document/zelda"),
        Uri.parse("content://roms/tree/gba"), 4, 0, null, "mGBA", "Abrir", command, EmulatorRouteType.URI, null,
    )

    @Test
    fun launchesAnAppOnTheChosenDisplay() {
        val second = ShadowDisplayManager.addDisplay("w640dp-h360dp")
        val game = installedApp("com.example.game")
        val launcher = startLauncher()

        launcher.launchInstalledApp(game, second)

        val started = nextStarted()
        assertEquals(game.componentName, started.intent.component)
        assertEquals(second, started.options.launchDisplayId)
    }

    @Test
    fun theLaunchedAppKeepsItsDisplayWhileItMovesBetweenItsScreens() {
        ShadowDisplayManager.addDisplay("w640dp-h360dp")
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        val game = installedApp("com.example.game")
        val launcher = startLauncher()
        waitFor { launcher.dualDisplayViewModel.dualDisplayState.value.displays.size == 2 }
        val exclusive = { launcher.dualDisplayViewModel.dualDisplayState.value.exclusiveDisplayIds.contains(0) }
        val usage = shadowOf(app.getSystemService(UsageStatsManager::class.java))
        fun event(time: Long, screen: String, type: Int) = usage.addEvent(
            ShadowUsageStatsManager.EventBuilder.buildEvent().setPackage(game.packageName).setClass(screen)
                .setTimeStamp(time).setEventType(type).build(),
        )

        launcher.launchInstalledApp(game, 0)
        val start = System.currentTimeMillis()
        assertTrue(exclusive())
        // The game opens its second screen: the first one stops after the second one resumed.
        event(start + 1, "Menu", UsageEvents.Event.ACTIVITY_RESUMED)
        event(start + 2, "Level", UsageEvents.Event.ACTIVITY_RESUMED)
        event(start + 3, "Menu", UsageEvents.Event.ACTIVITY_STOPPED)
        repeat(15) { Thread.sleep(100); idle() }
        assertTrue(exclusive())

        event(System.currentTimeMillis(), "Level", UsageEvents.Event.ACTIVITY_STOPPED)
        waitFor { !exclusive() }
    }

    @Test
    fun launchesTheLinkedAppOnTheOppositeDisplay() {
        val second = ShadowDisplayManager.addDisplay("w640dp-h360dp")
        val game = installedApp("com.example.game")
        val companion = installedApp("com.example.map")
        runBlocking {
            PreferencesSettingsRepository(app).setAppLinkedLaunch(game.packageName, companion.packageName, LinkedAppBehavior.OppositeDisplay)
        }
        val launcher = startLauncher()
        val browser = ViewModelProvider(launcher)[BrowserViewModel::class.java]
        // The home screen collects the browser state; here the test does.
        launcher.lifecycleScope.launch { browser.uiState.collect {} }
        waitFor {
            launcher.dualDisplayViewModel.dualDisplayState.value.displays.size == 2 &&
                launcher.latestSettings.appPreferences.containsKey(game.packageName) &&
                browser.uiState.value.availableApps.any { it.packageName == companion.packageName }
        }

        launcher.launchInstalledApp(game, 0)

        val started = generateSequence { nextStarted() }.associateBy { it.intent.component }
        assertEquals(0, started.getValue(game.componentName).options.launchDisplayId)
        assertEquals(second, started.getValue(companion.componentName).options.launchDisplayId)
    }

    @Test
    fun aFailedLaunchShowsTheError() {
        val launcher = startLauncher()
        shadowOf(app).checkActivities(true)

        launcher.launchInstalledApp(InstalledApp("com.example.gone", "com.example.gone.Main", "Gone", false))

        assertEquals(app.getString(com.cysanix.R.string.launch_error, "Gone"), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun launchesARomThroughItsEmulatorCommand() {
        val launcher = startLauncher()

        launcher.launchRom(rom("adb shell am start -n io.mgba/.Main -a android.intent.action.VIEW -t application/x-gba -d %ROM_URI% -e title \"%ROM_NAME% GBA\" -f 0x10"))

        val intent = nextStarted().intent
        assertEquals(ComponentName("io.mgba", "io.mgba.Main"), intent.component)
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(Uri.parse("content://roms/document/zelda"), intent.data)
        assertEquals("application/x-gba", intent.type)
        assertEquals("Zelda GBA", intent.getStringExtra("title"))
        assertEquals(0x10, intent.flags and 0x10)
    }

    @Test
    fun aPathRouteRomGetsTheFilePathOfItsDocument() {
        // A documents provider as the system folder picker hands them out.
        val provider = ComponentName(app, FolderDocumentsProvider::class.java)
        shadowOf(app.packageManager).addOrUpdateProvider(ProviderInfo().apply {
            authority = FolderDocumentsProvider.AUTHORITY
            packageName = provider.packageName
            name = provider.className
        })
        shadowOf(app.packageManager).addIntentFilterForProvider(provider, IntentFilter(DocumentsContract.PROVIDER_INTERFACE))
        val document = DocumentsContract.buildDocumentUriUsingTree(
            DocumentsContract.buildTreeDocumentUri(FolderDocumentsProvider.AUTHORITY, "primary:Roms"),
            "primary:Roms/psp/game.iso",
        )
        val launcher = startLauncher()

        launcher.launchRom(rom("am start -n org.ppsspp.ppsspp/.PpssppActivity -d %ROM_FILE% -e path %ROM_PATH%")
            .copy(romUri = document, routeType = EmulatorRouteType.PATH))

        val path = File(Environment.getExternalStorageDirectory(), "Roms/psp/game.iso").path
        val intent = nextStarted().intent
        assertEquals(Uri.parse(path), intent.data)
        assertEquals(path, intent.getStringExtra("path"))
    }

    @Test
    fun aRomWithoutACommandShowsTheError() {
        val launcher = startLauncher()

        launcher.launchRom(rom(" "))

        assertNull(nextStarted())
        assertEquals(app.getString(com.cysanix.R.string.launch_error, "Zelda"), ShadowToast.getTextOfLatestToast())
    }
}
