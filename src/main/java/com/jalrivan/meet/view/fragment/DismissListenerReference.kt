/*
 * Forwards each invocation to the room fragment's dismiss listener.
 */
package com.jalrivan.meet.view.fragment

class DismissListenerReference(private val roomFragment: RoomFragment) { operator fun invoke() { roomFragment.dismissListener() } }
