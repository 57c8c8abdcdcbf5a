/*
 * Renders RomBrowserSurface from live BrowserViewModel and GameSelectionViewModel state over a
 * SNES tab whose folder is exposed through FolderDocumentsProvider. Each test saves the tab, opens
 * its category and then clicks, types or drags. It checks the results in the preferences store,
 * where the view model persists layout, order and visibility. Callbacks the view models don't take
 * are recorded in plain fields for assertions. Waits poll for up to ten seconds because indexing
 * runs on Dispatchers.IO and store writes finish after the input returns.
 */
package com.cysanix.launcher.ui.home

import android.app.Application
import android.content.ComponentName
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.pressKey
import androidx.compose.ui.test.requestFocus
import androidx.compose.ui.unit.dp
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import com.cysanix.FolderDocumentsProvider
import com.cysanix.apps.DefaultInstalledAppsRepository
import com.cysanix.emulators.DefaultEmulatorConfigRepository
import com.cysanix.launcher.state.BrowserLayoutMode
import com.cysanix.launcher.state.BrowserListLayout
import com.cysanix.launcher.state.BrowserViewModel
import com.cysanix.launcher.state.GameSelectionViewModel
import com.cysanix.roms.RomIndexer
import com.cysanix.roms.RomItem
import com.cysanix.settings.LauncherSettings
import com.cysanix.settings.LauncherTabConfig
import com.cysanix.settings.LauncherTabFilter
import com.cysanix.settings.PreferencesSettingsRepository
import com.cysanix.settings.launcherSettingsDataStore
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * RomBrowserSurface over the view models, joined to them the way HomeScreen joins it, with an
 * emulator tab whose folder holds two ROM files.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class RomBrowserSurfaceTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    /**
     * Rule order: the temporary folder exists first, then the activity is registered and the store
     * emptied, and only then does the compose rule launch its activity.
     */
    @get:Rule(order = 0)
    val folder = TemporaryFolder()

    // The settings store outlives a test, so it starts and ends each test empty.
    @get:Rule(order = 1)
    val hostActivityAndEmptyStore = object : ExternalResource() {
        override fun before() {
            // Robolectric's package manager must know ComponentActivity before
            // createAndroidComposeRule can launch it.
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
            clearSettings()
        }

        override fun after() = clearSettings()
    }

    @get:Rule(order = 2)
    val compose = createAndroidComposeRule<ComponentActivity>()

    /**
     * Shared by the view model and stored(), so the test reads back exactly what the view model
     * saved.
     */
    private val settings = PreferencesSettingsRepository(app)
    private val selection = GameSelectionViewModel()
    /**
     * Set only by the callbacks below that the view models don't handle.
     */
    private var activated: RomItem? = null
    private var editedTabId: String? = null
    private var addRequested = false

    private val tabId = "snes"

    private fun clearSettings() {
        runBlocking { app.launcherSettingsDataStore.edit { it.clear() } }
    }

    private fun showEmulatorTab(isEditing: Boolean = false) {
        // Two files, so there is a second cell to move past and a neighbour to measure from.
        File(folder.root, "Chrono Trigger.sfc").writeText("chrono")
        File(folder.root, "Earthbound.sfc").writeText("earthbound")
        val tree = FolderDocumentsProvider.install(folder.root)
        runBlocking {
            // The folder's tree Uri becomes the tab's directory, which is where RomIndexer looks
            // for ROMs.
            settings.updateBrowserTabs(
                listOf(LauncherTabConfig(tabId, "SNES", LauncherTabFilter.Platform("snes", directoryUri = tree.toString()))),
            )
            settings.selectBrowserTab(tabId)
        }
        val browser = BrowserViewModel(
            DefaultInstalledAppsRepository(app, Dispatchers.IO),
            settings,
            RomIndexer(app, Dispatchers.IO),
            DefaultEmulatorConfigRepository(app, Dispatchers.IO),
        )
        compose.setContent {
            val browserState by browser.uiState.collectAsState()
            val selectionState by selection.selectionState.collectAsState()
            // onCategorySelected records the category in the selection model and also switches the
            // browser tab, except for the add tile.
            RomBrowserSurface(
                browserState = browserState,
                selectionState = selectionState,
                isEditing = isEditing,
                onRomFocused = selection::selectRom,
                onRomActivated = { activated = it },
                onRomLongPressed = {},
                onToggleRomVisibility = { rom, hidden -> browser.setRomHidden(browserState.activeTabId, rom.id, hidden) },
                onReorderRoms = { browser.updateRomOrder(browserState.activeTabId, it) },
                onLayoutModeChange = browser::setRomBrowserLayoutMode,
                onListLayoutChange = browser::setRomBrowserListLayout,
                onCategoriesAsListChange = browser::setRomCategoriesAsList,
                onCategorySelected = {
                    selection.selectRomCategory(it)
                    if (!it.isAddTile) browser.selectTab(it.id)
                },
                onEditCategory = { editedTabId = it },
                onAddCategory = { addRequested = true },
            )
        }
        waitForText("SNES")
    }

    private fun openCategory() {
        compose.onNodeWithText("SNES").performClick()
        // Chrono Trigger showing means the folder has been indexed and the category is open.
        waitForText("Chrono Trigger")
    }

    private fun waitForText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun waitForDescription(description: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithContentDescription(description).fetchSemanticsNodes().isNotEmpty() }

    private fun stored() = runBlocking { settings.settings.first() }

    // The view model edits the store from the main thread, which is the test's thread here, so the
    // main looper is idled while waiting.
    private fun waitForStored(condition: (LauncherSettings) -> Boolean) =
        compose.waitUntil(10_000) {
            compose.waitForIdle()
            condition(stored())
        }

    /**
     * Turns stored ROM ids back into titles: decode, keep what follows the last colon, drop
     * everything from the first dot. An id decoding to something ending in ':Earthbound.sfc'
     * yields Earthbound, and a null list gives an empty one.
     */
    private fun romNames(ids: List<String>?) = ids.orEmpty().map { Uri.decode(it).substringAfterLast(':').substringBefore('.') }

    @Test
    fun showsTheRomsOfTheFolderInEveryLayout() {
        showEmulatorTab()
        openCategory()
        // Opening the category passes it to the selection model through onCategorySelected.
        assertEquals(tabId, selection.selectionState.value.selectedRomCategory?.id)

        // With a category open, the Lista button switches ROMs to list mode, saves that mode and
        // brings up the list-layout button.
        compose.onNodeWithContentDescription("Lista").performClick()
        waitForDescription("Cambiar diseño de lista")
        waitForStored { it.romBrowserLayoutMode == BrowserLayoutMode.List }
        waitForText("Chrono Trigger")

        // Each press of the list-layout button moves to the next layout: first VerticalCarousel,
        // then CompactList.
        compose.onNodeWithContentDescription("Cambiar diseño de lista").performClick()
        waitForStored { it.romBrowserListLayout == BrowserListLayout.VerticalCarousel }
        waitForText("Chrono Trigger")
        compose.onNodeWithContentDescription("Cambiar diseño de lista").performClick()
        waitForStored { it.romBrowserListLayout == BrowserListLayout.CompactList }

        // A click on a ROM in the compact list reaches onRomActivated with that ROM.
        compose.onNodeWithText("Earthbound").performClick()
        assertEquals("Earthbound", activated?.displayName)
    }

    @Test
    fun editModeReordersByKeyboardAndHidesRoms() {
        showEmulatorTab(isEditing = true)
        openCategory()

        val chrono = compose.onNodeWithText("Chrono Trigger")
        // Focusing a ROM reaches selectRom through onRomFocused.
        chrono.requestFocus()
        assertEquals("Chrono Trigger", selection.selectionState.value.selectedRom?.displayName)
        // Enter picks Chrono Trigger up, Right moves it one place, and Enter drops it, which saves
        // the new order for the tab.
        chrono.performKeyInput { pressKey(Key.Enter) }
        chrono.performKeyInput { pressKey(Key.DirectionRight) }
        chrono.performKeyInput { pressKey(Key.Enter) }
        waitForStored { it.romOrderByTab[tabId] != null }
        assertEquals(listOf("Earthbound", "Chrono Trigger"), romNames(stored().romOrderByTab[tabId]))

        // The first visibility button is now Earthbound's.
        compose.onAllNodesWithContentDescription("Ocultar ROM")[0].performClick()
        waitForStored { it.hiddenRomsByTab[tabId] != null }
        assertEquals(listOf("Earthbound"), romNames(stored().hiddenRomsByTab[tabId]))
        // The hidden ROM stays listed in edit mode, its button now offering to show it again.
        waitForDescription("Mostrar ROM")
    }

    @Test
    fun categoriesShowAsListAndLeadToEditAndAddTab() {
        showEmulatorTab()

        // Before any category is open, the same Lista button lists the categories themselves and
        // saves that choice.
        compose.onNodeWithContentDescription("Lista").performClick()
        waitForStored { it.romCategoriesAsList }
        waitForText("Añadir pestaña")

        // A long press on a category reaches onEditCategory with its tab id, and the add entry
        // reaches onAddCategory.
        compose.onNodeWithText("SNES").performTouchInput { longClick() }
        assertEquals(tabId, editedTabId)
        compose.onNodeWithText("Añadir pestaña").performClick()
        assertTrue(addRequested)
    }

    /**
     * Left edge of a text node in root pixels, used to measure cells and drag offsets.
     */
    private fun left(name: String) = compose.onNodeWithText(name).fetchSemanticsNode().boundsInRoot.left

    @Test
    fun aDraggedRomStaysUnderThePointerAcrossTheGridGap() {
        showEmulatorTab(isEditing = true)
        openCategory()
        // One cell step, the gap between cells included, taken as the distance between two
        // neighbours' left edges.
        val cell = left("Earthbound") - left("Chrono Trigger")
        val chrono = compose.onNodeWithText("Chrono Trigger")

        // The first 20px move lifts the ROM; its position is measured only after that, so the
        // check below counts just the next move.
        chrono.performTouchInput { down(center); moveBy(Offset(20f, 0f)) }
        val lifted = left("Chrono Trigger")
        chrono.performTouchInput { moveBy(Offset(cell, 0f)) }
        // Moving the pointer one cell step must move the ROM by the same amount, within a pixel,
        // even as it passes over the gap.
        assertEquals(lifted + cell, left("Chrono Trigger"), 1f)
        chrono.performTouchInput { up() }
        waitForStored { it.romOrderByTab[tabId] != null }
        assertEquals(listOf("Earthbound", "Chrono Trigger"), romNames(stored().romOrderByTab[tabId]))

        // Dragged back from its new cell, it goes back first.
        chrono.performTouchInput { down(center); moveBy(Offset(-20f - cell, 0f)); up() }
        // The move spans a cell step plus 20px, so the ROM crosses back over Earthbound and Chrono
        // Trigger is stored first again.
        waitForStored { romNames(it.romOrderByTab[tabId]).first() == "Chrono Trigger" }
    }

    @Test
    fun theEditedCarouselMovesFocusWithArrowsAndTakesAFastDrag() {
        showEmulatorTab(isEditing = true)
        openCategory()
        compose.onNodeWithContentDescription("Lista").performClick()
        waitForStored { it.romBrowserLayoutMode == BrowserLayoutMode.List }
        waitForText("Chrono Trigger")
        val chrono = compose.onNodeWithText("Chrono Trigger")

        // Nothing is picked up, so an arrow moves the focus and not the ROM.
        chrono.requestFocus()
        chrono.performKeyInput { pressKey(Key.DirectionRight) }
        // The arrow moved the focus on to Earthbound, which reached the selection model through
        // onRomFocused.
        assertEquals("Earthbound", selection.selectionState.value.selectedRom?.displayName)

        // One move of three cards' width takes Chrono Trigger past the end of the two.
        val card = with(compose.density) { (200.dp + 16.dp).toPx() }
        // A single move of three steps, with no pause between down, move and up, lands Chrono
        // Trigger after Earthbound, at the end of the two.
        chrono.performTouchInput { down(center); moveBy(Offset(3 * card, 0f)); up() }
        waitForStored { it.romOrderByTab[tabId] != null }
        assertEquals(listOf("Earthbound", "Chrono Trigger"), romNames(stored().romOrderByTab[tabId]))
    }
}
