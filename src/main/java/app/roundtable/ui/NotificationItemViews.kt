package app.roundtable.ui

import app.binding.RoundTableItemBindingBase
import com.google.android.material.textview.MaterialTextView

/** The notification card's countdown is shown in its duration text. */
val RoundTableItemBindingBase.timerText: MaterialTextView get() = duration
