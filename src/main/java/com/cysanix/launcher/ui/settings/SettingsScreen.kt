/*
 * Renders the launcher's settings page as a stateless Compose column: text rows for the library
 * path and current theme, a theme picker, a screen-arrangement section and a back button. Data
 * enters only through the LauncherSettings and DualDisplayState parameters, and user actions leave
 * only through the onThemeSelected and onBack callbacks. Nothing here stores the chosen theme, so
 * the caller must persist it and pass updated settings back before the "Tema actual" row changes.
 */
package com.cysanix.launcher.ui.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.cysanix.dualdisplay.DualDisplayState
import com.cysanix.launcher.ui.theme.CysaNixTheme
import com.cysanix.settings.LauncherSettings
import com.cysanix.settings.ThemeMode

@Composable
fun SettingsScreen(
    settings: LauncherSettings,
    onThemeSelected: (ThemeMode) -> Unit,
    dualDisplayState: DualDisplayState,
    onBack: () -> Unit
) {
    Column(
        modifier = Modifier.padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(text = "Ajustes", style = MaterialTheme.typography.headlineSmall)
        // The Elvis fallback means a null libraryRoot shows as "Ruta de biblioteca: sin
        // configurar" instead of the text "null".
        Text(
            text = "Ruta de biblioteca: ${settings.libraryRoot ?: "sin configurar"}",
            style = MaterialTheme.typography.bodyMedium
        )
        // Shows the raw enum constant name, so ThemeMode.DARK reads "Tema actual: DARK".
        Text(text = "Tema actual: ${settings.themeMode.name}", style = MaterialTheme.typography.bodyMedium)
        ThemeSelector(onThemeSelected = onThemeSelected)
        DualDisplaySection(dualDisplayState = dualDisplayState)
        OutlinedButton(onClick = onBack) {
            Text("Volver")
        }
    }
}

/**
 * Builds one button per ThemeMode constant, and the current mode is not marked among them.
 */
@Composable
private fun ThemeSelector(onThemeSelected: (ThemeMode) -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text("Tema", style = MaterialTheme.typography.titleMedium)
        // values() yields the constants in declaration order, and each click reports its own
        // constant to the callback.
        ThemeMode.values().forEach { option ->
            Button(onClick = { onThemeSelected(option) }) {
                Text(option.name)
            }
        }
    }
}

@Composable
private fun DualDisplaySection(dualDisplayState: DualDisplayState) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text("Pantallas", style = MaterialTheme.typography.titleMedium)
        // Branch order matters: exclusive mode is tested first, so it wins even when isDualPanel
        // is false. Each branch shows arrangementSummary first, and only the hint text below it
        // differs.
        when {
            dualDisplayState.isExclusiveMode -> {
                Text(
                    text = dualDisplayState.arrangementSummary,
                    style = MaterialTheme.typography.bodyMedium
                )
                Text(
                    text = "Sal del modo exclusivo para volver a compartir contenido entre pantallas.",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
            // Reached only when not in exclusive mode, so this covers the single-panel case.
            !dualDisplayState.isDualPanel -> {
                Text(
                    text = dualDisplayState.arrangementSummary,
                    style = MaterialTheme.typography.bodyMedium
                )
                Text(
                    text = "Conecta una segunda pantalla para habilitar la vista de detalle en modo dual.",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
            else -> {
                Text(
                    text = dualDisplayState.arrangementSummary,
                    style = MaterialTheme.typography.bodyMedium
                )
                Text(
                    text = "La pantalla opuesta mostrará automáticamente el panel de detalle.",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }
    }
}

/**
 * Previews the page with DARK theme and no-op callbacks. DualDisplayState gets only
 * presentationSummary, so its other fields keep their constructor defaults.
 */
@Preview(showBackground = true)
@Composable
private fun SettingsScreenPreview() {
    CysaNixTheme {
        SettingsScreen(
            settings = LauncherSettings(themeMode = ThemeMode.DARK),
            onThemeSelected = {},
            dualDisplayState = DualDisplayState(presentationSummary = "No hay presentación activa"),
            onBack = {}
        )
    }
}
