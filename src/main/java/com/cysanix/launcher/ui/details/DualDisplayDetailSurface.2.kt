package com.cysanix.launcher.ui.details

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.zIndex
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.cysanix.R
import java.time.format.DateTimeFormatter
import kotlin.math.roundToInt

private val HeroFallbackHeight = 360.dp

private val OverlayColor = Color.Black.copy(alpha = 0.2f)


@Composable
fun DualDisplayDetailSurface(
    state: DualDisplayDetailState,
    modifier: Modifier = Modifier
) {
    BoxWithConstraints(modifier = modifier.fillMaxSize()) {
        val locale = rememberCurrentLocale()
        val timeFormatter = remember(locale) { DateTimeFormatter.ofPattern("HH:mm", locale) }
        val dateFormatter = remember(locale) { DateTimeFormatter.ofPattern("MM/dd", locale) }
        val time = remember(state.dateTime, locale) { state.dateTime.format(timeFormatter) }
        // Keyed on the calendar day rather than the full timestamp, so the label is reformatted
        // only when the day or locale changes.
        val dateLabel = remember(state.dateTime.toLocalDate(), locale) {
            state.dateTime.format(dateFormatter)
        }

        val density = LocalDensity.current
        // Pixel size of the available area, or null when unbounded/empty
        val targetWidthPx = remember(maxWidth, density) {
            if (maxWidth > 0.dp) {
                // Rounding can turn a positive sub-pixel size into 0, so the result is kept at
                // least 1.
                with(density) { maxWidth.toPx() }.roundToInt().coerceAtLeast(1)
            } else {
                null
            }
        }
        val targetHeightPx = remember(maxHeight, density) {
            if (maxHeight > 0.dp) {
                with(density) { maxHeight.toPx() }.roundToInt().coerceAtLeast(1)
            } else {
                null
            }
        }

        val backgroundPainter = rememberBackgroundPainter(
            state.heroUri,
            state.appId,
            targetWidthPx,
            targetHeightPx
        )

        // Height-derived sizes apply only when the height is finite and positive; otherwise fixed
        // fallbacks are used.
        val hasHeight = maxHeight.value.isFinite() && maxHeight > 0.dp
        // With an 800dp height the hero gets 320dp and sits 144dp down; without a usable height it
        // gets 360dp × 1.4 = 504dp and no offset.
        val heroHeight = if (hasHeight) maxHeight * 0.40f else HeroFallbackHeight * 1.4f
        val heroOffset = if (hasHeight) maxHeight * 0.18f else 0.dp
        val sidePadding = if (maxWidth < 900.dp) 20.dp else 24.dp
        // A 1000dp width caps the hero column at 720dp; an unbounded width gives Dp.Unspecified,
        // which leaves the column unlimited.
        val heroWidthLimit =
            if (maxWidth.value.isFinite()) maxWidth * 0.72f else Dp.Unspecified
        val assets = rememberDetailAssets(state.appName)

        DashboardBackground(
            heroPainter = backgroundPainter,
            appName = state.appName,
            heroBackgrounds = assets.heroBackgrounds,
            modifier = Modifier.fillMaxSize()
        )
        // Drawn after the background so it dims it by 20% black; later Box children paint on top.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(OverlayColor)
        )

        // Only the foreground respects the system bar insets; the background and overlay above
        // still fill the whole area.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .navigationBarsPadding()
        ) {
            // The negative offset shifts the pill 36dp past the start edge without changing its
            // measured position.
            ConnectedFriendsPill(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(start = 0.dp, top = 22.dp)
                    .offset(x = (-36).dp, y = 0.dp)
            )

            val achievementsPainter = painterResource(id = R.drawable.rt_button)
            // zIndex(1f) draws this above siblings at default z, such as the status pill that
            // shares the top-end corner.
            Image(
                painter = achievementsPainter,
                contentDescription = null,
                modifier = Modifier
                    .size(38.dp)
                    .border(2.dp, Color.Transparent)
                    .align(Alignment.TopEnd)
                    .zIndex(1f)
                    .offset(x = (-180).dp, y = 10.dp),
                contentScale = ContentScale.Crop
            )

            // Pushed 36dp past the end edge, mirroring the friends pill.
            SystemStatusPill(
                time = time,
                date = dateLabel,
                status = state.status,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 22.dp)
                    .offset(x = 36.dp, y = 0.dp)
            )

            Column(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(horizontal = 24.dp)
                    .offset(y = heroOffset)
                    .widthIn(max = heroWidthLimit),
                verticalArrangement = Arrangement.spacedBy(20.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                TitleSection(appName = state.appName)
                HeroLogo(
                    state = state,
                    widthFraction = 0.62f,
                    maxHeight = heroHeight,
                    availableWidth = maxWidth,
                    titleImage = assets.titleImage
                )
                // Shown only when the info is non-null and not blank.
                state.emulatorInfo
                    ?.takeIf { it.isNotBlank() }
                    ?.let {
                        Text(
                            text = it,
                            style = MaterialTheme.typography.titleMedium,
                            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.85f),
                            modifier = Modifier
                                .background(
                                    MaterialTheme.colorScheme.background.copy(alpha = 0.70f),
                                    RoundedCornerShape(10.dp)
                                )
                                .padding(horizontal = 6.dp, vertical = 2.dp),
                            textAlign = TextAlign.Center
                        )
                    }
            }

            MediaCard(
                state = state,
                fallbackImages = assets.slideImages,
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(sidePadding)
            )

            // Shares the bottom-end corner with the action panel; the 140dp end padding places it
            // further left of that corner.
            AchievementsButton(
                state = state,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = 140.dp)
            )

            ActionPanel(
                state = state,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(bottom = 10.dp, end = sidePadding)
            )
        }
    }
}
