/*
 * Keys lazy-list tabs by id alone; the index is ignored.
 */
package com.cysanix.launcher.ui.home

import com.cysanix.launcher.state.BrowserTabState

internal object TabKey : (Int, BrowserTabState) -> Any {
    override fun invoke(
        index: Int,
        tab: BrowserTabState,
    ): Any =
        tab.id
}
