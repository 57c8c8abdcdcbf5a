package com.cysanix.launcher.ui.details

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import java.io.File
import java.util.Locale

@Composable
private fun rememberCurrentLocale(): Locale {
    val configuration = LocalContext.current.resources.configuration
    // Recomputed only when the configuration changes; the default locale is used if the first
    // entry is null.
    return remember(configuration) {
        configuration.locales[0] ?: Locale.getDefault()
    }
}

@Composable
private fun rememberBackgroundPainter(
    url: String?,
    sessionKey: String,
    widthPx: Int?,
    heightPx: Int?
): AsyncImagePainter? {
    // Without a url or a known pixel size no request is made; DashboardBackground then shows
    // assets or the theme colour.
    if (url.isNullOrBlank() || widthPx == null || heightPx == null) {
        return null
    }
    val context = LocalContext.current
    // The request is rebuilt only when url, session or size changes. sessionKey is part of both
    // cache keys, so a new session fetches the same url again rather than reusing the cached
    // image.
    val request = remember(url, sessionKey, widthPx, heightPx) {
        ImageRequest.Builder(context)
            .data(url)
            .size(widthPx, heightPx)
            .memoryCacheKey("detail-background-$sessionKey-$url")
            .diskCacheKey("detail-background-$sessionKey-$url")
            .crossfade(true)
            .build()
    }
    return rememberAsyncImagePainter(request)
}

@Composable
private fun DashboardBackground(
    painter: AsyncImagePainter?,
    fallbackName: String,
    assetImages: List<File>,
    modifier: Modifier = Modifier
) {
    Box(modifier = modifier) {
        // Precedence is asset slideshow, then the remote image, then the plain theme background.
        if (assetImages.isNotEmpty()) {
            AssetSlideshow(
                modifier = Modifier.fillMaxSize(),
                assetImages = assetImages,
                contentDescription = fallbackName,
                contentScale = ContentScale.Crop
            )
        } else if (painter != null) {
            androidx.compose.foundation.Image(
                painter = painter,
                contentDescription = fallbackName,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        } else {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.background)
            )
        }

        // Light white scrim drawn over whichever background is shown
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White.copy(alpha = 0.4f))
        )
    }
}
