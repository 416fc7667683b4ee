package com.beldetro.pro.uikit.ui_components.groups.group_members

import android.view.View
import androidx.databinding.ViewDataBinding

// The names the kit's group-member click dispatchers read on other screens' classes, joined onto what those hold.

/** A data-binding row's root view. */
val ViewDataBinding.rootView: View get() = root
