/*
 * Scales a card's graphics layer by one animated value on both axes, around a fixed transform
 * origin.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin

internal class RomScaleLayer(
    private val transformOrigin: TransformOrigin,
    private val animatedScaleState: State<Float>,
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        graphicsLayer.scaleX = animatedScaleState.value
        graphicsLayer.scaleY = animatedScaleState.value
        graphicsLayer.transformOrigin = transformOrigin
    }
}
