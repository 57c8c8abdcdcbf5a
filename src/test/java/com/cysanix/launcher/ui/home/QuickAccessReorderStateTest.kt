/*
 * Drives QuickAccessReorderState by keyboard over four app slots and checks two things: the shared
 * slots list, which the state reorders in place, and every order it reports through its callback.
 * A grab, then moves, then reset must leave the slots as they started and report nothing.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.runtime.toMutableStateList
import com.cysanix.apps.InstalledApp
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The Quick Access grid's reorder rule for a cancelled drag: every shortcut it swapped goes back.
 */
class QuickAccessReorderStateTest {
    private val shortcuts = listOf("a", "b", "c", "d").map { QuickAccessAppShortcut(InstalledApp("p.$it", "p.$it.Main", it, false)) }
    private val slots = shortcuts.map { QuickAccessSlotState("slot-${it.key}", it) }.toMutableStateList()
    private val reported = mutableListOf<List<QuickAccessShortcutItem>>()
    private val state = QuickAccessReorderState(4, slots, 12f, 4, 1) { reported += it }

    private fun labels() = slots.joinToString("") { (it.shortcut as QuickAccessAppShortcut).app.label }

    @Test
    fun aCancelledDragAcrossTwoSlotsPutsEveryShortcutBack() {
        state.toggleGrab(shortcuts[0])
        state.handleKeyboardMove(shortcuts[0], QuickAccessReorderDirection.Right)
        state.handleKeyboardMove(shortcuts[0], QuickAccessReorderDirection.Right)
        // Each Right press moves a one slot on: abcd, then bacd, then bcad.
        assertEquals("bcad", labels())

        state.reset()
        assertEquals("abcd", labels())
        assertEquals(emptyList<List<QuickAccessShortcutItem>>(), reported)
    }
}
