package com.cysanix.launcher.ui.tabs

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import com.cysanix.emulators.DefaultEmulatorConfigRepository
import com.cysanix.launcher.navigation.ClearErrorAction
import com.cysanix.launcher.navigation.CommandSelectedCallback
import com.cysanix.launcher.navigation.ConsoleSelectedCallback
import com.cysanix.launcher.navigation.DefaultLaunchPreferenceCallback
import com.cysanix.launcher.navigation.DirectorySelectedCallback
import com.cysanix.launcher.navigation.EmulatorSelectedCallback
import com.cysanix.launcher.navigation.SaveTabAction
import com.cysanix.launcher.navigation.TabLabelChangedCallback
import com.cysanix.launcher.state.AddEmulatorTabViewModel
import com.cysanix.settings.LauncherTabConfig
import com.cysanix.settings.LauncherTabFilter
import com.cysanix.settings.PreferencesSettingsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// The screen hosted bare, on a view model built directly, wired the way AddTabRoute wires it.
@RunWith(RobolectricTestRunner::class)
class AddEmulatorTabScreenTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val compose = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }).around(compose)

    private val settings = PreferencesSettingsRepository(app)
    private val viewModel = AddEmulatorTabViewModel(DefaultEmulatorConfigRepository(app, Dispatchers.IO), settings, app)

    private fun showScreen() {
        compose.setContent {
            val state by viewModel.uiState.collectAsState()
            AddEmulatorTabScreen(
                state = state,
                onConsoleSelected = ConsoleSelectedCallback(viewModel),
                onEmulatorSelected = EmulatorSelectedCallback(viewModel),
                onCommandSelected = CommandSelectedCallback(viewModel),
                onTabLabelChanged = TabLabelChangedCallback(viewModel),
                onDirectorySelected = DirectorySelectedCallback(viewModel),
                onDefaultLaunchPreferenceSelected = DefaultLaunchPreferenceCallback(viewModel),
                onSave = SaveTabAction(viewModel),
                onDelete = viewModel::deleteTab,
                onCancel = {},
                onDismissError = ClearErrorAction(viewModel)
            )
        }
        waitFor { viewModel.uiState.value.consoles.isNotEmpty() && !viewModel.uiState.value.isLoading }
    }

    // The view model's coroutines resume on the main looper, which waitUntil alone does not run.
    private fun waitFor(condition: () -> Boolean) = compose.waitUntil(5_000) { compose.waitForIdle(); condition() }

    private fun tabs() = runBlocking { settings.settings.first().tabConfigs }

    private fun seedTab(id: String) = runBlocking {
        settings.updateBrowserTabs(tabs() + LauncherTabConfig(id, "OLD", LauncherTabFilter.Platform("gba", directoryUri = "content://x/tree/gba")))
    }

    @Test
    fun addsPlatformTabFromConsoleEmulatorCommandFolderAndName() {
        showScreen()
        compose.onNodeWithText("Game Boy Advance").performClick()
        compose.onNodeWithText("PlayStation Portable").performClick()
        compose.onNodeWithText("Abrir ROM").performClick()
        compose.onNodeWithText("Abrir ROM (ruta)").performClick()
        compose.onNodeWithText("Elegir carpeta").performScrollTo().performClick()
        val folder = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3APSP")
        val activity = shadowOf(compose.activity)
        activity.receiveResult(
            activity.nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().setData(folder).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        )
        compose.onNode(hasSetTextAction()).performScrollTo().performTextReplacement("Mi PSP")
        compose.onNodeWithText("Guardar").performScrollTo().performClick()
        waitFor { viewModel.uiState.value.saved }

        val tab = tabs().single { it.label == "Mi PSP" }
        val filter = tab.filter as LauncherTabFilter.Platform
        assertEquals(listOf("psp", "PPSSPP", "Abrir ROM (ruta)", folder.toString()),
            listOf(filter.platformId, filter.emulatorName, filter.commandLabel, filter.directoryUri))
    }

    @Test
    fun editRenamesTheTab() {
        seedTab("edit_me")
        showScreen()
        viewModel.editTab("edit_me")
        waitFor { viewModel.uiState.value.isEditing }
        compose.onNode(hasSetTextAction()).performScrollTo().performTextReplacement("NEW")
        compose.onNodeWithText("Actualizar").performScrollTo().performClick()
        waitFor { viewModel.uiState.value.saved }
        assertEquals("NEW", tabs().single { it.id == "edit_me" }.label)
    }

    @Test
    fun deleteRemovesTheTab() {
        seedTab("delete_me")
        showScreen()
        viewModel.editTab("delete_me")
        waitFor { viewModel.uiState.value.isEditing }
        compose.onNodeWithText("Eliminar").performScrollTo().performClick()
        waitFor { viewModel.uiState.value.isDeleted }
        assertNull(tabs().find { it.id == "delete_me" })
    }

    @Test
    fun savingWithoutFolderShowsTheErrorUntilDismissed() {
        showScreen()
        compose.onNodeWithText("Guardar").performScrollTo().performClick()
        val message = "Selecciona consola, emulador, comando, directorio y nombre"
        compose.onNodeWithText(message).performScrollTo().assertExists()
        compose.onNodeWithText("Cerrar").performClick()
        compose.onNodeWithText(message).assertDoesNotExist()
    }
}
