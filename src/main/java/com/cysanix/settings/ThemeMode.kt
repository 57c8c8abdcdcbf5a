/*
 * Theme choices stored by enum name; unknown or missing names fall back to SYSTEM.
 */
package com.cysanix.settings

enum class ThemeMode {
    SYSTEM,
    LIGHT,
    DARK,
}
