package com.beldetro.pro.uikit.ui_components.groups.add_members

import android.widget.ImageView

/** AppUtils.toggleTag for a plain ImageView (the room toolbar's view-mode button): 1 becomes 0, anything else 1. */
fun toggleTag(view: ImageView) {
    view.tag = if (view.tag != 1) 1 else 0
}
