package com.cysanix.launcher.ui.details

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cysanix.launcher.ui.home.AppIcon

// Achievements button: the app icon beside a progress label and an
// achievements label.
@Composable
private fun AchievementsButton(
    state: DualDisplayDetailState,
    modifier: Modifier = Modifier,
) {
    // The 5.dp bottom padding sits inside the fixed 70.dp height, so the surface row gets 65.dp.
    // After its 2.dp vertical padding, 61.dp remains, enough for the 50.dp icon.
    Box(
        modifier = modifier
            .width(180.dp)
            .height(70.dp)
            .padding(bottom = 5.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // The background comes before the padding, so the rounded surface fills the whole 180 by
        // 65 area and the padding only insets the content.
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
            // Of the 180.dp width, 6.dp goes to horizontal padding, 50.dp to the icon and 22.dp to
            // the gap, leaving about 102.dp for the labels.
            AppIcon(
                packageName = state.appId,
                appName = state.appName,
                iconSize = 50.dp,
                cornerRadius = RoundedCornerShape(12.dp),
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
                    // Both label rows start with the same 2.dp spacer, so the two labels stay
                    // left-aligned with each other.
                    Spacer(Modifier.width(2.dp))

                    // progress is shown as a fixed label
                    Text(
                        text = "0/10",
                        color = getPrimaryContentColor(),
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
                        color = getPrimaryContentColor(),
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.labelSmall,
                    )
                }
            }
        }
    }
}
