/*
 * Compose cards that show one ROM each in the browser's grid, compact list, horizontal carousel
 * and vertical carousel. Every card is drawn by RomCardSurface, which adds the highlight border,
 * the faded look of hidden ROMs and, in edit mode, the visibility toggle. Every card gets its
 * input from romCardInput, which wires focus, bounds, clicks and a preview key handler. Except for
 * the horizontal carousel card, whose keys go to its caller, that handler comes from romEditKeys,
 * which turns select and arrow keys into keyboard drag callbacks only in edit mode. The cards keep
 * no drag state; every flag comes from the caller.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.cysanix.R
import com.cysanix.roms.RomItem

/** Cover of a ROM. No artwork is indexed, so the ROM icon stands in, centred on the background. */
@Composable
internal fun RomArtwork(
    rom: RomItem,
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(16.dp),
    backgroundColor: Color = MaterialTheme.colorScheme.surfaceVariant,
    fallbackIconSize: Dp = 32.dp,
    contentScale: ContentScale = ContentScale.Fit,
) {
    // The clip comes before the background so the fill takes the rounded shape. The icon keeps its
    // own fixed size in the centre whatever size the caller's modifier gives the box, so a 48dp
    // box with the default 32dp icon leaves 8dp on each side.
    Box(modifier.clip(shape).background(backgroundColor), contentAlignment = Alignment.Center) {
        Image(
            painter = painterResource(R.drawable.rom),
            contentDescription = rom.displayName,
            modifier = Modifier.size(fallbackIconSize),
            contentScale = contentScale,
        )
    }
}

/** Grid cell of the ROM browser. */
@Composable
internal fun RomBrowserCard(
    rom: RomItem,
    selected: Boolean,
    hidden: Boolean,
    isEditing: Boolean,
    isDragging: Boolean,
    modifier: Modifier,
    focusRequester: FocusRequester,
    onFocused: (RomItem) -> Unit,
    onClick: (RomItem) -> Unit,
    onLongClick: (RomItem) -> Unit,
    onFocusableBoundsChanged: (Boolean, Rect) -> Unit,
    onToggleVisibility: () -> Unit,
    onKeyboardDragStart: () -> Unit,
    onKeyboardDragMove: (RomReorderDirection) -> Unit,
) {
    // A dragged card is bordered like a selected one. The move callback here returns Unit, so the
    // wrapper reports every arrow as used while this card is dragged, and focus does not leave it
    // then.
    RomCardSurface(
        rom = rom,
        highlighted = selected || isDragging,
        hidden = hidden,
        isEditing = isEditing,
        modifier = modifier.romCardInput(
            rom, focusRequester, onFocused, onFocusableBoundsChanged, onClick, onLongClick,
            romEditKeys(isEditing, isDragging, onKeyboardDragStart) { onKeyboardDragMove(it); true },
        ),
        onToggleVisibility = onToggleVisibility,
    ) {
        // aspectRatio(1f) makes the artwork a square as wide as the cell less its 8dp padding,
        // with the title below it.
        Column(Modifier.padding(8.dp)) {
            RomArtwork(rom, Modifier.fillMaxWidth().aspectRatio(1f))
            RomTitle(rom)
        }
    }
}

