package com.beldetro.pro.uikit.ui_components.chats

import android.view.View
import app.binding.ControlsBinding
import app.util5.AppUtils
import com.jalrivan.app.roundtable.view.fragment.ChatFragment
import com.jalrivan.app.roundtable.view.fragment.ParticipantFragment

// The names the chat kit's click dispatchers read on other screens' classes, joined onto what those classes hold.

/** Shows a hidden panel and hides a shown one (the participant panel's collapse). */
fun AppUtils.Companion.applyPanelState(view: View) {
    view.visibility = if (view.visibility == View.VISIBLE) View.GONE else View.VISIBLE
}

/** Flips the collapse arrow's tag between 1 (collapsed: the next click expands) and 0. */
fun AppUtils.Companion.applyArrowState(arrow: View) {
    arrow.tag = if (arrow.tag == 1) 0 else 1
}

/** Flips a toggle icon between its selected and plain states. */
fun AppUtils.Companion.updateIconState(icon: View) {
    icon.isSelected = !icon.isSelected
}

/** The participant panel's scrolling list of speakers, audience and wildcards. */
val ControlsBinding.scrollView get() = participantContainer

/** The size toggle beside the collapse arrow, hidden with the panel. */
val ControlsBinding.secondaryIcon get() = increaseViewSize

/** The room's controller, which sizes the room around the panel (setCount). */
val ParticipantFragment.controller get() = callController

/** The round table the chat belongs to. */
val ChatFragment.roundTableData get() = callbacks
