package app.model5

import io.livekit.android.room.participant.i_2
import kotlinx.coroutines.o0_2

/**
 * Builds the superclass from the delegate's fields and keeps the delegate itself.
 */
class ParticipantWrapper(
    val delegate: i_2
) : i_2(
    delegate.a,
    delegate.d(),
    o0_2.a
)
