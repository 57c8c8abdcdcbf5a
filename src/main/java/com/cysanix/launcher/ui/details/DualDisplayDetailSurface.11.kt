package com.cysanix.launcher.ui.details

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.cysanix.launcher.ui.theme.CysaNixTheme
import java.time.ZoneId
import java.time.ZonedDateTime

private val PanelShape = RoundedCornerShape(20.dp)

@Composable
private fun ActionPanel(
    state: DualDisplayDetailState,
    modifier: Modifier = Modifier
) {
    Card(
        modifier = modifier.widthIn(max = 320.dp),
        shape = PanelShape,
        colors = CardDefaults.cardColors(containerColor = getPanelColor())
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
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        ControllerGlyph(label = button)
        // Limited to one line so a long label is clipped instead of wrapping and making the row
        // taller.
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
    // Fixed 18dp circle. Surface clips its content to that shape, so a label longer than a
    // character or two is cut off rather than enlarging the glyph.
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
    CysaNixTheme {
        DualDisplayDetailSurface(
            state = DualDisplayDetailState(
                packageName = "com.android.chrome",
                title = "Google Chrome",
                playtimeLabel = null,
                lastPlayedLabel = null,
                usageStatsGranted = null,
                loadedAt = ZonedDateTime.of(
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
                    isConnected = true,
                    isInitialized = true,
                    batteryLevel = 8,
                    batteryTemperatureCelsius = 68,
                    isChargingLocal = false
                ),
                emulatorContextLabel = "Retroarch: Gambatte core"
            )
        )
    }
}
