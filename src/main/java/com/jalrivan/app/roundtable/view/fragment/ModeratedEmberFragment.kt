package com.jalrivan.app.roundtable.view.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.room.event.Status
import com.prinoria.viewmodel.RoomViewModel

/**
 * A moderated ember's room (LiveDataObserver kind 7 connects [roomViewModel] with the ember's
 * token and starts [collectRoomEvents]); [roundTableListener] hears when the round table ends.
 */
class ModeratedEmberFragment : Fragment() {

    val roomViewModel: RoomViewModel by viewModels()

    var roundTableListener: RoundTableListener? = null

    /** Follows the room's connection events; a closed room ends the round table. */
    suspend fun collectRoomEvents() {
        roomViewModel.events.collect { status ->
            if (status == Status.Done) {
                roundTableListener?.onRoundTableEnded()
            }
        }
    }
}
