package app.roundtable.ui

import app.binding.RoundTableItemBindingBase
import com.google.android.material.textview.MaterialTextView

/** The notification card's countdown is shown in its duration text. */
val RoundTableItemBindingBase.timerText: MaterialTextView get() = duration

/** The user count beside the owner's "invitations sent" label: the one view of the label row the code never fills for others. */
val RoundTableItemBindingBase.ownerOnlyView: android.widget.TextView get() = txtUserCount
