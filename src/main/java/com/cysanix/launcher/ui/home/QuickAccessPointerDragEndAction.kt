package com.cysanix.launcher.ui.home

internal class QuickAccessPointerDragEndAction(
    private val reorderState: QuickAccessReorderState
) : (Boolean) -> Unit {
    /**
     * The cancelled flag is forwarded unchanged, and the state decides what cancelling undoes.
     */
    override fun invoke(cancelled: Boolean) {
        reorderState.endPointerDrag(cancelled = cancelled)
    }
}
