/*
 * Loads an installed package's icon through produceState and draws it clipped to the given shape.
 * While the icon is loading, or when loading fails, it shows a tinted box with the label's
 * uppercased first letter instead. The icon is requested again only when packageName changes.
 * Errors from the package manager or from bitmap conversion become null rather than propagating. A
 * null size leaves sizing to the caller's modifier.
 */
package com.cysanix.launcher.ui.home

import android.graphics.drawable.BitmapDrawable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.graphics.drawable.toBitmap

/**
 * Composable that loads and displays an application icon.
 */
@Composable
fun AppIcon(
    packageName: String,
    label: String,
    modifier: Modifier = Modifier,
    size: Dp? = 64.dp,
    shape: Shape = RoundedCornerShape(16.dp),
    contentScale: ContentScale = ContentScale.Crop
) {
    val context = LocalContext.current
    val density = context.resources.displayMetrics.density
    // With a null size, non-bitmap icons are rasterized at 128 dp; for example, density 2.0 gives
    // 256 px.
    val targetSizeDp = (size ?: 128.dp).value
    // Keyed only on packageName, so a new size or shape does not reload the icon; the value stays
    // null until loading finishes.
    val iconState = produceState<ImageBitmap?>(initialValue = null, key1 = packageName) {
        // runCatching turns a missing package or a failed conversion into null, which selects the
        // letter fallback.
        value = runCatching {
            val drawable = context.packageManager.getApplicationIcon(packageName)
            if (drawable is BitmapDrawable) {
                // A BitmapDrawable keeps its own resolution and ignores targetSizeDp; a null
                // bitmap also leads to the fallback.
                drawable.bitmap?.asImageBitmap()
            } else {
                // coerceAtLeast(1) stops toBitmap from getting a zero dimension, for example when
                // size is 0.dp.
                val widthPx = (targetSizeDp * density).toInt().coerceAtLeast(1)
                val heightPx = (targetSizeDp * density).toInt().coerceAtLeast(1)
                drawable.toBitmap(width = widthPx, height = heightPx).asImageBitmap()
            }
        }.getOrNull()
    }

    // Both branches share this modifier, so the image and the fallback box get the same size.
    val iconModifier = if (size != null) modifier.size(size) else modifier

    val iconBitmap = iconState.value
    if (iconBitmap != null) {
        Image(
            bitmap = iconBitmap,
            contentDescription = label,
            contentScale = contentScale,
            modifier = iconModifier.clip(shape)
        )
    } else {
        // No icon available: show the label's first letter instead
        val initialLetter = label.firstOrNull()?.uppercase() ?: "?"
        Box(
            modifier = iconModifier
                .clip(shape)
                .background(MaterialTheme.colorScheme.surfaceVariant),
            contentAlignment = Alignment.Center
        ) {
            // The explicit 24.sp overrides the font size from titleMedium.
            Text(
                text = initialLetter,
                style = MaterialTheme.typography.titleMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 24.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}
