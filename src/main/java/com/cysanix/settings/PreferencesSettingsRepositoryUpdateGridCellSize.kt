/*
 * Sets one tab's grid cell size, clamped to the allowed range, and stores the column count derived
 * from that clamped size for the same tab, so both per-tab maps stay paired.
 */
package com.cysanix.settings

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.updateGridCellSize(cellSizeDp: Int, tabId: String) {
    // Out-of-range input is clamped rather than rejected.
    val clamped = cellSizeDp.coerceIn(MIN_GRID_CELL_DP, MAX_GRID_CELL_DP)
    val sizeMap = parseGridCellSizes(this[GRID_CELL_SIZE_KEY]).toMutableMap()
    sizeMap[tabId] = clamped
    if (sizeMap.isEmpty()) remove(GRID_CELL_SIZE_KEY) else
        this[GRID_CELL_SIZE_KEY] = encodeGridCellSizes(sizeMap)

    // Keep the tab's column count in sync with its cell size.
    val columns = cellSizeToColumns(clamped)
    val columnsMap = parseGridColumns(this[GRID_COLUMNS_KEY]).toMutableMap()
    columnsMap[tabId] = columns
    if (columnsMap.isEmpty()) remove(GRID_COLUMNS_KEY) else
        this[GRID_COLUMNS_KEY] = encodeGridColumns(columnsMap)
}
