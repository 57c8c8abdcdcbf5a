/*
 * Maps each route kind to its JSON string and parses strings back.
 */
package com.cysanix.emulators

enum class EmulatorRouteType(val jsonValue: String) {
    PATH("path"),
    URI("uri");

    companion object {
        /**
         * Null or blank input gives null, and matching ignores case, so "URI" gives URI while
         * unknown text gives null.
         */
        fun fromJson(value: String?): EmulatorRouteType? {
            if (value.isNullOrBlank()) {
                return null
            }
            return entries.firstOrNull { it.jsonValue.equals(value, ignoreCase = true) }
        }
    }
}
