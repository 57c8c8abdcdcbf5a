package com.cysanix.launcher.ui.details

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImagePainter
import com.cysanix.R
import java.io.File

private val HeroShape = RoundedCornerShape(32.dp)

// Picks the battery drawable for a level clamped to 0..100, using the charging set while charging.
private fun batteryVector(level: Int, isCharging: Boolean): Int {
    // Out-of-range input is clamped first, so -5 maps to battery_10 and 150 maps to battery_100.
    val clamped = level.coerceIn(0, 100)
    if (isCharging) {
        return when {
            // A level of exactly 100 gets the same drawable whether charging or not.
            clamped == 100 -> R.drawable.battery_100
            // Each branch takes the highest threshold reached, so 95 gives charging_90 and 5 gives
            // charging_10.
            clamped >= 90 -> R.drawable.battery_charging_90
            clamped >= 80 -> R.drawable.battery_charging_80
            clamped >= 50 -> R.drawable.battery_charging_50
            clamped >= 40 -> R.drawable.battery_charging_30
            clamped >= 20 -> R.drawable.battery_charging_20
            else -> R.drawable.battery_charging_10
        }
    }
    return when {
        clamped == 100 -> R.drawable.battery_100
        clamped >= 90 -> R.drawable.battery_90
        clamped >= 80 -> R.drawable.battery_80
        clamped >= 50 -> R.drawable.battery_50
        clamped >= 40 -> R.drawable.battery_40
        clamped >= 20 -> R.drawable.battery_20
        else -> R.drawable.battery_10
    }
}

@Composable
private fun TitleSection(
    appName: String
) {
    val primaryFontSize = MaterialTheme.typography.titleLarge.copy(
        fontWeight = FontWeight.Medium,
        letterSpacing = 0.4.sp
    )

    Text(
        text = appName,
        modifier = Modifier
            .background(
                color = MaterialTheme.colorScheme.background.copy(alpha = 0.7f),
                shape = RoundedCornerShape(10.dp)
            )
            .padding(horizontal = 6.dp, vertical = 2.dp),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = primaryFontSize
    )
}

@Composable
private fun HeroLogo(
    state: DualDisplayDetailState,
    widthFraction: Float,
    maxHeight: Dp,
    availableWidth: Dp,
    titleImage: File?,
    modifier: Modifier = Modifier
) {

    val painter = rememberHeroPainter(
        state = state,
        widthFraction = widthFraction,
        maxHeight = maxHeight,
        availableWidth = availableWidth
    )

    // Null when no hero painter was created, which skips both hero branches below.
    val painterState = painter?.state

    val titlePainter = rememberTitlePainter(
        file = titleImage,
        widthFraction = widthFraction,
        maxHeight = maxHeight,
        availableWidth = availableWidth
    )
    val titleState = titlePainter?.state

    val logoVisible = painterState is AsyncImagePainter.State.Success
    // Fades between 0 and 1 over 200 ms, following whether the hero has loaded.
    val logoAlpha = animateFloatAsState(
        targetValue = if (logoVisible) 1f else 0f,
        animationSpec = tween(durationMillis = 200),
        label = "HeroFade"
    )

    Box(
        modifier = modifier
            .fillMaxWidth(widthFraction)
            .heightIn(max = maxHeight)
            .clip(HeroShape)
            .background(
                color = Color.Transparent
            ),
        contentAlignment = Alignment.Center
    ) {
        when {
            // Branch order sets priority: a loaded hero wins, a loading hero shows a blank box
            // even if the title image is ready, and the title image is used only when the hero is
            // absent, empty or failed.
            painterState is AsyncImagePainter.State.Success -> {
                Image(
                    painter = painter!!,
                    contentDescription = state.appName,
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(max = maxHeight)
                        .graphicsLayer { scaleX = 1.3f; scaleY = 1.3f },
                    contentScale = ContentScale.Fit
                )
            }
            painterState is AsyncImagePainter.State.Loading -> {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Transparent)
                )
            }
            titleState is AsyncImagePainter.State.Success -> {
                Image(
                    painter = titlePainter!!,
                    contentDescription = state.appName,
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(max = maxHeight),
                    contentScale = ContentScale.Fit
                )
            }
            titleState is AsyncImagePainter.State.Loading -> {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Transparent)
                )
            }
            else -> {
                // Reached when neither painter exists, or each one ended in a state other than
                // Success or Loading.
                HeroFallbackContent(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(32.dp),
                    appId = state.appId,
                    appName = state.appName,
                    fallbackIcon = state.fallbackIcon
                )
            }
        }
    }
}
