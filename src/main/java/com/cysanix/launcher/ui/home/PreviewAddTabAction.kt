/*
 * A stateless singleton action whose invoke has an empty body.
 */
package com.cysanix.launcher.ui.home

/**
 * No-op that fills a required action.
 */
internal object PreviewAddTabAction : () -> Unit {
    override fun invoke() {
    }
}
