package com.beldetro.pro.uikit.ui_components.groups.group_details

// The screens that share ActionClickListener (schedule form chips, room and round-table
// fragments) construct it under this name.
typealias f_2 = ActionClickListener
