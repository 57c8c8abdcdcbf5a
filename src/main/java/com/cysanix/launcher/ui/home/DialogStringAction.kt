/*
 * Accepts a string and discards it, so calling it has no effect.
 */
package com.cysanix.launcher.ui.home

internal object DialogStringAction : (String) -> Unit {
    override fun invoke(input: String) {
    }
}
