package com.cysanix.launcher.ui.home

/** Number of ROMs kept in a category's [RomCategorySelection]. */
internal const val LAUNCHER_SUPPORTING_ITEM_COUNT = 3
