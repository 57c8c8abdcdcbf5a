package com.cysanix.launcher.ui.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.geometry.Offset
import com.cysanix.apps.InstalledApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The keyboard reorder rules of the apps grid (three columns): a lifted card moves a row with Up and
 * Down, a drop reports the new order, and a cancelled drag puts the card back.
 */
@RunWith(RobolectricTestRunner::class)
class BrowserSurfaceReorderTest {
    private val apps = listOf("a", "b", "c", "d", "e", "f").map { InstalledApp("p.$it", "p.$it.Main", it, false) }
    private val items = apps.toMutableStateList()
    private val draggingId = mutableStateOf<String?>(null)
    private val startIndex = mutableStateOf<Int?>(null)
    private val currentIndex = mutableStateOf<Int?>(null)
    private val pointer = mutableStateOf(Offset.Zero)
    private val pointerOffset = mutableStateOf(Offset.Zero)
    private val offset = mutableStateOf(Offset.Zero)
    private val keyboard = mutableStateOf(false)
    private val keyboardAnchor = mutableStateOf<CarouselAnchor?>(null)
    private val pointerAnchor = mutableStateOf<CarouselAnchor?>(null)
    private val autoScroll = mutableStateOf<ReorderDirection?>(null)
    private val reported = mutableListOf<List<String>>()
    private val carousel = LazyListState()
    private val grid = LazyGridState()

    private fun toggle(app: InstalledApp) = toggleKeyboardDrag(
        true, items, 12f, false, carousel, 3, keyboard, draggingId, { reported += it }, startIndex, currentIndex,
        pointer, pointerOffset, offset, keyboardAnchor, pointerAnchor, autoScroll, app,
    )

    // A cancelled scope: the scroll that keeps the card in view is not run here.
    private fun move(app: InstalledApp, direction: ReorderDirection) = handleKeyboardMove(
        true, items, 3, false, 12f, carousel, CoroutineScope(Job().apply { cancel() }), keyboard, draggingId,
        currentIndex, offset, keyboardAnchor, grid, app, direction,
    )

    private fun labels() = items.joinToString("") { it.label }

    @Test
    fun downMovesARowAndTheDropReportsTheOrder() {
        toggle(apps[1])
        move(apps[1], ReorderDirection.Down)
        assertEquals("acdebf", labels())
        toggle(apps[1])
        assertEquals(listOf(items.map { it.packageName }), reported)
        assertNull(draggingId.value)
    }

    @Test
    fun aCancelledDragPutsTheCardBack() {
        toggle(apps[0])
        move(apps[0], ReorderDirection.Right)
        assertEquals("bacdef", labels())
        finalizeDrag(
            items, { reported += it }, startIndex, currentIndex, draggingId, pointer, pointerOffset, offset, keyboard,
            keyboardAnchor, pointerAnchor, autoScroll, success = false,
        )
        assertEquals("abcdef", labels())
        assertEquals(emptyList<List<String>>(), reported)
    }
}
