package com.jalrivan.app.roundtable.view.fragment

import androidx.constraintlayout.widget.Group
import android.widget.TextView
import com.github.lzyzsd.circleprogress.DonutProgress
import databinding.FragmentRoomLandscapeBinding

// The landscape countdown's collector calls the ring's Java setters and reads the timer views
// under these names.

fun DonutProgress.setProgress(value: Float) {
    progress = value
}

fun DonutProgress.setText(value: String?) {
    text = value
}

/** The countdown's text below the ring. */
val FragmentRoomLandscapeBinding.timerText: TextView get() = tvTimer

/** The group of the countdown ring and its "going live" label. */
val FragmentRoomLandscapeBinding.timerGroup: Group get() = liveProgressGroup
