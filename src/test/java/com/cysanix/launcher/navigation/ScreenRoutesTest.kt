/*
 * Drives the settings and tab-editing screens by deep-linking MainActivity straight onto each
 * route. Results are checked in the same PreferencesSettingsRepository store the app writes, or in
 * BrowserViewModel, rather than only on screen. open() rebuilds the task for every test, and
 * waitFor() polls the UI and the store together. seedTab() writes a tab before the screen that
 * edits it is opened.
 */
package com.cysanix.launcher.navigation

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.cysanix.launcher.MainActivity
import com.cysanix.launcher.state.BrowserViewModel
import com.cysanix.settings.LauncherTabConfig
import com.cysanix.settings.LauncherTabFilter
import com.cysanix.settings.PreferencesSettingsRepository
import com.cysanix.settings.ThemeMode
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

// The settings and tab screens reached through MainActivity's nav graph.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScreenRoutesTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * A separate repository over the app's store, so reads here see what the screens saved.
     */
    private val settings = PreferencesSettingsRepository(app)
    /**
     * Set by open(); tests that use it must call open() first.
     */
    private lateinit var activity: MainActivity

    // Starts MainActivity on a route of its graph ("launcher_root"), with home below it: the deep
    // link ids of the navigation library, where a route's id is the hash of its internal URI.
    private fun open(route: String, tabId: String? = null) {
        // The id order sets the back stack: the graph, then home, then the target route on top.
        // Routes with arguments are hashed as their pattern, as in edit_tab/{tabId}, and the value
        // travels in the extras below.
        val ids = listOf("launcher_root", "home", route).map { "android-app://androidx.navigation/$it".hashCode() }
        // Clearing the task drops any activity left over from an earlier launch.
        val intent = Intent(app, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .putExtra(NavController.KEY_DEEP_LINK_IDS, ids.toIntArray())
            .putExtra(NavController.KEY_DEEP_LINK_EXTRAS, Bundle().apply { putString("tabId", tabId) })
        ActivityScenario.launch<MainActivity>(intent).onActivity { activity = it }
    }

    // Coroutines resume on the main looper, which waitUntil alone does not run.
    private fun waitFor(condition: () -> Boolean) = compose.waitUntil(5_000) { compose.waitForIdle(); condition() }

    /**
     * Fetching nodes instead of asserting lets waitFor poll without failing while the text is
     * absent.
     */
    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /**
     * Blocks for the first emission of the settings flow, which is the current stored tab list.
     */
    private fun tabs() = runBlocking { settings.settings.first().tabConfigs }

    private fun seedTab(id: String) = runBlocking {
        // Appends to the stored tabs rather than replacing them. The label OLD is what the edit
        // screen must show once it has loaded the tab.
        settings.updateBrowserTabs(tabs() + LauncherTabConfig(id, "OLD", LauncherTabFilter.Platform("gba", directoryUri = "content://x/tree/gba")))
    }

    @Test
    fun choosingDarkStoresItAndTheThemeFollows() {
        // Storing LIGHT first makes the DARK click a real change the store must record.
        runBlocking { settings.updateThemeMode(ThemeMode.LIGHT) }
        open("settings")
        compose.onNodeWithText("DARK").performClick()
        waitFor { runBlocking { settings.settings.first() }.themeMode == ThemeMode.DARK }
        // The stored theme reaches the screen through the settings flow: wait for the drawn surface.
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        waitFor { view.draw(Canvas(bitmap)); bitmap.getPixel(2, view.height / 2) == 0xFF1C1B1F.toInt() }
    }

    @Test
    fun addingATabStoresAPlatformTabThatHomeLists() {
        open("add_tab")
        waitFor { shown("Game Boy Advance") }
        // Console and command are picked by their visible labels. No click picks the emulator, yet
        // the stored filter must name one, so the screen fills it in for the chosen console.
        compose.onNodeWithText("Game Boy Advance").performClick()
        compose.onNodeWithText("PlayStation Portable").performClick()
        compose.onNodeWithText("Abrir ROM").performClick()
        compose.onNodeWithText("Abrir ROM (ruta)").performClick()
        compose.onNodeWithText("Elegir carpeta").performScrollTo().performClick()
        val folder = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3APSP")
        val shadow = shadowOf(activity)
        // Delivers a successful result to the folder chooser's pending request, as the system
        // document picker would, carrying the tree URI and read permission.
        shadow.receiveResult(
            shadow.nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().setData(folder).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        )
        // onNode fails unless exactly one node has a set-text action, so the label field must be
        // the only text field on screen.
        compose.onNode(hasSetTextAction()).performScrollTo().performTextReplacement("Mi PSP")
        compose.onNodeWithText("Guardar").performScrollTo().performClick()

        // Collected here as the home screen collects it; the state is shared only while collected.
        val browser = ViewModelProvider(activity)[BrowserViewModel::class.java]
        activity.lifecycleScope.launch { browser.uiState.collect {} }
        // Two conditions must both hold: the new tab has reached the view model's state, and the
        // add screen is gone, its folder button no longer shown.
        waitFor { browser.uiState.value.tabs.any { it.label == "Mi PSP" } && !shown("Elegir carpeta") }
        val filter = tabs().single { it.label == "Mi PSP" }.filter as LauncherTabFilter.Platform
        // The stored directoryUri is the picker URI's string form, percent-encoding included.
        assertEquals(
            listOf("psp", "PPSSPP", "Abrir ROM (ruta)", folder.toString()),
            listOf(filter.platformId, filter.emulatorName, filter.commandLabel, filter.directoryUri)
        )
    }

    @Test
    fun editingRenamesTheTab() {
        seedTab("edit_me")
        // The literal route pattern is passed; open() supplies edit_me as its tabId extra.
        open("edit_tab/{tabId}", "edit_me")
        // Waiting for OLD ensures the screen has loaded the seeded tab before its field is
        // replaced.
        waitFor { shown("OLD") }
        compose.onNode(hasSetTextAction()).performScrollTo().performTextReplacement("NEW")
        compose.onNodeWithText("Actualizar").performScrollTo().performClick()
        waitFor { tabs().single { it.id == "edit_me" }.label == "NEW" }
    }

    @Test
    fun deletingRemovesTheTab() {
        seedTab("delete_me")
        open("edit_tab/{tabId}", "delete_me")
        waitFor { shown("OLD") }
        compose.onNodeWithText("Eliminar").performScrollTo().performClick()
        waitFor { tabs().none { it.id == "delete_me" } }
    }

    @Test
    fun savingWithoutFolderShowsTheErrorUntilDismissed() {
        open("add_tab")
        waitFor { shown("Game Boy Advance") }
        // Nothing has been chosen yet, so pressing Guardar brings up the validation message.
        compose.onNodeWithText("Guardar").performScrollTo().performClick()
        val message = "Selecciona consola, emulador, comando, directorio y nombre"
        compose.onNodeWithText(message).performScrollTo().assertExists()
        compose.onNodeWithText("Cerrar").performClick()
        // The message leaves the semantics tree entirely once Cerrar dismisses it.
        compose.onNodeWithText(message).assertDoesNotExist()
    }
}
