package com.cysanix.launcher.ui.home

internal class QuickAccessPointerDragEndAction(
    private val reorderState: QuickAccessReorderState
) : (Boolean) -> Unit {
    /**
     * The commit flag is forwarded unchanged, and the state decides what not committing undoes.
     */
    override fun invoke(commit: Boolean) {
        reorderState.endPointerDrag(commit = commit)
    }
}
