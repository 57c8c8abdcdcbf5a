/*
 * A key function object that ignores its argument and always returns null.
 */
package com.cysanix.launcher.ui.home

private object DefaultItemKeyLambda : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = null
}
