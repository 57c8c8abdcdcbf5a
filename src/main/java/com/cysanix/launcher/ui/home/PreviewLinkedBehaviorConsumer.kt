/*
 * Takes an id, an optional package name and a linked behavior, ignores them all, and changes
 * nothing.
 */
package com.cysanix.launcher.ui.home

import com.cysanix.settings.LinkedAppBehavior

internal object PreviewLinkedBehaviorConsumer : (String, String?, LinkedAppBehavior) -> Unit {
    override fun invoke(id: String, packageName: String?, behavior: LinkedAppBehavior) {
    }
}
