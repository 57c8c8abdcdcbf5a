/*
 * Shows a full-screen splash with a centred spinner and a bottom label, and calls onFinished once
 * isReady turns true; a preview renders it in the app theme while not ready.
 */
package com.cysanix.launcher.ui.splash

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.cysanix.launcher.ui.theme.CysaNixTheme

@Composable
fun SplashScreen(
    isReady: Boolean,
    onFinished: () -> Unit,
) {
    // Ensures onFinished fires only once, even if isReady toggles again.
    var consumed by remember { mutableStateOf(false) }
    // The effect restarts on each change of isReady; consumed lives in remember, so it survives
    // recomposition but resets if the splash leaves the composition and returns.
    LaunchedEffect(isReady) {
        if (isReady && !consumed) {
            consumed = true
            onFinished()
        }
    }
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator()
        // The label overrides the Box's centre alignment, so it sits at the bottom edge below the
        // centred spinner.
        Text(
            text = "Inicializando Lair Launcher",
            modifier = Modifier.align(Alignment.BottomCenter),
            style = MaterialTheme.typography.bodyLarge,
        )
    }
}

@Preview
@Composable
private fun SplashScreenPreview() {
    CysaNixTheme {
        // With isReady false the effect never calls the empty callback, so the preview stays on
        // the loading state.
        SplashScreen(isReady = false, onFinished = { })
    }
}
