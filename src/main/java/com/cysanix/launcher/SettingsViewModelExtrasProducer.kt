/*
 * A function object that resolves CreationExtras at call time. A non-null producer's result is
 * returned unchanged, and the activity's defaults serve only when there is no producer.
 */
package com.cysanix.launcher

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

private class SettingsViewModelExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val receiver: ComponentActivity
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // Extras from the producer win; without a producer the activity's defaults are used.
        extrasProducer?.invoke()?.let { return it }
        return receiver.defaultViewModelCreationExtras
    }
}
