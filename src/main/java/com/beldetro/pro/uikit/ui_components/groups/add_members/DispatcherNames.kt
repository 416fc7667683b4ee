package com.beldetro.pro.uikit.ui_components.groups.add_members

// The screens across the app construct ClickActionDispatcher under this name.
typealias b_2 = ClickActionDispatcher
