package util

import io.livekit.android.room.participant.Participant

/** True when the participant may publish tracks (a speaker of the round table). */
fun Participant.hasFlagSet(): Boolean = permissions?.canPublish == true

