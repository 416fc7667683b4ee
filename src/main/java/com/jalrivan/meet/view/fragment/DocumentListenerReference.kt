/*
 * Asks the fragment's callbacks, when present, to switch the toolbars to the media state.
 */
package com.jalrivan.meet.view.fragment

import app.meeting.RoomState

class DocumentListenerReference(private val roomFragment: RoomFragment) { operator fun invoke() { roomFragment.callbacks?.updateToolBars(RoomState.MEDIA) } }
