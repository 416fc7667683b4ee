package com.beldetro.pro.uikit.ui_components.groups.group_members

import android.view.View
import androidx.databinding.ViewDataBinding

// The names the kit's group-member click dispatchers read on other screens' classes, joined onto what those hold.

/** A data-binding row's root view. */
val ViewDataBinding.rootView: View get() = root

/** The adapter a round-table row is bound to. */
val app.roundtable.ui.RoundTableAdapter.RoundTableViewHolder.adapter: app.roundtable.ui.RoundTableAdapter
    get() = bindingAdapter as app.roundtable.ui.RoundTableAdapter

/** The signed-in user the round-table list reads from the preferences. */
val app.roundtable.ui.RoundTableAdapter.userModel get() = mUserModel

/** The adapter a round-table card of the all-videos list is bound to (it holds the signed-in user). */
val com.jalrivan.app.allhomevideos.adapter.RoundtableAdapter.RoundtableViewHolder.adapter: com.jalrivan.app.allhomevideos.adapter.RoundtableAdapter
    get() = bindingAdapter as com.jalrivan.app.allhomevideos.adapter.RoundtableAdapter

/** The adapter a broadcast-destination row is bound to. */
val broadcast.destination.BroadcastDestinationAdapter.DestinationViewHolder.adapter: broadcast.destination.BroadcastDestinationAdapter
    get() = bindingAdapter as broadcast.destination.BroadcastDestinationAdapter
