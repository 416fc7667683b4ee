/*
 * Returns a new, empty ArrayList of RecordingServiceData on each invoke, so a lazy delegate can
 * use it as its initializer.
 */
package com.jalrivan.meet.view.fragment

import java.util.ArrayList
import app.model5.MeetingServiceResponse.RecordingServiceData

object RecordingListFactory: Function0<ArrayList<RecordingServiceData>> {

    override fun invoke() =
        arrayListOf<RecordingServiceData>()
}
