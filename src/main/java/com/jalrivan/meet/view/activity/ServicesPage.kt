package com.jalrivan.meet.view.activity

import androidx.fragment.app.Fragment
import com.jalrivan.meet.view.fragment.TranscriptionFragment

/** A page of the services screen: the recordings (type 0) or the transcriptions (type 4). */
class ServicesPage(val fragment: Fragment) {
    fun getPageType(): Int = if (fragment is TranscriptionFragment) TRANSCRIPTIONS else RECORDINGS

    companion object {
        const val RECORDINGS = 0
        const val TRANSCRIPTIONS = 4
    }
}
