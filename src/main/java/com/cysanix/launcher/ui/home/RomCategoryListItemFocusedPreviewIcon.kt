/*
 * Holds a composable lambda that ignores its string argument and always returns one fixed drawable
 * painter.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.cysanix.R

private val RomCategoryListItemFocusedPreviewIcon =
    @Composable { _: String -> painterResource(R.drawable.demo_list_selected) }
