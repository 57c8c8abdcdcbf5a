/*
 * Runs the home screen's everyday jobs through MainActivity on a wide landscape screen. These are
 * browsing and searching tabs, the launch-display prompt, and edit mode with hiding, reordering
 * and shortcuts. Per-app and per-ROM settings are covered too. The rule chain clears the settings
 * store and installs five launcher apps before the activity starts, then clears the store again
 * afterwards. Each test acts through the UI and then waits with stored() until DataStore holds the
 * expected settings; launches are checked through the intents Robolectric records. ROM tests first
 * build a platform tab over a temporary folder with openPspTab().
 */
package com.cysanix.launcher.ui.home

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import androidx.compose.ui.input.key.Key
import androidx.datastore.preferences.core.edit
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.pressKey
import androidx.compose.ui.test.requestFocus
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import com.cysanix.FolderDocumentsProvider
import com.cysanix.launcher.MainActivity
import com.cysanix.launcher.state.BrowserViewModel
import com.cysanix.settings.AppLaunchPreference
import com.cysanix.settings.LauncherSettings
import com.cysanix.settings.LauncherTabConfig
import com.cysanix.settings.LauncherTabFilter
import com.cysanix.settings.LinkedAppBehavior
import com.cysanix.settings.PreferencesSettingsRepository
import com.cysanix.settings.launcherSettingsDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDisplayManager
import java.io.File

