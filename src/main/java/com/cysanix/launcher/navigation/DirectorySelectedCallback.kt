package com.cysanix.launcher.navigation

import android.net.Uri
import com.cysanix.launcher.state.AddEmulatorTabViewModel

/**
 * Forwards both the chosen directory Uri and its permission grant flags to the view model.
 */
class DirectorySelectedCallback(
    private val viewModel: AddEmulatorTabViewModel
) : (Uri, Int) -> Unit {
    override fun invoke(directory: Uri, takeFlags: Int) {
        viewModel.onDirectorySelected(directory, takeFlags)
    }
}
