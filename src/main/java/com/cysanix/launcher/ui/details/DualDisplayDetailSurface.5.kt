package com.cysanix.launcher.ui.details

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.NotificationsNone
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cysanix.R

// System status pill on the dual display detail surface: a notification icon,
// the time, the date and the battery status.
@Composable
private fun SystemStatusPill(
    timeText: String,
    dateText: String,
    status: DualDisplayDetailStatus,
    modifier: Modifier = Modifier
) {
    // The border uses the primary content colour at 70% opacity.
    val outline = getPrimaryContentColor().copy(alpha = 0.7f)
    // 50 is a percentage of the shorter side, which makes both ends fully round at any height.
    val pillShape = RoundedCornerShape(50)

    Surface(
        modifier = modifier,
        shape = pillShape,
        color = MaterialTheme.colorScheme.background.copy(alpha = 0.7f),
        tonalElevation = 0.dp,
        shadowElevation = 0.dp,
        border = BorderStroke(2.dp, outline),
    ) {
        // The offset is applied after the padding, so it shifts the drawn content 24dp left
        // without changing the measured size: the pill stays content width plus 80dp, and the
        // content ends up 16dp from the left edge and 64dp from the right.
        Row(
            modifier = Modifier
                .padding(horizontal = 40.dp, vertical = 8.dp)
                .offset(x = (-24).dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null description makes screen readers skip this icon.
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
            // Unlike the notification icon, this icon carries information, so screen readers get
            // the battery level, with a separate string while charging.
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
