/*
 * Forwards a more-options selection, whose id may be null, to the room fragment.
 */
package com.jalrivan.meet.view.fragment

private class SheetOptionsListenerReference(private val roomFragment: RoomFragment) { operator fun invoke(id: Int?, selected: Boolean) { roomFragment.handleMoreOption(id, selected) } }
