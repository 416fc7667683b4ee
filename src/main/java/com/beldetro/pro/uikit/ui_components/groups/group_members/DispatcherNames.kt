package com.beldetro.pro.uikit.ui_components.groups.group_members

// The screens across the app construct the kit's shared click dispatchers under these names.
typealias j_2 = ClickDispatcher
typealias l_2 = ClickDispatcher2
