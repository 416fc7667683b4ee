package com.jalrivan.meet.view.fragment

import meeting.MeetingState

/**
 * Does nothing when callbacks is null.
 */
class DocumentListenerReference(private val roomFragment: RoomFragment) { operator fun invoke() { roomFragment.callbacks?.setMeetingState(MeetingState.DEFAULT) } }
