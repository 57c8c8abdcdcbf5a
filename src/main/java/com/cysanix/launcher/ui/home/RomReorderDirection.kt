/*
 * Has the same four constants as ReorderDirection but is a distinct type, so values don't convert
 * between them.
 */
package com.cysanix.launcher.ui.home

internal enum class RomReorderDirection {
    Left,
    Right,
    Up,
    Down
}
