/*
 * Writes every kind of launcher setting through one PreferencesSettingsRepository and reads them
 * back through a fresh one, so the values must come from the shared DataStore and not the writer's
 * memory. The second test checks that a link from an app to itself is dropped.
 */
package com.cysanix.settings

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PreferencesSettingsRepositoryTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun settingsWrittenComeBackThroughANewRepository() = runBlocking {
        val writer = PreferencesSettingsRepository(context)
        val gba = LauncherTabConfig("gba", "GBA", LauncherTabFilter.Platform("gba", command = "am start -n a/.B"), order = 1)
        writer.updateThemeMode(ThemeMode.DARK)
        writer.updateBrowserTabs(listOf(LauncherTabConfig("apps", "Apps", LauncherTabFilter.Apps), gba))
        writer.updateAppOrder(listOf("b", "a"))
        writer.setAppHidden("apps", "a", true)
        writer.setAppShortcut("b", true)
        writer.setAppLaunchPreference("b", AppLaunchPreference.External)
        writer.setAppLinkedLaunch("b", "c", LinkedAppBehavior.OppositeDisplay)
        writer.setRomLaunchPreference("r1", AppLaunchPreference.Internal)
        writer.setRomCommandPreference("r1", "Abrir", "am start -n x/.Y")
        writer.setRomHidden("gba", "r2", true)
        writer.updateRomOrder("gba", listOf("r2", "r1"))
        writer.updateRomShortcuts(listOf("r1"))

        val settings = PreferencesSettingsRepository(context).settings.first()
        assertEquals(ThemeMode.DARK, settings.themeMode)
        // Tabs come back in the order given, and the Platform filter, command included, compares
        // equal to the one written.
        assertEquals(listOf("apps", "gba"), settings.tabConfigs.map { it.id })
        assertEquals(gba.filter, settings.tabConfigs[1].filter)
        assertEquals(listOf("b", "a"), settings.appOrder)
        // The hidden app appears under its tab's id.
        assertEquals(mapOf("apps" to listOf("a")), settings.hiddenAppsByTab)
        assertEquals(listOf("b"), settings.shortcutAppIds)
        // Separate calls for launch preference and linked launch combine into one AppPreferences
        // entry for b.
        assertEquals(AppPreferences(AppLaunchPreference.External, "c", LinkedAppBehavior.OppositeDisplay), settings.appPreferences["b"])
        // Likewise, launch preference, command label and command merge into one RomPreferences for
        // r1.
        assertEquals(
            RomPreferences(AppLaunchPreference.Internal, commandLabel = "Abrir", command = "am start -n x/.Y"),
            settings.romPreferences["r1"],
        )
        assertEquals(mapOf("gba" to listOf("r2")), settings.hiddenRomsByTab)
        assertEquals(mapOf("gba" to listOf("r2", "r1")), settings.romOrderByTab)
        assertEquals(listOf("r1"), settings.shortcutRomIds)
    }

    @Test
    fun aLinkToTheAppItselfIsNoLink() = runBlocking {
        val repository = PreferencesSettingsRepository(context)
        repository.setAppLinkedLaunch("self", "self", LinkedAppBehavior.OppositeDisplay)
        // Linking an app to itself stores nothing, so the app has no preferences entry at all.
        assertEquals(null, repository.settings.first().appPreferences["self"])
    }
}
