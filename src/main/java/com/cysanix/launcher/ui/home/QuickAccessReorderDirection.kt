/*
 * The four arrow directions in which a keyboard-held quick-access shortcut can step through the
 * reorder grid.
 */
package com.cysanix.launcher.ui.home

enum class QuickAccessReorderDirection { Left, Right, Up, Down }
