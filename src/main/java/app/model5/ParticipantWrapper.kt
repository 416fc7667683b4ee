/*
 * Participant subclass built from another participant's sid and identity, on Dispatchers.Default.
 */
package app.model5

import io.livekit.android.room.participant.Participant
import kotlinx.coroutines.Dispatchers

class ParticipantWrapper(
    val delegate: Participant
) : Participant(
    delegate.sid,
    delegate.identity,
    Dispatchers.Default
)
