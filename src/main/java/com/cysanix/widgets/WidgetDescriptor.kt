package com.cysanix.widgets

data class WidgetDescriptor(
    val id: String,
    val label: String,
)
