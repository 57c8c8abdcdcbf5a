/*
 * Builds a full-screen detail dashboard for one app or ROM from a DualDisplayDetailState:
 * background, top pills, centered title and hero image, and a bottom media card, achievements
 * button and action panel. DualDisplayDetailSurface turns its constraints into pixel sizes for
 * Coil requests built from state.heroUri. It reads local image files for state.appName through the
 * shared detailAssetCache, whose loader scans per-name files under each external media directory.
 * Local background files win over the remote hero image, and the hero slot falls back from that
 * image to a local title image to an icon. AssetSlideshow cycles any file list on a timer.
 */
package com.cysanix.launcher.ui.details

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.NotificationsNone
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size
import com.cysanix.R
import com.cysanix.launcher.ui.common.LauncherAssetCache
import com.cysanix.launcher.ui.home.AppIcon
import com.cysanix.launcher.ui.theme.CysaNixTheme
import java.io.File
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.coroutines.delay

/**
 * Black at 20% alpha, drawn over the whole background (white scrim included) and under all
 * foreground content.
 */
private val OverlayColor = Color.Black.copy(alpha = 0.2f)
private val PanelShape = RoundedCornerShape(20.dp)
private val HeroShape = RoundedCornerShape(32.dp)
/**
 * Used only when the height is not finite or not positive: the hero slot then gets 360 × 1.4 = 504
 * dp.
 */
private val HeroFallbackHeight = 360.dp
/**
 * Avatar diameter; the friends strip spans FriendsOverlap × (count − 1) + this, so 4 avatars need
 * 24 × 3 + 60 = 132 dp.
 */
private val FriendsAvatarSize = 60.dp

// Horizontal step between consecutive overlapping avatars.
private val FriendsOverlap = 24.dp

// Shared cache of the asset-folder images of each app or ROM name (banner, icon, backgrounds,
// title image and screenshots), holding up to 20 entries.
private val detailAssetCache =
    LauncherAssetCache<DetailAssets>(
        20,
        { content -> content.banner != null || content.icon != null },
        { DetailAssets() },
        { context, appName, _ ->
            val assetDirs = ensureAssetDirectories(context)
            // Loader run for a name. The folder list is built above and again inside each
            // DisplayAssetResolver call, so the folders are listed and created three times per
            // load. Background and screenshot lists come back sorted by index, and the title is
            // the first match found.
            DetailAssets(
                banner = DisplayAssetResolver.resolveDetailBanner(context, appName),
                icon =
                    DisplayAssetResolver
                        .resolveIcon(context, appName)
                        ?.asImageBitmap(),
                heroBackgrounds = loadIndexedAssets(assetDirs, appName, "bg"),
                titleImage = loadSingleAsset(assetDirs, appName, "title"),
                slideImages = loadIndexedAssets(assetDirs, appName, "screenshot")
            )
        }
    )

/**
 * Theme-derived colors as composable getters, so they are read from MaterialTheme at each use and
 * only work inside composition. PlaceholderColor fills MediaCard's loading box, PanelColor the
 * action panel, and PrimaryContentColor text and outlines.
 */
private val PlaceholderColor
    @Composable get() = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.6f)
private val PanelColor
    @Composable get() = MaterialTheme.colorScheme.surface.copy(alpha = 0.92f)
private val PrimaryContentColor
    @Composable get() = MaterialTheme.colorScheme.onSurface

/**
 * Children are stacked in Boxes in declaration order, so later siblings draw over earlier ones
 * unless zIndex says otherwise. The state supplies the time, status, names, hero URI and emulator
 * text.
 */
