/*
 * Points a view model lookup at the receiver's ViewModelStore, which ComponentActivity keeps
 * across configuration changes and clears when the activity finishes.
 */
package com.cysanix.launcher

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

private class SettingsViewModelStoreProducer(
    private val receiver: ComponentActivity
) : () -> ViewModelStore {

    /**
     * Uses the activity's store, so these ViewModels share the activity's lifetime.
     */
    override fun invoke(): ViewModelStore {
        return receiver.viewModelStore
    }
}
