/*
 * Returns the demo_list drawable painter for any name passed in, ignoring the name.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import com.cysanix.R

private object HomeScreenRomBrowserSurfaceListPreviewPainter {
    /**
     * Has to be composable because painterResource can only be called during composition.
     */
    @Composable
    operator fun invoke(name: String): Painter = painterResource(R.drawable.demo_list)
}
