package com.cysanix.launcher.ui.details

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size
import com.cysanix.R
import java.io.File
import kotlin.text.isNullOrBlank

private val PanelShape = RoundedCornerShape(20.dp)

@Composable
private fun MediaCard(
    state: DualDisplayDetailState,
    mediaScreenshots: List<File>,
    modifier: Modifier = Modifier
) {
    val shape = PanelShape
    val innerTint = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.95f)
    val panelSurfaceColor = MaterialTheme.colorScheme.surface
    val outerBorderColor = MaterialTheme.colorScheme.outline.copy(alpha = 0.1f)
    val offsetDp = 12.dp
    // With fillMaxWidth and a 4:3 ratio, a 200dp maximum width gives content at most 150dp tall.
    Card(
        modifier = modifier.sizeIn(maxWidth = 200.dp, maxHeight = 240.dp),
        shape = shape,
        colors = CardDefaults.cardColors(containerColor = Color.Transparent),
        onClick = {}
    ) {
        Box {
            val painter = rememberMediaPainter(state)
            // A null painter, an error or an empty state all land in the else branch; only Success
            // shows the hero image.
            when (painter?.state) {
                is AsyncImagePainter.State.Success -> {
                    Image(
                        painter = painter,
                        contentDescription = stringResource(R.string.dual_detail_media_preview_content_description, state.appName),
                        modifier = Modifier
                            .fillMaxWidth()
                            .aspectRatio(4f / 3f),
                        contentScale = ContentScale.Crop
                    )
                }
                is AsyncImagePainter.State.Loading -> {
                    // Keeps the same 4:3 footprint as the loaded image, so the card does not
                    // change size when loading finishes.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .aspectRatio(4f / 3f)
                            .background(getPlaceholderColor(), shape = shape)
                    )
                }
                else -> {
                    // Stacked panels: two offset back cards behind the front card holding the slides
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .aspectRatio(4f / 3f)
                            .padding(end = offsetDp * 2, bottom = offsetDp * 2)
                    ) {
                        // Children draw in order, so this card drawn first sits at the back;
                        // shadow elevation rises 6, 10, 14dp toward the front.
                        Surface(
                            modifier = Modifier
                                .matchParentSize()
                                .offset(x = offsetDp * 2, y = offsetDp * 2),
                            shape = shape,
                            color = innerTint,
                            tonalElevation = 0.dp,
                            shadowElevation = 6.dp,
                            border = BorderStroke(1.dp, outerBorderColor)
                        ) {}

                        Surface(
                            modifier = Modifier
                                .matchParentSize()
                                .offset(x = offsetDp, y = offsetDp),
                            shape = shape,
                            color = innerTint,
                            tonalElevation = 0.dp,
                            shadowElevation = 10.dp,
                            border = BorderStroke(1.dp, outerBorderColor)
                        ) {}

                        Surface(
                            modifier = Modifier.matchParentSize(),
                            shape = shape,
                            color = panelSurfaceColor,
                            tonalElevation = 0.dp,
                            shadowElevation = 14.dp,
                            border = BorderStroke(1.dp, outerBorderColor)
                        ) {
                            SlideContent(screenshots = mediaScreenshots)
                        }
                        // Declared after the front surface so it draws on top of the slides.
                        Icon(
                            painter = painterResource(R.drawable.media_stack_button),
                            contentDescription = stringResource(R.string.home_tab_profile),
                            modifier = Modifier
                                .align(Alignment.TopStart)
                                .padding(start = 100.dp, top = 56.dp),
                            tint = Color.Unspecified
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun rememberMediaPainter(state: DualDisplayDetailState): AsyncImagePainter? {
    val heroUri = state.heroUri
    if (heroUri.isNullOrBlank()) {
        return null
    }
    val context = LocalContext.current
    // Rebuilds the request only when the URI or the app id changes, keeping the painter stable
    // across recompositions.
    val imageRequest = remember(heroUri, state.appId) {
        ImageRequest.Builder(context)
            .data(heroUri)
            .size(Size.ORIGINAL)
            .memoryCacheKey("media-${state.appId}-$heroUri")
            .diskCacheKey("media-${state.appId}-$heroUri")
            .crossfade(true)
            .build()
    }
    return rememberAsyncImagePainter(imageRequest)
}
