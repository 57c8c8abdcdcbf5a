/*
 * Lists four movement directions, Left, Right, Up and Down, used for reordering.
 */
package com.cysanix.launcher.ui.home

internal enum class ReorderDirection {
    Left,
    Right,
    Up,
    Down
}
