/*
 * Applies one animated scale to both axes of a card's graphics layer, reading the state on each
 * invocation, so the card keeps its proportions.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

private class RomCardScaleLayer(
    private val animatedScale: State<Float>
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        graphicsLayer.scaleX = animatedScale.value
        graphicsLayer.scaleY = animatedScale.value
    }
}
