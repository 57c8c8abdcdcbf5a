/*
 * Gives a view model lookup the receiver's default factory. When the receiver is a
 * Hilt_MainActivity, that factory is Hilt's, wrapping the framework one.
 */
package com.cysanix.launcher

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

private class SelectionViewModelFactoryProducer(
    private val receiver: ComponentActivity
) : () -> ViewModelProvider.Factory {

    /**
     * Read on each call, so the activity's current default factory is returned.
     */
    override fun invoke(): ViewModelProvider.Factory {
        return receiver.defaultViewModelProviderFactory
    }
}
