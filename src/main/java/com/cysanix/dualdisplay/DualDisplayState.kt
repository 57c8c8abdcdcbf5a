/*
 * Holds an immutable snapshot of the detected displays and their roles, with flags and a Spanish
 * summary derived from it.
 */
package com.cysanix.dualdisplay

/**
 * The displays and how the launcher uses them: the browser on one, the detail on another, and the
 * displays that an exclusive launch has taken.
 */
data class DualDisplayState(
    val displays: List<DisplayDescriptor> = emptyList(),
    val primaryDisplay: DisplayDescriptor? = null,
    val secondaryDisplay: DisplayDescriptor? = null,
    val exclusiveDisplayIds: Set<Int> = emptySet(),
    val browserDisplayId: Int? = null,
    val detailDisplayId: Int? = null,
    val presentationSummary: String = "",
) {
    val isExclusiveMode: Boolean
        get() = exclusiveDisplayIds.isNotEmpty()

    val isDualPanel: Boolean
        get() = secondaryDisplay != null

    /**
     * The branches are checked in order. A missing primary display wins over exclusive mode, and
     * exclusive mode wins over the one- or two-display texts. For example, with displays 0 and 2
     * and exclusiveDisplayIds {2}, only display 2's name is listed.
     */
    val arrangementSummary: String
        get() = when {
            primaryDisplay == null -> "Sin pantallas detectadas"
            isExclusiveMode -> "Modo exclusivo en ${displays.filter { it.id in exclusiveDisplayIds }.joinToString { it.name }}"
            secondaryDisplay == null -> "Una pantalla: ${primaryDisplay.name}"
            else -> "Navegador en ${primaryDisplay.name}, detalle en ${secondaryDisplay.name}"
        }
}
