/*
 * Calls the keyboard reorder functions of the apps grid directly, with no composition. They run on
 * state holders built inside a throwaway snapshot. Drag bundles every state those functions read
 * and write, and its helpers fix the arguments common to each call. reported collects each order
 * the drop callback hands over.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.Snapshot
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
    /**
     * Six apps labelled a to f, so with three columns they fill two rows: a b c over d e f.
     */
    private val apps = listOf("a", "b", "c", "d", "e", "f").map { InstalledApp("p.$it", "p.$it.Main", it, false) }
    /**
     * Each entry is one order passed to the drop callback; an empty list means nothing was
     * reported.
     */
    private val reported = mutableListOf<List<String>>()

    // The drag state, made in a snapshot that is never applied: writes to the global snapshot here
    // would reach the compose tests that run next in this JVM.
    private inner class Drag {
        val items = apps.toMutableStateList()
        val draggingId = mutableStateOf<String?>(null)
        val startIndex = mutableStateOf<Int?>(null)
        val currentIndex = mutableStateOf<Int?>(null)
        val pointer = mutableStateOf(Offset.Zero)
        val pointerOffset = mutableStateOf(Offset.Zero)
        val offset = mutableStateOf(Offset.Zero)
        val keyboard = mutableStateOf(false)
        val keyboardAnchor = mutableStateOf<CarouselAnchor?>(null)
        val pointerAnchor = mutableStateOf<CarouselAnchor?>(null)
        val autoScroll = mutableStateOf<ReorderDirection?>(null)
        val carousel = LazyListState()
        val grid = LazyGridState()

        // The same call lifts the card when none is dragged and drops it when one is, as the first
        // test shows by calling it twice.
        fun toggle(app: InstalledApp) = toggleKeyboardDrag(
            true, items, 12f, false, carousel, 3, keyboard, draggingId, { reported += it }, startIndex, currentIndex,
            pointer, pointerOffset, offset, keyboardAnchor, pointerAnchor, autoScroll, app,
        )

        // A cancelled scope: the scroll that keeps the card in view is not run here.
        fun move(app: InstalledApp, direction: ReorderDirection) = handleKeyboardMove(
            true, items, 3, false, 12f, carousel, CoroutineScope(Job().apply { cancel() }), keyboard, draggingId,
            currentIndex, offset, keyboardAnchor, grid, app, direction,
        )

        // success = false takes the cancel path, which the second test expects to restore the
        // order and report nothing.
        fun cancel() = finalizeDrag(
            items, { reported += it }, startIndex, currentIndex, draggingId, pointer, pointerOffset, offset, keyboard,
            keyboardAnchor, pointerAnchor, autoScroll, success = false,
        )

        // Labels are joined in current order, e.g. abcdef before any move.
        fun labels() = items.joinToString("") { it.label }
    }

    private fun inSnapshot(test: Drag.() -> Unit) {
        val snapshot = Snapshot.takeMutableSnapshot()
        try {
            // Everything, assertions included, runs inside the snapshot. A failing assertion still
            // reaches dispose, which discards the writes without applying them.
            snapshot.enter { Drag().test() }
        } finally {
            snapshot.dispose()
        }
    }

    @Test
    fun downMovesARowAndTheDropReportsTheOrder() = inSnapshot {
        toggle(apps[1])
        // Down moves b from index 1 by one row of three to index 4, giving a c d e b f.
        move(apps[1], ReorderDirection.Down)
        assertEquals("acdebf", labels())
        toggle(apps[1])
        // Exactly one report, from the drop, holding the package names in the new order.
        assertEquals(listOf(items.map { it.packageName }), reported)
        assertNull(draggingId.value)
    }

    @Test
    fun aCancelledDragPutsTheCardBack() = inSnapshot {
        toggle(apps[0])
        // Right moves a one place, from index 0 to 1, so it swaps with b.
        move(apps[0], ReorderDirection.Right)
        assertEquals("bacdef", labels())
        cancel()
        assertEquals("abcdef", labels())
        assertEquals(emptyList<List<String>>(), reported)
    }
}
