/*
 * Two-value choice, Grid or List, visible only inside this file.
 */
package com.cysanix.launcher.ui.home

private enum class RomCategoryLayoutMode {
    Grid,
    List
}