@Composable
fun DualDisplayDetailSurface(
    state: DualDisplayDetailState,
    modifier: Modifier = Modifier
) {
    // BoxWithConstraints exposes maxWidth and maxHeight, which drive the pixel sizes of the
    // background request and the hero proportions below.
    BoxWithConstraints(modifier = modifier.fillMaxSize()) {
        val locale = rememberCurrentLocale()
        // Formatters are rebuilt only when the locale changes. "HH:mm" is a 24-hour clock, so 9:05
        // pm reads "21:05", and "MM/dd" puts the month first.
        val timeFormatter = remember(locale) { DateTimeFormatter.ofPattern("HH:mm", locale) }
        val dateFormatter = remember(locale) { DateTimeFormatter.ofPattern("MM/dd", locale) }
        val time = remember(state.dateTime, locale) { state.dateTime.format(timeFormatter) }
        // Keyed on the local date rather than the full dateTime, so the label is reformatted only
        // when the day changes, not every minute.
        val dateLabel = remember(state.dateTime.toLocalDate(), locale) {
            state.dateTime.format(dateFormatter)
        }

        val density = LocalDensity.current
        // Pixel size of the available area, or null when unbounded/empty
        val targetWidthPx = remember(maxWidth, density) {
            if (maxWidth > 0.dp) {
                with(density) { maxWidth.toPx() }.roundToInt().coerceAtLeast(1)
            } else {
                null
            }
        }
        // Same conversion for the height; either value being null makes rememberBackgroundPainter
        // return null.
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

        // With a usable height the hero slot takes 40% of it and starts 18% down, so maxHeight
        // 1000 dp gives a 400 dp slot offset by 180 dp. Otherwise the slot is 504 dp tall with no
        // offset.
        val hasHeight = maxHeight.value.isFinite() && maxHeight > 0.dp
        val heroHeight = if (hasHeight) maxHeight * 0.40f else HeroFallbackHeight * 1.4f
        val heroOffset = if (hasHeight) maxHeight * 0.18f else 0.dp
        // Below 900 dp of width the bottom widgets sit 20 dp from the edges; at 900 dp or more
        // they sit 24 dp away.
        val sidePadding = if (maxWidth < 900.dp) 20.dp else 24.dp
        // The centered column may use 72% of the width (1000 dp gives 720 dp). Dp.Unspecified
        // leaves widthIn without a maximum when the width is infinite.
        val heroWidthLimit =
            if (maxWidth.value.isFinite()) maxWidth * 0.72f else Dp.Unspecified
        // Cached local images for this name; they feed the background, the hero title image and
        // the media card slides.
        val assets = rememberDetailAssets(state.appName)

        // The background is drawn first and outside the inset padding, so it runs under the status
        // and navigation bars.
        DashboardBackground(
            painter = backgroundPainter,
            fallbackName = state.appName,
            assetImages = assets.heroBackgrounds,
            modifier = Modifier.fillMaxSize()
        )
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(OverlayColor)
        )

        // Padding for the system bars keeps the pills and bottom widgets clear of them.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .navigationBarsPadding()
        ) {
            // The negative x offset moves the pill 36 dp past the start edge of the padded box.
            ConnectedFriendsPill(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(start = 0.dp, top = 22.dp)
                    .offset(x = (-36).dp, y = 0.dp)
            )

            // zIndex 1 draws this image over siblings at the default zIndex, including
            // SystemStatusPill declared after it. The offset places it 180 dp in from the end edge
            // and 10 dp down.
            val achievementsPainter = painterResource(id = R.drawable.rt_button)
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

            // Mirrors the friends pill: the +36 dp offset moves its end past the end edge.
            SystemStatusPill(
                timeText = time,
                dateText = dateLabel,
                status = state.status,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 22.dp)
                    .offset(x = 36.dp, y = 0.dp)
            )

            // Title, hero and emulator text are centered horizontally and shifted down by
            // heroOffset. The offset moves the drawn column without changing the space it was
            // measured into.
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
                // widthFraction 0.62 applies to the column's width for layout, while the pixel
                // request size uses 0.62 of the full surface width passed as availableWidth.
                HeroLogo(
                    state = state,
                    widthFraction = 0.62f,
                    maxHeight = heroHeight,
                    availableWidth = this@BoxWithConstraints.maxWidth,
                    titleImage = assets.titleImage
                )
                // Null or blank emulator text shows nothing at all, not an empty chip.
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

            // MediaCard sits at the bottom start. AchievementsButton and ActionPanel both anchor
            // to the bottom end corner, the button kept 140 dp in from the end, and ActionPanel,
            // declared last, draws over it wherever they meet.
            MediaCard(
                state = state,
                mediaScreenshots = assets.slideImages,
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(sidePadding)
            )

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

