package com.jalrivan.meet.view.fragment

import android.content.Context
import androidx.fragment.app.Fragment
import app.meeting.CallViewModel

/**
 * A meeting's files on the services screen: a tap on a file row (profile's ItemClickListener, its last kind) asks
 * the host screen, through [listener], to download it.
 */
class MeetingFilesFragment : Fragment() {
    var listener: CallViewModel? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that is not a CallViewModel leaves listener null.
        listener = context as? CallViewModel
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }
}
