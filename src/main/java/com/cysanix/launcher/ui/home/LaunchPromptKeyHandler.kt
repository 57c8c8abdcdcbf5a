/*
 * Maps gamepad button presses on the launch prompt to display selection, confirmation and toggling
 * of the remember flag. Only key-down events are considered. Each handled button consumes its
 * event by returning true, including auto-repeats from a held button, which are swallowed without
 * acting again.
 */
package com.cysanix.launcher.ui.home

import android.view.KeyEvent as NativeKeyEvent
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

internal class LaunchPromptKeyHandler(
    private val externalOption: DisplayOption?,
    private val onSelectionChange: (Int) -> Unit,
    private val onConfirm: (Int, Boolean) -> Unit,
    private val rememberSelection: Boolean,
    private val internalOption: DisplayOption?,
    private val onRememberChange: (Boolean) -> Unit,
) : Function1<KeyEvent, Boolean> {
  // Gamepad X confirms the external option, Y the internal one, Start toggles remembering.
  override fun invoke(event: KeyEvent): Boolean {
      if (event.type == KeyEventType.KeyDown) {
        val keyCode = event.nativeKeyEvent.keyCode
        if (keyCode != NativeKeyEvent.KEYCODE_BUTTON_X) {
          if (keyCode != NativeKeyEvent.KEYCODE_BUTTON_Y) {
            if (keyCode == NativeKeyEvent.KEYCODE_BUTTON_START) {
              // A held Start only flips the flag on its first event, so it cannot toggle back and
              // forth while held.
              if (event.nativeKeyEvent.repeatCount == 0) {
                onRememberChange(!rememberSelection)
              }
              return true
            }
          } else {
            // With no internal option, the Y press is left unconsumed so that other handlers can
            // see it; the X branch does the same for a missing external option.
            if (internalOption == null) return false
            if (event.nativeKeyEvent.repeatCount == 0) {
              // The selection is set to the same id before confirming, so the selection state
              // matches what was confirmed.
              onSelectionChange(internalOption.id)
              onConfirm(internalOption.id, rememberSelection)
            }
            return true
          }
        } else {
          if (externalOption == null) return false
          if (event.nativeKeyEvent.repeatCount == 0) {
            onSelectionChange(externalOption.id)
            onConfirm(externalOption.id, rememberSelection)
          }
          return true
        }
      }
      return false
    }
}
