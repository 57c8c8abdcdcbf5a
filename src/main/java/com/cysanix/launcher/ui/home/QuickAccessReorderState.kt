/*
 * Tracks reordering of quick-access shortcuts in a grid of slots, driven by pointer drags or by a
 * keyboard grab-and-move. Each move swaps the contents of two slots at once and logs the pair, so
 * the grid shows the new order live and a cancel can replay the log backwards. A pointer drag runs
 * startPointerDrag, then updatePointerDrag and updateScroll as the pointer or list moves, then
 * endPointerDrag. A keyboard drag begins and ends with two toggleGrab calls, with
 * handleKeyboardMove between them. Layout callbacks must supply the grid width first, because
 * until then the cell size is zero and slot hit-testing keeps the current slot.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize

internal class QuickAccessReorderState(
    private val columns: Int,
    private val slots: SnapshotStateList<QuickAccessSlotState>,
    private val dragLiftPx: Float,
    private val headerCells: Int,
    private val headerItemCount: Int,
    private val onOrderChanged: (List<QuickAccessShortcutItem>) -> Unit,
) {
    /**
     * Set by onGridPositioned; while the width is zero, cellSizePx returns 0, which turns off
     * hit-testing and base positions.
     */
    private var gridSize by mutableStateOf(IntSize.Zero)
    private var gridOffset by mutableStateOf(Offset.Zero)

    private var horizontalSpacingPx by mutableFloatStateOf(0f)
    private var verticalSpacingPx by mutableFloatStateOf(0f)

    private var grabbedId by mutableStateOf<String?>(null)

    private var draggingId by mutableStateOf<String?>(null)

    /**
     * A cancelled drag undoes its swaps, newest first, so every shortcut goes back to its start
     * slot.
     */
    private var dragStartIndex: Int? = null
    /**
     * Holds (from, to) pairs written by swapShortcuts; finalizeDrag empties it on both commit and
     * cancel.
     */
    private val dragSwaps = mutableListOf<Pair<Int, Int>>()
    private var dragCurrentIndex: Int? = null
    /**
     * Where inside the item the pointer went down, and the pointer's current position in grid
     * coordinates; their difference is treated as the item's top-left corner.
     */
    private var dragPointerOffset: Offset = Offset.Zero
    private var dragCurrentPointer: Offset = Offset.Zero
    /**
     * Set only when a swap really happened, so a drag that never left its slot commits without
     * calling onOrderChanged.
     */
    private var hasPendingOrderChange by mutableStateOf(false)
    /**
     * Pixels scrolled past the first grid row; it is added to the pointer's y so that hit-testing
     * works in content coordinates.
     */
    private var scrollOffsetPx: Float = 0f

    var draggingOffset: Offset by mutableStateOf(Offset.Zero)
        private set

    private var keyboardDragging by mutableStateOf(false)

    fun onGridPositioned(size: IntSize, offset: Offset) {
        gridSize = size
        gridOffset = offset

        // Keyboard drags only show the lift, so only pointer drags need their offset recomputed
        // when the grid moves.
        if (!keyboardDragging && draggingId != null) {
            updateDraggingOffset()
        }
    }

    fun updateGridMetrics(horizontalSpacingPx: Float, verticalSpacingPx: Float) {
        this.horizontalSpacingPx = horizontalSpacingPx
        this.verticalSpacingPx = verticalSpacingPx
    }

    fun pointerPosition(): Offset? = if (draggingId != null && !keyboardDragging) dragCurrentPointer else null

    fun rowExtentPx(): Float {
        val cell = cellSizePx()
        return if (cell <= 0f) 0f else cell + verticalSpacingPx
    }

    fun reset() {
        finalizeDrag(commit = false)
    }
    fun isGrabbed(key: String): Boolean = grabbedId == key || draggingId == key

    fun offsetFor(key: String): Offset = if (draggingId == key) draggingOffset else Offset.Zero

    /**
     * Calling this again on the item the keyboard holds commits the move; any other call cancels
     * an active drag first and then lifts this item. Returns false only when no slot holds the
     * key.
     */
    fun toggleGrab(item: QuickAccessShortcutItem): Boolean {
        val key = item.key
        if (keyboardDragging && draggingId == key) {
            finalizeDrag(commit = true)
            return true
        }

        val index = indexOfShortcut(key)
        if (index < 0) return false

        finalizeDrag(commit = false)
        grabbedId = key
        draggingId = key
        dragStartIndex = index
        dragCurrentIndex = index
        dragPointerOffset = Offset.Zero
        dragCurrentPointer = Offset.Zero
        draggingOffset = Offset(0f, -dragLiftPx)
        hasPendingOrderChange = false
        keyboardDragging = true
        return true
    }

    /**
     * Targets clamp to the slot range instead of wrapping: with 4 columns, Up from index 1 gives
     * -3, which becomes 0, so the item swaps with slot 0. Returns true for any handled key even
     * when nothing moved.
     */
    fun handleKeyboardMove(item: QuickAccessShortcutItem, direction: QuickAccessReorderDirection): Boolean {
        val key = item.key
        if (!keyboardDragging || draggingId != key) return false
        val current = dragCurrentIndex ?: return false
        if (slots.isEmpty()) return false

        val target = when (direction) {
            QuickAccessReorderDirection.Left -> current - 1
            QuickAccessReorderDirection.Right -> current + 1
            QuickAccessReorderDirection.Up -> current - columns
            QuickAccessReorderDirection.Down -> current + columns
        }.coerceIn(0, slots.lastIndex)

        if (target == current) return true

        if (swapShortcuts(current, target)) {
            dragCurrentIndex = target
            draggingOffset = Offset(0f, -dragLiftPx)
            hasPendingOrderChange = true
        }

        return true
    }

    fun startPointerDrag(item: QuickAccessShortcutItem, pointerOffset: Offset, origin: Offset) {
        if (slots.isEmpty()) return
        val key = item.key
        val index = indexOfShortcut(key)
        if (index < 0) return

        finalizeDrag(commit = false)

        // Subtracting gridOffset gives the item's corner inside the grid, and adding pointerOffset
        // gives the pointer's position there.
        val positionInsideGrid = origin - gridOffset

        draggingId = key
        grabbedId = key
        dragStartIndex = index
        dragCurrentIndex = index
        dragPointerOffset = pointerOffset
        dragCurrentPointer = positionInsideGrid + pointerOffset
        draggingOffset = Offset.Zero
        keyboardDragging = false
        hasPendingOrderChange = false

        updateDraggingOffset()
    }

    /**
     * Each dragAmount accumulates into the tracked pointer; the item's centre then picks a slot,
     * and the visual offset is recomputed against that slot's new base position.
     */
    fun updatePointerDrag(dragAmount: Offset) {
        if (draggingId == null || keyboardDragging) return

        dragCurrentPointer += dragAmount
        val targetIndex = calculateGridTargetSlot()
        requestMoveToSlot(targetIndex)
        updateDraggingOffset()
    }

    fun endPointerDrag(commit: Boolean) {
        if (keyboardDragging) return
        finalizeDrag(commit)
    }

    fun removeShortcut(item: QuickAccessShortcutItem) {
        val index = indexOfShortcut(item.key)
        if (index < 0) return

        // The slot is emptied, not removed, so the other shortcuts keep their slots; if this item
        // was being dragged, the cancel below swaps the empty slot back to where the drag began.
        slots[index].assignShortcut(null)

        if (draggingId == item.key) {
            finalizeDrag(commit = false)
        } else if (grabbedId == item.key) {
            grabbedId = null
        }

        notifyOrderChanged()
    }

    fun updateScroll(firstVisibleItemIndex: Int, firstVisibleItemScrollOffset: Int) {
        val cell = cellSizePx()
        // Example: firstVisibleItemIndex 9 with headerItemCount 1 and 4 columns gives 8 / 4 = 2
        // rows; with a row extent of 252 and an item offset of 30, scrollOffsetPx becomes 534.
        if (cell <= 0f || columns <= 0) {
            scrollOffsetPx = firstVisibleItemScrollOffset.toFloat()
        } else {
            val rowExtent = cell + verticalSpacingPx
            val rows = (firstVisibleItemIndex - headerItemCount).coerceAtLeast(0)
            scrollOffsetPx = (rows / columns).coerceAtLeast(0) * rowExtent + firstVisibleItemScrollOffset
        }

        if (draggingId != null && !keyboardDragging) {
            val targetIndex = calculateGridTargetSlot()
            requestMoveToSlot(targetIndex)
            updateDraggingOffset()
        }
    }

    private fun finalizeDrag(commit: Boolean) {
        if (!commit) {
            // Replaying newest first restores the start order: swaps (0,1) then (1,2) are undone
            // as (1,2) and then (0,1).
            dragSwaps.asReversed().forEach { (fromIndex, toIndex) ->
                val moved = slots[toIndex].shortcut
                slots[toIndex].assignShortcut(slots[fromIndex].shortcut)
                slots[fromIndex].assignShortcut(moved)
            }
        }
        dragSwaps.clear()

        if (commit && hasPendingOrderChange) {
            notifyOrderChanged()
        }

        hasPendingOrderChange = false
        grabbedId = null
        draggingId = null
        dragStartIndex = null
        dragCurrentIndex = null
        dragPointerOffset = Offset.Zero
        dragCurrentPointer = Offset.Zero
        draggingOffset = Offset.Zero
        keyboardDragging = false
    }

    private fun requestMoveToSlot(targetIndex: Int) {
        val current = dragCurrentIndex ?: return
        if (slots.isEmpty()) return
        val clamped = targetIndex.coerceIn(0, slots.lastIndex)
        if (clamped == current) return

        if (swapShortcuts(current, clamped)) {
            dragCurrentIndex = clamped
            hasPendingOrderChange = true
        }
    }

    // Maps the center of the dragged item to a grid cell, shifted back by the header cells.
    private fun calculateGridTargetSlot(): Int {
        val current = dragCurrentIndex ?: return 0
        if (slots.isEmpty()) return 0

        val cell = cellSizePx()
        if (cell <= 0f || columns <= 0) return current

        val horizontalStride = cell + horizontalSpacingPx
        val verticalStride = cell + verticalSpacingPx
        if (horizontalStride <= 0f || verticalStride <= 0f) return current

        // Example: cell 244 and spacing 8 (stride 252), 4 columns, headerCells 1; a centre at
        // (300, 520) gives col 1, row 2 and slot 2*4+1-1 = 8. The row is capped at slots.lastIndex
        // / columns.
        val left = dragCurrentPointer.x - dragPointerOffset.x
        val top = dragCurrentPointer.y - dragPointerOffset.y + scrollOffsetPx
        val centerX = left + cell / 2f
        val centerY = top + cell / 2f

        val col = (centerX / horizontalStride).toInt().coerceIn(0, (columns - 1).coerceAtLeast(0))
        val row = if (slots.isEmpty()) 0 else (slots.lastIndex / columns).coerceAtLeast(0)
        val gridRow = (centerY / verticalStride).toInt().coerceIn(0, row)
        val gridIndex = gridRow * columns + col - headerCells
        return gridIndex.coerceAtLeast(0).coerceIn(0, slots.lastIndex)
    }

    /**
     * The inverse of the hit-test: it adds headerCells before splitting into column and row, and
     * subtracts the scroll so the result is in viewport coordinates. Index 2 with headerCells 1
     * and 4 columns lands at column 3, row 0.
     */
    private fun calculateBasePositionForIndex(index: Int): Offset {
        val cell = cellSizePx()
        if (cell <= 0f || columns <= 0) return Offset.Zero

        val gridIndex = index.coerceIn(0, slots.lastIndex)
        val itemIndex = gridIndex + headerCells
        val column = (itemIndex % columns).coerceAtLeast(0)
        val row = (itemIndex / columns).coerceAtLeast(0)
        val rowExtent = cell + verticalSpacingPx

        return Offset(
            x = column * (cell + horizontalSpacingPx),
            y = row * rowExtent - scrollOffsetPx,
        )
    }

    /**
     * The gap between where the pointer puts the item's corner and where its current slot would
     * draw it; offsetFor applies this only to the dragged item.
     */
    private fun updateDraggingOffset() {
        val current = dragCurrentIndex ?: return
        if (keyboardDragging) return
        val base = calculateBasePositionForIndex(current)
        val target = dragCurrentPointer - dragPointerOffset
        draggingOffset = target - base
    }

    /**
     * Width 1000, 4 columns, spacing 8: 1000 - 24 = 976, so the cell is 244. Cells are taken as
     * square, so this value also serves as the height.
     */
    private fun cellSizePx(): Float {
        if (gridSize.width <= 0 || columns <= 0) return 0f
        val spacingTotal = horizontalSpacingPx * (columns - 1)
        val availableWidth = gridSize.width - spacingTotal
        return if (availableWidth <= 0f) 0f else availableWidth / columns
    }

    private fun notifyOrderChanged() {
        // Empty slots are dropped, so the callback receives only the shortcuts, in slot order.
        val ordered = slots.mapNotNull { it.shortcut }
        onOrderChanged(ordered)
    }

    private fun indexOfShortcut(key: String): Int = slots.indexOfFirst { it.shortcut?.key == key }

    /**
     * Fails when either index is out of range or the source slot is empty; the target may be
     * empty, which lets an item move into a free slot. Only successful swaps are logged for undo.
     */
    private fun swapShortcuts(fromIndex: Int, toIndex: Int): Boolean {
        if (fromIndex == toIndex) return false
        val fromSlot = slots.getOrNull(fromIndex) ?: return false
        val toSlot = slots.getOrNull(toIndex) ?: return false
        val fromShortcut = fromSlot.shortcut ?: return false
        val toShortcut = toSlot.shortcut
        fromSlot.assignShortcut(toShortcut)
        toSlot.assignShortcut(fromShortcut)
        dragSwaps += fromIndex to toIndex
        return true
    }
}
