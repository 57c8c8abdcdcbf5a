package com.cysanix.launcher.ui.details

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.cysanix.launcher.ui.home.AppIcon
import java.io.File
import kotlin.math.roundToInt

@Composable
private fun rememberHeroPainter(
    state: DualDisplayDetailState,
    slotWidth: androidx.compose.ui.unit.Dp,
    slotHeight: androidx.compose.ui.unit.Dp,
    targetWidth: androidx.compose.ui.unit.Dp,
): AsyncImagePainter? {
    val url = state.heroUri ?: return null
    if (url.isBlank()) return null
    val context = LocalContext.current
    val density = LocalDensity.current
    val sizePx = remember(targetWidth, slotWidth, density) {
        // A zero, infinite or NaN width, as from unbounded constraints, maps to 0, which means the
        // size is not known yet.
        if (targetWidth > 0.dp && !targetWidth.value.isInfinite() && !targetWidth.value.isNaN()) {
            // The two values are multiplied as plain numbers: 0.5 times 400 gives 200dp, which is
            // 400px at density 2.
            val px = with(density) { (targetWidth.value * slotWidth.value).dp.toPx() }
            // At least 1, so a tiny positive width never rounds to the 0 that means no size.
            px.roundToInt().coerceAtLeast(1)
        } else 0
    }
    val heightPx = remember(slotHeight, density) {
        if (slotHeight > 0.dp && !slotHeight.value.isInfinite() && !slotHeight.value.isNaN()) {
            val px = with(density) { slotHeight.toPx() }
            px.roundToInt().coerceAtLeast(1)
        } else 0
    }
    // No request is made until both pixel sizes are known.
    if (sizePx == 0 || heightPx == 0) {
        return null
    }
    // This key has no size in it, so every slot size shares one cached hero entry for this app and
    // URL.
    val cacheKey = "hero-${state.appId}-$url"
    val request = remember(url, state.appId, sizePx, heightPx) {
        ImageRequest.Builder(context)
            .data(url)
            .size(sizePx, heightPx)
            .memoryCacheKey(cacheKey)
            .diskCacheKey(cacheKey)
            .crossfade(true)
            .build()
    }
    return rememberAsyncImagePainter(request)
}

@Composable
private fun rememberTitlePainter(
    cachedFile: File?,
    slotWidth: androidx.compose.ui.unit.Dp,
    slotHeight: androidx.compose.ui.unit.Dp,
    targetWidth: androidx.compose.ui.unit.Dp,
): AsyncImagePainter? {
    val file = cachedFile ?: return null
    val context = LocalContext.current
    val density = LocalDensity.current

    // Density is a key, so a change of display density recomputes the pixel size.
    val sizePx = remember(targetWidth, slotWidth, density) {
        if (targetWidth > 0.dp && !targetWidth.value.isInfinite() && !targetWidth.value.isNaN()) {
            val px = with(density) { (targetWidth.value * slotWidth.value).dp.toPx() }
            px.roundToInt().coerceAtLeast(1)
        } else 0
    }
    val heightPx = remember(slotHeight, density) {
        if (slotHeight > 0.dp && !slotHeight.value.isInfinite() && !slotHeight.value.isNaN()) {
            val px = with(density) { slotHeight.toPx() }
            px.roundToInt().coerceAtLeast(1)
        } else 0
    }

    if (sizePx == 0 || heightPx == 0) {
        return null
    }

    // Size is part of this key, so each slot size is cached separately.
    val cacheKey = "title-${file.absolutePath.hashCode()}-$sizePx-$heightPx"
    val request = remember(file, sizePx, heightPx) {
        ImageRequest.Builder(context)
            .data(file)
            .size(sizePx, heightPx)
            .memoryCacheKey(cacheKey)
            .diskCacheKey(cacheKey)
            .crossfade(true)
            .build()
    }

    return rememberAsyncImagePainter(request)
}

@Composable
private fun HeroFallbackContent(
    modifier: Modifier = Modifier,
    appId: String,
    appName: String,
    fallbackIcon: ImageVector? = null,
) {
    if (fallbackIcon != null) {
        Surface(
            modifier = modifier.size(180.dp),
            shape = RoundedCornerShape(28.dp),
            color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0f),
        ) {
            Icon(
                imageVector = fallbackIcon,
                contentDescription = appName,
                modifier = Modifier
                    .padding(24.dp)
                    .fillMaxSize(),
                tint = MaterialTheme.colorScheme.onSurface,
            )
        }
    } else {
        // Uses the same 180dp size and 28dp corners as the vector branch, so both fallbacks look
        // alike.
        AppIcon(
            appId = appId,
            label = appName,
            modifier = modifier,
            size = 180.dp,
            iconShape = RoundedCornerShape(28.dp),
            contentScale = ContentScale.Fit,
        )
    }
}
