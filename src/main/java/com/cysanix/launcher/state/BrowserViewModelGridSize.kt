package com.cysanix.launcher.state

private const val MIN_GRID_COLUMNS = 3
private const val MAX_GRID_COLUMNS = 12
private const val DEFAULT_GRID_COLUMNS = 6
private const val MIN_GRID_CELL_DP = 32
private const val MAX_GRID_CELL_DP = 320
private const val DEFAULT_GRID_CELL_DP = 224
private const val GRID_CELL_STEP_DP = 32

// Each column above the minimum shrinks the cell by one step from the maximum size.
internal fun columnsToCellSize(columns: Int): Int {
    val clamped = columns.coerceIn(MIN_GRID_COLUMNS, MAX_GRID_COLUMNS)
    // For example, 3 columns give 320 dp, 6 give 224 dp (the default) and 12 give 32 dp.
    return (MAX_GRID_CELL_DP - (clamped - MIN_GRID_COLUMNS) * GRID_CELL_STEP_DP)
        .coerceIn(MIN_GRID_CELL_DP, MAX_GRID_CELL_DP)
}

// Inverse of columnsToCellSize: every step below the maximum cell size adds a column.
internal fun cellSizeToColumns(cellSizeDp: Int): Int {
    val clamped = cellSizeDp.coerceIn(MIN_GRID_CELL_DP, MAX_GRID_CELL_DP)
    // Division truncates, so 300 dp gives 3 columns while 224 dp gives back 6.
    return (MIN_GRID_COLUMNS + ((MAX_GRID_CELL_DP - clamped) / GRID_CELL_STEP_DP))
        .coerceIn(MIN_GRID_COLUMNS, MAX_GRID_COLUMNS)
}
