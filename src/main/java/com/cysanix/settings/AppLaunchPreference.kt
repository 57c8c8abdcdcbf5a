/*
 * Declares the three launch choices, Ask, Internal and External, as an enum.
 */
package com.cysanix.settings

enum class AppLaunchPreference {
    Ask,
    Internal,
    External
}