/**
 * Uses the first locale of the current configuration and falls back to the JVM default when that
 * list is empty. It is remembered per configuration object, so a locale change recomputes it.
 */
@Composable
private fun rememberCurrentLocale(): Locale {
    val configuration = LocalContext.current.resources.configuration
    return remember(configuration) {
        configuration.locales[0] ?: Locale.getDefault()
    }
}

/**
 * Returns null when the URI is blank or either pixel size is unknown, and the caller then shows
 * asset files or a plain color. The request is rebuilt when the URL, session key or size changes.
 * Its cache keys hold only the session key and URL, not the size.
 */
@Composable
private fun rememberBackgroundPainter(
    url: String?,
    sessionKey: String,
    widthPx: Int?,
    heightPx: Int?
): AsyncImagePainter? {
    if (url.isNullOrBlank() || widthPx == null || heightPx == null) {
        return null
    }
    val context = LocalContext.current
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

/**
 * Picks the layer under the scrim: local asset files as a slideshow first, then the remote
 * painter, then the theme background color. A non-null painter is used whatever its load state.
 */
@Composable
private fun DashboardBackground(
    painter: AsyncImagePainter?,
    fallbackName: String,
    assetImages: List<File>,
    modifier: Modifier = Modifier
) {
    Box(modifier = modifier) {
        // Any non-empty file list wins, even if the painter has already loaded.
        if (assetImages.isNotEmpty()) {
            AssetSlideshow(
                modifier = Modifier.fillMaxSize(),
                files = assetImages,
                contentDescription = fallbackName,
                contentScale = ContentScale.Crop
            )
        } else if (painter != null) {
            Image(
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

/**
 * A pill with a "+N more" label and a strip of overlapping avatars laid over it. The Row's end
 * padding reserves half the strip width plus 12 dp. With count 4 the strip is 132 dp, so 78 dp
 * sits after the label on top of the 50 dp horizontal padding.
 */
@Composable
fun ConnectedFriendsPill(
    modifier: Modifier = Modifier,
    count: Int = 4,
) {
    val shape = RoundedCornerShape(50)
    val totalWidth = FriendsOverlap * (count - 1) + FriendsAvatarSize
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        Row(
            modifier = Modifier
                .heightIn(min = 28.dp)
                .background(MaterialTheme.colorScheme.background.copy(alpha=0.7f), shape)
                .border(2.dp, PrimaryContentColor.copy(alpha=0.7f), shape)
                .padding(horizontal = 50.dp, vertical = 6.dp)
                .padding(start = 0.dp, top = 0.dp, end = totalWidth / 2 + 12.dp, bottom = 0.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text(
                text = "+$count more",
                color = PrimaryContentColor,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.labelLarge,
            )
            Spacer(Modifier.width(20.dp))
        }
        // The avatar strip is centered in the Box and drawn over the pill with zIndex 1. Its 44 dp
        // start padding moves the avatars right of center.
        FriendsAvatarRow(
            modifier = Modifier
                .align(Alignment.Center)
                .width(totalWidth)
                .height(FriendsAvatarSize)
                .padding(start = 44.dp)
                .zIndex(1f),
            count = count,
        )
        // This button image overhangs the pill's top end corner by 16 dp to the right and 12 dp
        // up. The offset comes before the clip, so the circle clip follows the moved image.
        Image(
            painter = painterResource(R.drawable.lt_button),
            contentDescription = null,
            modifier = Modifier
                .size(38.dp)
                .align(Alignment.TopEnd)
                .offset(16.dp, (-12).dp)
                .clip(CircleShape)
                .border(2.dp, Color.Transparent),
            contentScale = ContentScale.Crop,
        )
    }
}

/**
 * Stacks count avatars. Avatar i is offset 24 × i dp and raised 10 dp, so four avatars start at 0,
 * 24, 48 and 72 dp. zIndex i draws each over the one before it, leaving the last fully visible.
 */
@Composable
private fun FriendsAvatarRow(
    modifier: Modifier = Modifier,
    count: Int = 4,
) {
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        repeat(count) { i ->
            Image(
                painter = painterResource(R.drawable.friends_icon),
                contentDescription = null,
                modifier = Modifier
                    .size(FriendsAvatarSize)
                    .align(Alignment.CenterStart)
                    .offset(FriendsOverlap * i, (-10).dp)
                    .clip(CircleShape)
                    .border(2.dp, Color.Transparent, CircleShape)
                    .zIndex(i.toFloat()),
                contentScale = ContentScale.Crop,
            )
        }
    }
}

// System status pill on the dual display detail surface: a notification icon,
// the time, the date, Wi-Fi and Bluetooth when on, and the battery status.
@Composable
private fun SystemStatusPill(
    timeText: String,
    dateText: String,
    status: DualDisplayDetailStatus,
    modifier: Modifier = Modifier
) {
    // RoundedCornerShape(50) means 50% corners, which gives a full capsule at any height.
    val outline = PrimaryContentColor.copy(alpha = 0.7f)
    val pillShape = RoundedCornerShape(50)

    Surface(
        modifier = modifier,
        shape = pillShape,
        color = MaterialTheme.colorScheme.background.copy(alpha = 0.7f),
        tonalElevation = 0.dp,
        shadowElevation = 0.dp,
        border = BorderStroke(2.dp, outline),
    ) {
        // The -24 dp offset shifts all icons and text left inside the 40 dp side padding, leaving
        // more room on the right than on the left.
        Row(
            modifier = Modifier
                .padding(horizontal = 40.dp, vertical = 8.dp)
                .offset(x = (-24).dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                imageVector = Icons.Outlined.NotificationsNone,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            Text(
                text = timeText,
                style = MaterialTheme.typography.titleMedium,
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.Medium,
            )
            Text(
                text = "|",
                style = MaterialTheme.typography.titleMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            Text(
                text = dateText,
                style = MaterialTheme.typography.titleMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontWeight = FontWeight.Medium,
            )
            // The Wi-Fi and Bluetooth icons appear only while enabled, so the pill gets narrower
            // when either is off.
            if (status.wifiEnabled) {
                Icon(
                    painter = painterResource(R.drawable.ic_wifi_status),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
            if (status.bluetoothEnabled) {
                Icon(
                    painter = painterResource(R.drawable.ic_bluetooth_status),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
            // The battery icon comes from batteryVector. Its content description formats
            // batteryLevel as given, unclamped, into the charging or the discharging string.
            Icon(
                painter = painterResource(
                    id = batteryVector(
                        level = status.batteryLevel,
                        isCharging = status.isCharging,
                    ),
                ),
                contentDescription = if (status.isCharging) {
                    stringResource(
                        id = R.string.dual_detail_status_battery_charging_description,
                        status.batteryLevel,
                    )
                } else {
                    stringResource(
                        id = R.string.dual_detail_status_battery_description,
                        status.batteryLevel,
                    )
                },
                modifier = Modifier.size(24.dp),
                tint = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
    }
}

// Achievements button: the app icon beside a progress label and an
// achievements label.
@Composable
private fun AchievementsButton(
    state: DualDisplayDetailState,
    modifier: Modifier = Modifier,
) {
    // A fixed 180 × 70 dp button; the 5 dp bottom padding leaves a 65 dp row for the 50 dp icon
    // and the two labels.
    Box(
        modifier = modifier
            .width(180.dp)
            .height(70.dp)
            .padding(bottom = 5.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    color = MaterialTheme.colorScheme.surface,
                    shape = RoundedCornerShape(12.dp),
                )
                // pad the whole achievements row
                .padding(horizontal = 3.dp, vertical = 2.dp),
            horizontalArrangement = Arrangement.spacedBy(22.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // AppIcon is asked for state.appId as the package name and state.appName as the label.
            AppIcon(
                packageName = state.appId,
                label = state.appName,
                size = 50.dp,
                shape = RoundedCornerShape(12.dp),
            )

            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.spacedBy(7.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Spacer(Modifier.width(2.dp))

                    // progress is shown as a fixed label
                    Text(
                        text = "0/10",
                        color = PrimaryContentColor,
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.labelMedium,
                    )
                }
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Spacer(Modifier.width(2.dp))

                    Text(
                        text = "Achievements",
                        color = PrimaryContentColor,
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.labelSmall,
                    )
                }
            }
        }
    }
}

// Picks the battery drawable for a level clamped to 0..100, using the charging set while charging.
internal fun batteryVector(level: Int, isCharging: Boolean): Int {
    val clamped = level.coerceIn(0, 100)
    if (isCharging) {
        // The charging and discharging ladders differ below 50: charging has a 30 step and no 40,
        // discharging has a 40 step and no 30. Level 45 gives battery_charging_30 while charging
        // but battery_40 otherwise. Level 100 gives battery_100 either way, and 150 clamps to 100.
        // Below 20, as with 8 or with -5 clamped to 0, the 10 icon is used.
        return when {
            clamped == 100 -> R.drawable.battery_100
            clamped >= 90 -> R.drawable.battery_charging_90
            clamped >= 80 -> R.drawable.battery_charging_80
            clamped >= 50 -> R.drawable.battery_charging_50
            clamped >= 30 -> R.drawable.battery_charging_30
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

/**
 * The name label is capped at two lines with an ellipsis and sits on a 70% background chip so it
 * stays readable over any background.
 */
@Composable
private fun TitleSection(
    appName: String
) {
    val titleStyle = MaterialTheme.typography.titleLarge.copy(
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
        style = titleStyle
    )
}

/**
 * The when takes the first match: remote hero loaded, remote hero loading, title file loaded,
 * title file loading, then HeroFallbackContent. A missing or failed remote image falls through to
 * the title file, and if that is missing or fails too, the icon fallback shows. Loading states
 * leave a transparent box, so nothing else flashes before the image arrives.
 */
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
        slotHeight = maxHeight,
        targetWidth = availableWidth
    )

    // Reading painter.state during composition makes HeroLogo recompose as each request moves from
    // Loading to Success or Error.
    val painterState = painter?.state

    val titlePainter = rememberTitlePainter(
        cachedFile = titleImage,
        widthFraction = widthFraction,
        slotHeight = maxHeight,
        targetWidth = availableWidth
    )
    val titleState = titlePainter?.state

    val logoVisible = painterState is AsyncImagePainter.State.Success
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
            painterState is AsyncImagePainter.State.Success -> {
                // painterState is non-null only when painter is, so painter!! holds here. Scaling
                // by 1.3 in the graphics layer enlarges the drawing by 30% without changing its
                // layout size, and the Box's HeroShape clip trims what spills out.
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
                // The title image is drawn at its layout size, without the 1.3 scale used for the
                // remote hero.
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
                // Reached when there is neither a remote URI nor a title file, or when the
                // requests that exist ended in Error or Empty.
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

/**
 * Returns null for a missing or blank URI or an unknown size. The width is a fraction of the full
 * surface width: 1000 dp × 0.62 = 620 dp, which is 1240 px at density 2.0. A slot height of 400 dp
 * gives 800 px. Zero marks a size as unknown and replaces NaN, infinite or non-positive values.
 */
@Composable
private fun rememberHeroPainter(
    state: DualDisplayDetailState,
    widthFraction: Float,
    slotHeight: Dp,
    targetWidth: Dp,
): AsyncImagePainter? {
    val url = state.heroUri ?: return null
    if (url.isBlank()) return null
    val context = LocalContext.current
    val density = LocalDensity.current
    val sizePx = remember(targetWidth, widthFraction, density) {
        if (targetWidth > 0.dp && !targetWidth.value.isInfinite() && !targetWidth.value.isNaN()) {
            val px = with(density) { (targetWidth.value * widthFraction).dp.toPx() }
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
    // The key holds the app id and the URL but not the pixel size.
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

/**
 * Sizes the request like rememberHeroPainter but loads a local title file. Its cache key includes
 * a hash of the path and both pixel sizes, so each size gets its own key.
 */
@Composable
private fun rememberTitlePainter(
    cachedFile: File?,
    widthFraction: Float,
    slotHeight: Dp,
    targetWidth: Dp,
): AsyncImagePainter? {
    val file = cachedFile ?: return null
    val context = LocalContext.current
    val density = LocalDensity.current

    val sizePx = remember(targetWidth, widthFraction, density) {
        if (targetWidth > 0.dp && !targetWidth.value.isInfinite() && !targetWidth.value.isNaN()) {
            val px = with(density) { (targetWidth.value * widthFraction).dp.toPx() }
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

/**
 * A supplied vector icon is drawn inside a 180 dp surface whose color has zero alpha, so only the
 * tinted icon shows. Without one, AppIcon is asked for appId at 180 dp.
 */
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
        AppIcon(
            packageName = appId,
            label = appName,
            modifier = modifier,
            size = 180.dp,
            shape = RoundedCornerShape(28.dp),
            contentScale = ContentScale.Fit,
        )
    }
}

/**
 * Shows the remote hero image cropped to 4:3 once it loads and a placeholder while it loads. In
 * every other case it shows three offset cards, with the front one playing the local screenshots.
 * The card is at most 200 × 240 dp, and the empty onClick selects the clickable Card overload
 * without giving it an action.
 */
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
    Card(
        modifier = modifier.sizeIn(maxWidth = 200.dp, maxHeight = 240.dp),
        shape = shape,
        colors = CardDefaults.cardColors(containerColor = Color.Transparent),
        onClick = {}
    ) {
        Box {
            val painter = rememberMediaPainter(state)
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
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .aspectRatio(4f / 3f)
                            .background(PlaceholderColor, shape = shape)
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
                        // The 24 dp end and bottom padding leaves room for the back cards. They
                        // match the padded area and are then offset 24 and 12 dp into that room.
                        // They are declared back to front, with shadows growing from 6 to 10 to 14
                        // dp toward the front.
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
                            // With an empty screenshot list AssetSlideshow draws an empty box, so
                            // the front card stays blank.
                            AssetSlideshow(
                                files = mediaScreenshots,
                                contentDescription = stringResource(R.string.dual_detail_media_preview_content_description, state.appName)
                            )
                        }
                        // Drawn last, so it sits over the front card, 100 dp from the start and 56
                        // dp from the top. Color.Unspecified keeps the drawable's own colors.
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

/**
 * Loads the hero URI at its original size under "media-" keys, separate from the sized "hero-"
 * request, so the same URL is requested under two cache keys. Returns null for a blank URI.
 */
@Composable
private fun rememberMediaPainter(state: DualDisplayDetailState): AsyncImagePainter? {
    val heroUri = state.heroUri
    if (heroUri.isNullOrBlank()) {
        return null
    }
    val context = LocalContext.current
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

/**
 * The cache is read directly during composition, once per name and application context. The
 * application context is passed, so the cache is given that context rather than the activity.
 */
@Composable
private fun rememberDetailAssets(key: String): DetailAssets {
    val context = LocalContext.current
    val appContext = remember(context) { context.applicationContext }
    return remember(key, appContext) {
        detailAssetCache.get(appContext, key)
    }
}

// Creates the "android" and "roms" asset folders under every external media dir.
private fun ensureAssetDirectories(context: Context): List<File> {
    // externalMediaDirs can hold null entries for unavailable volumes, so those are dropped. With
    // no usable volume the loaders get an empty list and find nothing.
    val externalDirs = context.externalMediaDirs.orEmpty()
    val preferredDirs = externalDirs.mapNotNull { dir ->
        dir?.let { File(it, "CysaNix/assets") }
    }

    if (preferredDirs.isEmpty()) {
        return emptyList()
    }

    val ensured = mutableListOf<File>()
    // For each volume, "android" and then "roms" is created when absent, and each is added to the
    // list even if mkdirs fails. Two volumes give four folders in the order android, roms,
    // android, roms. loadSingleAsset returns the first folder with a match, so earlier folders
    // win.
    preferredDirs.forEach { rootAssetsDir ->
        val androidDir = File(rootAssetsDir, "android")
        if (!androidDir.exists()) {
            androidDir.mkdirs()
        }

        val romDir = File(rootAssetsDir, "roms")
        if (!romDir.exists()) {
            romDir.mkdirs()
        }

        ensured += androidDir
        ensured += romDir
    }
    return ensured
}

private fun loadIndexedAssets(baseDirs: List<File>, name: String, suffix: String): List<File> {
  if (baseDirs.isEmpty()) return emptyList()

  // name and suffix go into the pattern unescaped, so regex characters in them act as
  // syntax. With "zelda" and "bg", zelda_bg_10.PNG matches with index 10 and sorts after
  // zelda_bg_2.png.
  val regex = Regex("^${name}_${suffix}_(\\d+)\\.(png|jpg|jpeg)$", RegexOption.IGNORE_CASE)

  // Debug logging only; the results do not depend on it.
  Log.d("AssetLoader", "Buscando con: ${name}_${suffix}")

  // Matches from all folders are merged, and listFiles returning null for a missing or unreadable
  // folder counts as no files. The sort is stable, so files sharing an index keep folder order:
  // zelda_bg_1.png in android precedes zelda_bg_01.jpg in roms. An index too long for an Int, such
  // as 99999999999, fails toIntOrNull and sorts last.
  val allFiles = baseDirs.flatMap { dir ->
    Log.d("AssetLoader", "Revisando directorio: ${dir.absolutePath}")
    val files = dir.listFiles { file ->
      val matches = regex.matches(file.name)
      if (matches) {
        Log.d("AssetLoader", "Asset encontrado: ${file.absolutePath}")
      }
      matches
    }
    files?.toList().orEmpty()
  }

  // Order by the numeric index in the file name; unparsable names go last.
  return allFiles.sortedWith(
    compareBy { file ->
      regex.matchEntire(file.name)?.groupValues?.getOrNull(1)?.toIntOrNull() ?: Int.MAX_VALUE
    }
  )
}

/**
 * Returns the first file named <name>_<suffix> with a png, jpg or jpeg extension. Folders are
 * searched in order, and the search stops at the first folder with a match. Within one folder the
 * listFiles order is unspecified, so with both zelda_title.png and zelda_title.jpg either may come
 * back. Returns null when no folder matches.
 */
private fun loadSingleAsset(baseDirs: List<File>, name: String, suffix: String): File? {
  if (baseDirs.isEmpty()) return null

  // Regex flexible: cubre .png tanto con .jpg/.jpeg
  val regex = Regex("^${name}_$suffix\\.(png|jpg|jpeg)$", RegexOption.IGNORE_CASE)

  Log.d("AssetLoader", "Buscando con: ${name}_${suffix}")

  return baseDirs.firstNotNullOfOrNull { dir ->
    dir.listFiles { file ->
      val match = regex.matches(file.name)
      if (match) {
        Log.d("AssetLoader", "Asset encontrado: ${file.absolutePath}")
      }
      match
    }?.firstOrNull()
  }
}

// Images found in the asset folders for one name; empty when there are none.
private data class DetailAssets(
    val banner: File? = null,
    val icon: ImageBitmap? = null,
    val heroBackgrounds: List<File> = emptyList(),
    val titleImage: File? = null,
    val slideImages: List<File> = emptyList()
)

// <name>_banner and <name>_icon in the asset folders.
private object DisplayAssetResolver {
    /**
     * Each call builds and creates the folder list again.
     */
    fun resolveDetailBanner(context: Context, name: String): File? =
        loadSingleAsset(ensureAssetDirectories(context), name, "banner")

    /**
     * BitmapFactory.decodeFile returns null for a file it cannot decode, which leaves the icon
     * null just as a missing file does.
     */
    fun resolveIcon(context: Context, name: String): Bitmap? =
        loadSingleAsset(ensureAssetDirectories(context), name, "icon")
            ?.let { BitmapFactory.decodeFile(it.absolutePath) }
}

/**
 * Shows existing files one at a time, switching every slideDurationMillis with a 600 ms crossfade.
 * An empty or all-missing list draws an empty box with the given modifier.
 */
@Composable
private fun AssetSlideshow(
    files: List<File>,
    contentDescription: String,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Crop,
    slideDurationMillis: Long = 6_000L
) {

    // Existence is checked once per list. A file deleted later stays in the rotation and shows an
    // empty box when it fails to load.
    val availableFiles = remember(files) {
        files.filter { it.exists() }
    }

    if (availableFiles.isEmpty()) {
        Box(modifier = modifier)
        return
    }

    val totalSlides = availableFiles.size

    // The index resets to 0 whenever the filtered list changes, so a new list starts from its
    // first file.
    val currentIndexState =
        remember(availableFiles) {
            mutableIntStateOf(0)
        }

    LaunchedEffect(
        availableFiles,
        slideDurationMillis
    ) {

        // A single slide never advances, so no timer loop runs.
        if (totalSlides <= 1) {
            currentIndexState.intValue = 0
            return@LaunchedEffect
        }

        // Runs until the effect leaves composition or its keys change; cancellation takes effect
        // at the delay.
        while (true) {
            delay(slideDurationMillis)

            // With three files the index goes 0, 1, 2, 0 and so on.
            currentIndexState.intValue =
                (currentIndexState.intValue + 1) % totalSlides
        }
    }

    // Crossfade keys on the File, so each change fades the old slide out and the new one in over
    // 600 ms. getOrNull yields null for an index past the end, which is shown as an empty box.
    Crossfade(
        targetState =
            availableFiles.getOrNull(
                currentIndexState.intValue
            ),
        modifier = modifier,
        animationSpec = tween(600),
        label = "AssetSlideshow"
    ) { file ->

        if (file == null) {

            Box(
                modifier = Modifier.fillMaxSize()
            )

        } else {

            val context = LocalContext.current

            // One request per file, keyed by a hash of its path and loaded at original size.
            val imageRequest =
                remember(file) {

                    ImageRequest.Builder(context)
                        .data(file)
                        .size(Size.ORIGINAL)
                        .memoryCacheKey(
                            "asset-${file.absolutePath.hashCode()}"
                        )
                        .diskCacheKey(
                            "asset-${file.absolutePath.hashCode()}"
                        )
                        .crossfade(true)
                        .build()
                }

            val painter =
                rememberAsyncImagePainter(
                    model = imageRequest
                )

            // Loading and failed loads both draw an empty box the size of the slideshow.
            when (painter.state) {

                is AsyncImagePainter.State.Success -> {

                    Image(
                        painter = painter,
                        contentDescription =
                            contentDescription,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = contentScale
                    )
                }

                is AsyncImagePainter.State.Loading -> {

                    Box(
                        modifier =
                            Modifier.fillMaxSize()
                    )
                }

                else -> {

                    Box(
                        modifier =
                            Modifier.fillMaxSize()
                    )
                }
            }
        }
    }
}

@Composable
private fun ActionPanel(
    state: DualDisplayDetailState,
    modifier: Modifier = Modifier
) {
    // A panel at most 320 dp wide on the translucent PanelColor, holding only a bold "Actions"
    // heading.
    Card(
        modifier = modifier.widthIn(max = 320.dp),
        shape = PanelShape,
        colors = CardDefaults.cardColors(containerColor = PanelColor)
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            Text("Actions", fontWeight = FontWeight.SemiBold)
        }
    }
}

@Composable
internal fun ActionHintRow(
    button: String,
    label: String,
    modifier: Modifier = Modifier
) {
    // One hint: a small circular glyph showing the button text, followed by a single-line label.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        ControllerGlyph(label = button)
        Text(
            text = label,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            maxLines = 1,
            style = MaterialTheme.typography.titleSmall
        )
    }
}

@Composable
private fun ControllerGlyph(
    label: String,
    modifier: Modifier = Modifier
) {
    // An 18 dp circle filled with onSurface at 12%, with the label centered and bold.
    Surface(
        modifier = modifier.size(18.dp),
        shape = CircleShape,
        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.12f),
        contentColor = MaterialTheme.colorScheme.onSurface
    ) {
        Box(contentAlignment = Alignment.Center) {
            Text(
                text = label,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.labelLarge
            )
        }
    }
}

@Preview
@Composable
private fun DualDisplayDetailSurfacePreview() {
    // Preview inside the app theme with fixed sample state. Battery level 8 while not charging
    // maps to battery_10 through batteryVector.
    CysaNixTheme {
        DualDisplayDetailSurface(
            state = DualDisplayDetailState(
                appId = "com.android.chrome",
                appName = "Google Chrome",
                dateTime = ZonedDateTime.of(
                    2024,
                    10,
                    7,
                    15,
                    1,
                    0,
                    0,
                    ZoneId.systemDefault()
                ),
                status = DualDisplayDetailStatus(
                    batteryLevel = 8,
                    isCharging = false
                ),
                emulatorInfo = "Retroarch: Gambatte core"
            )
        )
    }
}
