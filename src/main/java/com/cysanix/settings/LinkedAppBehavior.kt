/*
 * Lists linked-app behaviors: none, or using the opposite display.
 */
package com.cysanix.settings

enum class LinkedAppBehavior {
    None,
    OppositeDisplay,
}