/** Row of the compact ROM list. */
@Composable
internal fun RomBrowserCompactRow(
    rom: RomItem,
    isSelected: Boolean,
    isHidden: Boolean,
    isEditing: Boolean,
    isDragHighlighted: Boolean,
    modifier: Modifier,
    focusRequester: FocusRequester,
    onRomFocused: (RomItem) -> Unit,
    onRomActivated: (RomItem) -> Unit,
    onRomLongPressed: (RomItem) -> Unit,
    onRomDragged: (Boolean, Rect) -> Unit,
    onToggleVisibility: () -> Unit,
    onKeyboardDragStart: () -> Boolean,
    onKeyboardDragStep: (RomReorderDirection) -> Boolean,
) {
    // Same wiring as the grid card. The start callback's Boolean is dropped by the wrapper, so
    // select in edit mode is always taken, while the step callback's result decides whether an
    // arrow is taken.
    RomCardSurface(
        rom = rom,
        highlighted = isSelected || isDragHighlighted,
        hidden = isHidden,
        isEditing = isEditing,
        modifier = modifier.romCardInput(
            rom, focusRequester, onRomFocused, onRomDragged, onRomActivated, onRomLongPressed,
            romEditKeys(isEditing, isDragHighlighted, { onKeyboardDragStart() }, onKeyboardDragStep),
        ),
        onToggleVisibility = onToggleVisibility,
    ) {
        Row(
            Modifier.padding(8.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            RomArtwork(rom, Modifier.size(48.dp))
            RomTitle(rom)
        }
    }
}

/** Card of the horizontal carousel; its keys are handled by the caller through onKeyEvent. */
@Composable
internal fun RomBrowserCarouselCard(
    rom: RomItem,
    selected: Boolean,
    isHiddenInHomeMenu: Boolean,
    isEditing: Boolean,
    isKeyboardDragging: Boolean,
    modifier: Modifier,
    focusRequester: FocusRequester,
    onFocused: (RomItem) -> Unit,
    onActivated: (RomItem) -> Unit,
    onLongPressed: (RomItem) -> Unit,
    onFocusChanged: (Boolean, Rect) -> Unit,
    onToggleVisibility: () -> Unit,
    onMenuLongPressed: () -> Unit,
    onKeyEvent: (KeyEvent) -> Boolean,
) {
    // Width comes from the caller's modifier and aspectRatio(0.75f) derives the height: a card
    // 200dp wide is 200 / 0.75 ≈ 267dp tall. romEditKeys is not used here, so the other cards'
    // edit-mode select and arrow handling does not apply.
    RomCardSurface(
        rom = rom,
        highlighted = selected || isKeyboardDragging,
        hidden = isHiddenInHomeMenu,
        isEditing = isEditing,
        modifier = modifier.aspectRatio(0.75f).romCardInput(
            rom, focusRequester, onFocused, onFocusChanged, onActivated, onLongPressed,
        ) { event ->
            // The menu key starts or drops a keyboard drag; every other key goes to the caller.
            if (event.key == Key.Menu && event.type == KeyEventType.KeyDown) {
                // Menu is taken in every mode, editing or not, but only on key-down, so the
                // matching key-up still reaches onKeyEvent.
                onMenuLongPressed()
                true
            } else {
                // The caller's result decides whether the event is consumed; false lets focus
                // navigation handle arrows as usual.
                onKeyEvent(event)
            }
        },
        onToggleVisibility = onToggleVisibility,
    ) {
        Box(Modifier.fillMaxSize()) {
            RomBrowserCarouselCardArtwork(rom)
            // Declared after the artwork, so the title is drawn over its bottom-left corner, inset
            // by 12dp.
            Box(Modifier.align(Alignment.BottomStart).padding(12.dp)) { RomTitle(rom) }
        }
    }
}

/** Card of the selected ROM in the vertical carousel: artwork, title and playtime. */
@Composable
internal fun RomBrowserVerticalCarouselFeaturedCard(
    item: RomItem,
    playtimeLabel: String,
    playtimeValue: String,
    isHidden: Boolean,
    isEditing: Boolean,
    isDragging: Boolean,
    modifier: Modifier,
    focusRequester: FocusRequester,
    onFocused: (RomItem) -> Unit,
    onActivated: (RomItem) -> Unit,
    onLongPressed: (RomItem) -> Unit,
    onDragStart: (Boolean, Rect) -> Unit,
    onToggleVisibility: () -> Unit,
    onDragUp: () -> Boolean,
    onDragDown: (RomReorderDirection) -> Boolean,
    fixedSize: Dp,
) {
    // The featured card is always bordered; isDragging only changes which keys it takes.
    RomCardSurface(
        rom = item,
        highlighted = true,
        hidden = isHidden,
        isEditing = isEditing,
        modifier = modifier.romCardInput(
            item, focusRequester, onFocused, onDragStart, onActivated, onLongPressed,
            romEditKeys(isEditing, isDragging, { onDragUp() }, onDragDown),
        ),
        onToggleVisibility = onToggleVisibility,
    ) {
        Row(
            Modifier.padding(12.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            RomArtwork(item, Modifier.size(fixedSize))
            Column {
                RomTitle(item)
                // Label and value are joined with a colon and a space, so "Playtime" and "2h" give
                // "Playtime: 2h".
                Text("$playtimeLabel: $playtimeValue", style = MaterialTheme.typography.bodyMedium)
            }
        }
    }
}

/** Card of an unselected ROM in the vertical carousel: artwork and title. */
@Composable
internal fun RomBrowserVerticalCarouselArtworkCard(
    item: RomItem,
    isSelected: Boolean,
    isHidden: Boolean,
    isEditing: Boolean,
    isDragging: Boolean,
    modifier: Modifier,
    focusRequester: FocusRequester,
    onFocused: (RomItem) -> Unit,
    onActivated: (RomItem) -> Unit,
    onLongPressed: (RomItem) -> Unit,
    onDragStart: (Boolean, Rect) -> Unit,
    onToggleVisibility: () -> Unit,
    onDragUp: () -> Boolean,
    onDragDown: (RomReorderDirection) -> Boolean,
    fixedSize: Dp,
) {
    RomCardSurface(
        rom = item,
        highlighted = isSelected || isDragging,
        hidden = isHidden,
        isEditing = isEditing,
        modifier = modifier.romCardInput(
            item, focusRequester, onFocused, onDragStart, onActivated, onLongPressed,
            romEditKeys(isEditing, isDragging, { onDragUp() }, onDragDown),
        ),
        onToggleVisibility = onToggleVisibility,
    ) {
        Column(Modifier.padding(8.dp)) {
            RomArtwork(item, Modifier.size(fixedSize))
            RomTitle(item)
        }
    }
}

/** The frame every ROM card shares: a border when highlighted, faded when hidden, and the
 * visibility button in edit mode. */
@Composable
private fun RomCardSurface(
    rom: RomItem,
    highlighted: Boolean,
    hidden: Boolean,
    isEditing: Boolean,
    modifier: Modifier,
    onToggleVisibility: () -> Unit,
    content: @Composable () -> Unit,
) {
    // With null no border is drawn. The border is drawn over the card's bounds rather than added
    // to them, so a card keeps its size when it is highlighted.
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(16.dp),
        border = if (highlighted) BorderStroke(3.dp, MaterialTheme.colorScheme.primary) else null,
        tonalElevation = 2.dp,
    ) {
        Box {
            // Only the content fades to 0.4 alpha. The toggle is a later sibling, so it stays
            // fully opaque and is drawn on top.
            Box(Modifier.alpha(if (hidden) 0.4f else 1f)) { content() }
            if (isEditing) {
                Box(Modifier.align(Alignment.TopEnd)) { RomBrowserVisibilityToggle(hidden, onToggleVisibility) }
            }
        }
    }
}

/**
 * One line of the display name; a long name ends in an ellipsis, so a card never grows taller
 * because of its title.
 */
@Composable
private fun RomTitle(rom: RomItem) {
    Text(
        rom.displayName,
        style = MaterialTheme.typography.titleSmall,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
    )
}

/**
 * Focus, bounds, click and key input of a ROM card. Focus reports the ROM and, with the card's
 * bounds in the root, the focus change.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun Modifier.romCardInput(
    rom: RomItem,
    focusRequester: FocusRequester,
    onFocused: (RomItem) -> Unit,
    onFocusBounds: (Boolean, Rect) -> Unit,
    onClick: (RomItem) -> Unit,
    onLongClick: (RomItem) -> Unit,
    onKey: (KeyEvent) -> Boolean,
): Modifier {
    // The same bounds state goes to both the focus and the positioning callback, so they work from
    // one value; it is null before any layout.
    val bounds = remember { mutableStateOf<Rect?>(null) }
    // isFocused is read during composition, as an argument below, so each focus change recomposes
    // this modifier and rebuilds the positioning callback with the new flag.
    var isFocused by remember { mutableStateOf(false) }
    val focusCallback = RomCategoryFocusCallback(onFocusBounds, bounds)
    // Preview key events reach this card before default focus movement, so a true from onKey stops
    // an arrow from moving focus.
    return this
        .onGloballyPositioned(RomCategoryBoundsCallback(isFocused, onFocusBounds, bounds))
        .focusRequester(focusRequester)
        .onFocusChanged {
            // focusRequester and onFocusChanged sit before combinedClickable, so they act on the
            // focus target the clickable adds.
            isFocused = it.isFocused
            // onFocused fires only when focus arrives, while focusCallback sees gains and losses
            // alike.
            if (it.isFocused) onFocused(rom)
            focusCallback(it)
        }
        .onPreviewKeyEvent(onKey)
        .combinedClickable(onClick = { onClick(rom) }, onLongClick = { onLongClick(rom) })
}

/**
 * Edit-mode keys of a ROM card: select starts or ends a keyboard drag, and while the card is
 * dragged the arrows move it. Outside edit mode no key is taken.
 */
private fun romEditKeys(
    isEditing: Boolean,
    isDragging: Boolean,
    onKeyboardDragToggle: () -> Unit,
    onKeyboardMove: (RomReorderDirection) -> Boolean,
): (KeyEvent) -> Boolean = { event ->
    val direction = when (event.key) {
        // Arrows map to reorder directions; any other key gives null, which the last branch treats
        // as no move.
        Key.DirectionLeft -> RomReorderDirection.Left
        Key.DirectionRight -> RomReorderDirection.Right
        Key.DirectionUp -> RomReorderDirection.Up
        Key.DirectionDown -> RomReorderDirection.Down
        else -> null
    }
    when {
        // This check runs first, so outside edit mode, and on every key-up, nothing is taken and
        // focus navigation goes on.
        !isEditing || event.type != KeyEventType.KeyDown -> false
        // Enter and the D-pad centre both count as select, and in edit mode they are always
        // reported as taken, whether the toggle starts or ends a drag.
        event.key == Key.Enter || event.key == Key.DirectionCenter -> {
            onKeyboardDragToggle()
            true
        }
        // Arrows act only while this card is dragged, and the move callback's result decides
        // whether the arrow is taken; when it is false, focus moves as usual.
        isDragging && direction != null -> onKeyboardMove(direction)
        else -> false
    }
}
