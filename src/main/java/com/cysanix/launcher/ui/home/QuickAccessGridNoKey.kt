package com.cysanix.launcher.ui.home

// Default per-item lookup: every item maps to null.
internal object QuickAccessGridNoKey : (Any?) -> Any? {
    /**
     * Ignores its argument, so every input, including null, gives null.
     */
    override fun invoke(item: Any?): Any? = null
}
