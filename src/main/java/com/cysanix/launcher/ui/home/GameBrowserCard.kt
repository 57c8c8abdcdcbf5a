package com.cysanix.launcher.ui.home

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.cysanix.apps.InstalledApp

/**
 * One app tile: icon and label. A tap calls onClick, a long press onLongPress. With drag handles
 * (edit mode) it shows a visibility toggle, Enter lifts or drops it through onHandleDragStart, and
 * while it is lifted the arrows go to onHandleReorder. Focus changes report the tile's bounds in the
 * root through onContainerPositioned.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun GameBrowserCard(
    app: InstalledApp,
    isSelected: Boolean,
    onClick: () -> Unit,
    onLongPress: () -> Unit,
    modifier: Modifier = Modifier,
    onFocusApp: () -> Unit = GameBrowserCardNoFocusAction,
    onContainerPositioned: (Boolean, Rect) -> Unit = GameBrowserCardNoPositionAction,
    enableDragHandles: Boolean = false,
    isHidden: Boolean = false,
    isBeingKeyboardDragged: Boolean = false,
    onHandleDragStart: () -> Boolean = GameBrowserCardNoDragStart,
    onHandleReorder: (ReorderDirection) -> Boolean = GameBrowserCardNoReorder,
    onHandleToggleVisibility: () -> Unit = GameBrowserCardNoVisibilityToggle,
) {
    var isFocused by remember { mutableStateOf(false) }
    var bounds by remember { mutableStateOf(Rect.Zero) }
    Card(
        modifier = modifier
            .onGloballyPositioned { bounds = it.boundsInRoot() }
            .onFocusChanged {
                if (it.isFocused != isFocused) {
                    isFocused = it.isFocused
                    if (it.isFocused) onFocusApp()
                    onContainerPositioned(it.isFocused, bounds)
                }
            }
            .onPreviewKeyEvent { event ->
                if (!enableDragHandles || event.type != KeyEventType.KeyDown) return@onPreviewKeyEvent false
                when (event.key) {
                    Key.Enter, Key.DirectionCenter, Key.ButtonA -> onHandleDragStart()
                    Key.DirectionLeft -> isBeingKeyboardDragged && onHandleReorder(ReorderDirection.Left)
                    Key.DirectionRight -> isBeingKeyboardDragged && onHandleReorder(ReorderDirection.Right)
                    Key.DirectionUp -> isBeingKeyboardDragged && onHandleReorder(ReorderDirection.Up)
                    Key.DirectionDown -> isBeingKeyboardDragged && onHandleReorder(ReorderDirection.Down)
                    else -> false
                }
            }
            .combinedClickable(onClick = onClick, onLongClick = onLongPress)
            .alpha(if (isHidden) 0.4f else 1f),
        border = if (isSelected || isFocused || isBeingKeyboardDragged) {
            BorderStroke(2.dp, MaterialTheme.colorScheme.primary)
        } else {
            null
        },
    ) {
        Box {
            Column(
                modifier = Modifier.fillMaxWidth().padding(12.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                AppIcon(packageName = app.packageName, label = app.label)
                Text(
                    text = app.label,
                    modifier = Modifier.padding(top = 8.dp),
                    style = MaterialTheme.typography.bodyMedium,
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            if (enableDragHandles) {
                Box(modifier = Modifier.align(Alignment.TopEnd)) {
                    GameBrowserCardVisibilityButton(onHandleToggleVisibility, isHidden)()
                }
            }
        }
    }
}
