/*
 * Focus callback for one quick-access shortcut. It shifts the reported root rectangle into
 * container-local space by subtracting the shared container offset. On focus, it stores a cursor
 * record keyed by the shortcut's key and labelled with the app label or the ROM display name.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect

internal class ShortcutFocusTracker(
    private val shortcut: QuickAccessShortcutItem,
    private val containerOffset: MutableState<Offset>,
    private val focusedShortcut: MutableState<FocusCursorInfo?>,
) : (Boolean, Rect) -> Unit {

    override fun invoke(isFocused: Boolean, rect: Rect) {
        // Convert root coordinates to container-local ones.
        val offset = containerOffset.value
        val translated = rect.translate(-offset.x, -offset.y)
        val label = when (val item = shortcut) {
            is QuickAccessAppShortcut -> item.app.label
            is QuickAccessRomShortcut -> item.rom.displayName
        }
        focusedShortcut.value =
            if (isFocused) {
                FocusCursorInfo(
                    id = shortcut.key,
                    label = label,
                    bounds = translated,
                )
            } else {
                // On blur, the value is cleared only while it still holds this shortcut's key, so
                // a record a newer tile has written is kept.
                focusedShortcut.value?.takeUnless { it.id == shortcut.key }
            }
    }
}