/**
 * The home jobs through MainActivity and the nav graph, with five launcher apps installed.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h720dp-land")
class HomeScreenJobsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val composeRule = createAndroidComposeRule<MainActivity>()

    // The settings store outlives a test, so it starts and ends each test empty.
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun after() = clearSettings()

        override fun before() {
            clearSettings()
            // Keyboard mode, as with a gamepad: cards take focus and the arrow keys.
            InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
            val packageManager = shadowOf(app.packageManager)
            // Each label becomes a package com.example.<lowercase label> with a Main activity,
            // e.g. Bravo gives com.example.bravo and com.example.bravo.Main.
            listOf("Alpha", "Bravo", "Charlie", "Delta", "Echo").forEach { label ->
                val packageName = "com.example.${label.lowercase()}"
                val component = ComponentName(packageName, "$packageName.Main")
                packageManager.installPackage(PackageInfo().apply {
                    this.packageName = packageName
                    applicationInfo = ApplicationInfo().apply { this.packageName = packageName }
                })
                // The label set here is the name the app grid shows and the tests look for.
                packageManager.addActivityIfNotPresent(component).nonLocalizedLabel = label
                // MAIN with the LAUNCHER category is the filter launcher apps are queried by, so
                // each package counts as launchable.
                packageManager.addIntentFilterForActivity(
                    component,
                    IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) },
                )
            }
        }
    }).around(composeRule)

    @get:Rule
    val folder = TemporaryFolder()

    private fun clearSettings() {
        // Clears every key of the preferences store, so the next read gives the defaults.
        runBlocking { app.launcherSettingsDataStore.edit { it.clear() } }
    }

    // DataStore writes on its own thread, so this waits in real time for the stored settings.
    private fun stored(condition: (LauncherSettings) -> Boolean) {
        // Kept outside the loop so the failure message can show the last settings read.
        var settings = LauncherSettings()
        // Up to 50 polls 100 ms apart, about five seconds in all. Each poll comes after the UI has
        // gone idle, so pending clicks have been handled.
        repeat(50) {
            composeRule.waitForIdle()
            // A fresh repository each time reads the store as it is now.
            settings = runBlocking { PreferencesSettingsRepository(app).settings.first() }
            if (condition(settings)) return
            Thread.sleep(100)
        }
        fail("stored settings never matched: $settings")
    }

    @Test
    fun browseSelectsTabsSearchesAndChangesDensity() {
        // Charlie being present means the installed apps have been listed.
        composeRule.onNodeWithText("Charlie").assertExists()
        composeRule.onNodeWithText("GAMES").performClick()
        stored { it.selectedTabId == "games" }
        // The header row: search, refresh, density -, the density, density +.
        composeRule.onAllNodes(hasClickAction() and hasAnySibling(hasText("224 dp")))[3].performClick()
        stored { it.gridCellSizeByTab["games"] == 256 }
        composeRule.onNodeWithContentDescription("Buscar aplicación").performClick()
        // The field is found by the same text as the search button's description.
        composeRule.onNode(hasText("Buscar aplicación")).performTextInput("del")
        // Alpha does not contain del, so its leaving shows the filter has been applied.
        composeRule.waitUntil(5_000) { composeRule.onAllNodes(hasText("Alpha")).fetchSemanticsNodes().isEmpty() }
        val viewModel = ViewModelProvider(composeRule.activity)[BrowserViewModel::class.java]
        // The query also lands in BrowserViewModel's state, read from the activity's provider.
        assertEquals("del", viewModel.uiState.value.searchQuery)
        composeRule.onNodeWithText("Delta").assertExists()
    }

    @Test
    fun launchPromptRemembersTheDisplayThenTheStoredPreferenceLaunches() {
        // The second display must exist before the first click, so that the prompt can offer the
        // external screen.
        ShadowDisplayManager.addDisplay("w960dp-h540dp")
        composeRule.waitForIdle()
        composeRule.onNodeWithText("Bravo").performClick()
        // Matched as a substring and with a click action, so only the option itself is clicked.
        composeRule.onNode(hasText("Pantalla externa", substring = true) and hasClickAction()).performClick()
        composeRule.onNodeWithText("Recordar mi elección").performClick()
        composeRule.onNode(hasText("Abrir") and hasClickAction()).performClick()
        // The remembered choice is stored per package as External.
        stored { it.appPreferences["com.example.bravo"]?.launchPreference == AppLaunchPreference.External }
        // nextStartedActivity pops the recorded launch, so the one read below is the second
        // launch.
        val started = shadowOf(app).nextStartedActivity
        assertEquals("com.example.bravo", started.component?.packageName)
        // With the choice stored, the next activation launches without asking.
        composeRule.onAllNodes(hasText("Bravo") and hasClickAction())[0].performClick()
        composeRule.onNodeWithText("Elegir pantalla").assertDoesNotExist()
        assertEquals("com.example.bravo", shadowOf(app).nextStartedActivity.component?.packageName)
    }

    @Test
    fun editModeHidesAndReordersAppsAndKeepsQuickAccessShortcuts() {
        composeRule.onNodeWithText("Modo edición").performClick()
        // This is the hide button inside Alpha's card. The hidden list is kept per tab, under the
        // selected one.
        composeRule.onNode(hasContentDescription("Ocultar aplicación") and hasParent(hasText("Alpha"))).performClick()
        stored { it.hiddenAppsByTab[it.selectedTabId] == listOf("com.example.alpha") }
        // Enter lifts the focused card, Right moves it one place, and Enter drops it. With Alpha
        // hidden, Bravo passes Charlie, so the stored order starts charlie, bravo.
        composeRule.onNode(hasText("Bravo") and hasAnyChild(hasContentDescription("Ocultar aplicación"))).apply {
            requestFocus()
            performKeyInput { pressKey(Key.Enter) }
            performKeyInput { pressKey(Key.DirectionRight) }
            performKeyInput { pressKey(Key.Enter) }
        }
        stored { it.appOrder.take(2) == listOf("com.example.charlie", "com.example.bravo") }
        // Echo is long-pressed before the shortcut action, which then stores it as the only
        // shortcut.
        composeRule.onNode(hasText("Echo") and hasAnyChild(hasContentDescription("Ocultar aplicación")))
            .performTouchInput { longClick() }
        composeRule.onNodeWithText("Editar accesos directos").performClick()
        stored { it.shortcutAppIds == listOf("com.example.echo") }
    }

    @Test
    fun appSettingsStoreTheLaunchPreferenceAndTheLinkedApp() {
        // The long press brings up the options where Delta's launch display is chosen.
        composeRule.onNodeWithText("Delta").performTouchInput { longClick() }
        composeRule.onNodeWithText("Pantalla externa").performClick()
        // Choosing the external screen is stored at once, with no confirm step clicked.
        stored { it.appPreferences["com.example.delta"]?.launchPreference == AppLaunchPreference.External }
        composeRule.onNodeWithText("Vincular aplicación").performClick()
        composeRule.onNode(hasText("Echo") and isSelectable()).performClick()
        // Picking Echo stores it as Delta's linked app, with OppositeDisplay as the behaviour
        // though none was chosen.
        stored {
            it.appPreferences["com.example.delta"]?.linkedAppPackage == "com.example.echo" &&
                it.appPreferences["com.example.delta"]?.linkedAppBehavior == LinkedAppBehavior.OppositeDisplay
        }
        composeRule.onNodeWithText("Cerrar").performClick()
        // Once home is left for settings, the edit-mode button must be gone.
        composeRule.onNodeWithContentDescription("Ajustes").performClick()
        composeRule.onNodeWithText("Modo edición").assertDoesNotExist()
    }

    // A PSP tab over a folder that holds Lumines.iso, opened from its category.
    private fun openPspTab(platform: (directoryUri: String) -> LauncherTabFilter.Platform) {
        // The ROM file is written before the provider is installed over its folder.
        File(folder.root, "Lumines.iso").writeText("lumines")
        // install() exposes the temporary folder as a tree URI, which is stored as the tab's
        // directory.
        val tree = FolderDocumentsProvider.install(folder.root)
        runBlocking {
            // The whole tab list is replaced by this single platform tab.
            PreferencesSettingsRepository(app).updateBrowserTabs(listOf(LauncherTabConfig("psp", "PSP", platform(tree.toString()))))
        }
        // Two matches mean both the header chip and the category are shown.
        composeRule.waitUntil(10_000) { composeRule.onAllNodes(hasText("PSP")).fetchSemanticsNodes().size == 2 }
        // The header chip, then the category.
        composeRule.onAllNodes(hasText("PSP"))[1].performClick()
        // Exact text match: the ROM is listed under its file name without the .iso extension.
        composeRule.waitUntil(10_000) { composeRule.onAllNodes(hasText("Lumines")).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun romSettingsChooseTheEmulatorCommandAndTheRomLaunchesWithIt() {
        openPspTab { LauncherTabFilter.Platform("psp", listOf("iso"), "PPSSPP", directoryUri = it) }
        // A first long press enters edit mode, the next one opens the ROM's settings.
        repeat(2) { composeRule.onNode(hasText("Lumines") and hasClickAction()).performTouchInput { longClick() } }
        // Predeterminado is clicked before the command is picked from the list it shows.
        composeRule.onNodeWithText("Predeterminado").performClick()
        composeRule.onNodeWithText("Abrir ROM (ruta)").performClick()
        // singleOrNull keeps the wait failing unless exactly one ROM entry is stored.
        stored { it.romPreferences.values.singleOrNull()?.commandLabel == "Abrir ROM (ruta)" }
        composeRule.onNodeWithText("Cerrar").performClick()
        // Listo leaves edit mode, so the next click launches instead of editing.
        composeRule.onNodeWithText("Listo").performClick()
        composeRule.onNode(hasText("Lumines") and hasClickAction()).performClick()
        // The stored command launches the emulator's package directly.
        assertEquals("org.ppsspp.ppsspp", shadowOf(app).nextStartedActivity?.component?.packageName)
    }

    @Test
    fun aRomFollowsItsTabsDefaultDisplay() {
        val external = ShadowDisplayManager.addDisplay("w960dp-h540dp")
        openPspTab {
            // The tab's default launch preference is External, which the ROM follows without a
            // prompt.
            LauncherTabFilter.Platform(
                "psp", listOf("iso"), "PPSSPP", "Abrir", "am start -n org.ppsspp.ppsspp/.PpssppActivity -d %ROM_URI%",
                it, defaultLaunchPreference = AppLaunchPreference.External,
            )
        }
        composeRule.onNode(hasText("Lumines") and hasClickAction()).performClick()
        composeRule.onNodeWithText("Elegir pantalla").assertDoesNotExist()
        // The ROM is launched for a result, with options whose launchDisplayId is the external
        // display's id.
        val started = shadowOf(app).nextStartedActivityForResult
        assertEquals("org.ppsspp.ppsspp", started.intent.component?.packageName)
        assertEquals(external, started.options?.getInt("android.activity.launchDisplayId"))
    }
}
