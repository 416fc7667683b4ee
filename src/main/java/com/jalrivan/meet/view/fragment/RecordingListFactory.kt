package com.jalrivan.meet.view.fragment

import java.util.ArrayList
import meeting.RecordingList.RecordingItem

/**
 * Gives each lazy delegate its own new empty recordings list.
 */
object RecordingListFactory: Function0<ArrayList<RecordingItem>> {

    override fun invoke() =
        arrayListOf<RecordingItem>()
}
