package com.cysanix.launcher.ui.details

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.cysanix.R

private val FriendsAvatarSize = 60.dp

// Horizontal step between consecutive overlapping avatars.
private val FriendsOverlap = 24.dp

@Composable
fun ConnectedFriendsPill(
    modifier: Modifier = Modifier,
    count: Int = 4,
) {
    // A 50 percent corner radius rounds the ends fully into a pill.
    val shape = RoundedCornerShape(50)
    // For the default count of 4 this is 24 * 3 + 60 = 132dp: every avatar after the first adds
    // one overlap step, and the last adds its full width. A count of 0 gives 36dp.
    val totalWidth = FriendsOverlap * (count - 1) + FriendsAvatarSize
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        Row(
            modifier = Modifier
                .heightIn(min = 28.dp)
                .background(MaterialTheme.colorScheme.background.copy(alpha=0.7f), shape)
                .border(2.dp, getPrimaryContentColor().copy(alpha=0.7f), shape)
                .padding(horizontal = 50.dp, vertical = 6.dp)
                .padding(start = 0.dp, top = 0.dp, end = totalWidth / 2 + 12.dp, bottom = 0.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text(
                text = "+$count more",
                color = getPrimaryContentColor(),
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.labelLarge,
            )
            Spacer(Modifier.width(20.dp))
        }
        FriendsAvatarRow(
            modifier = Modifier
                .align(Alignment.Center)
                .width(totalWidth)
                .height(FriendsAvatarSize)
                .padding(start = 44.dp)
                .zIndex(1f),
            count = count,
        )
        // Declared last so it draws above the pill. Offset does not change layout, so the icon
        // spills 16dp past the right edge and 12dp above the top.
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

@Composable
private fun FriendsAvatarRow(
    modifier: Modifier = Modifier,
    count: Int = 4,
) {
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // Each avatar is shifted 24dp further right, and its zIndex equals its index, so later
        // avatars draw over earlier ones.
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
